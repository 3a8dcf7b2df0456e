package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.buffs.BuffInfo;
import de.bralevik.ed.guild.buffs.GuildMember;
import de.bralevik.ed.listener.Lifecycle;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.TimerManager;

/**
 * Handles the reply to answering an application. "error", the failed "answered" check and
 * "allreadyInGuild" call lifecycle.onFailure. Any other reply takes the success branch.
 */
public final class AnswerApplyCallback implements MessageListener {
    final Lifecycle lifecycle;
    final BuffInfo requestInfo;

    public AnswerApplyCallback(final Lifecycle lifecycle, final BuffInfo requestInfo) {
        this.lifecycle = lifecycle;
        this.requestInfo = requestInfo;
    }

    @Override
    public final void onMessage(final String msg) {
        final JsonValue response = JsonExporter.parseJson(msg);
        if (response.has("error")) {
            DebugLog.log("ApplyAnswerError", response.getString("error"));
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
            lifecycle.onFailure();
        } else if (response.has("answered") && !response.getBoolean("answered")) {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
            lifecycle.onFailure();
        } else if (response.has("allreadyInGuild")) {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_USER_JOINED_ANOTHER_GUILD.translate()));
            lifecycle.onFailure();
        } else {
            GuildManager.guildRequestList.removeValue(requestInfo, false);
            // Arguments follow GuildMember's order as used in applyGuildUpdate (user id, level,
            // avatar, added, last update, name). requestInfo.level, cost and count fill the first
            // three, and both times are the current server time: added in seconds, last update in
            // milliseconds.
            GuildManager.guildMemberList.add(new GuildMember(requestInfo.level, requestInfo.cost, requestInfo.count, TimerManager.getServerTime() / 1000, TimerManager.getServerTime(), requestInfo.title));
            lifecycle.onSuccess();
        }
    }
}
