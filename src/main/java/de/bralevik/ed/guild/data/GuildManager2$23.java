package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.BuildingLevelStats;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Handles the reply to a portal level-up for stats. callback gets 2 for missing currency, 1 when
 * the portal is open and 0 for the other known cases. "error" and an unrecognised reply never call
 * it.
 */
public final class GuildManager2$23 implements MessageListener {
    final VarargsCallback callback;
    final BuildingLevelStats stats;

    public GuildManager2$23(final VarargsCallback callback, final BuildingLevelStats stats) {
        this.callback = callback;
        this.stats = stats;
    }

    @Override
    public final void onMessage(final String msg) {
        final JsonValue response = JsonExporter.parseJson(msg);
        if (response.has("error")) {
            DebugLog.log("levelUpError", response.getString("error"));
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
            return;
        }
        if (response.has("missingCurrency")) {
            // Refused cases still apply the returned state before callback runs.
            GuildManager2.applyGuildUpdate(response);
            callback.invoke(2);
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_RESS.translate()));
            return;
        }
        if (response.has("buildInProgress")) {
            GuildManager2.applyGuildUpdate(response);
            callback.invoke(0);
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_LEVELUP_IN_PROGRESS.translate()));
            return;
        }
        if (response.has("open")) {
            GuildManager2.applyGuildUpdate(response);
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_ALREADY_OPEN.translate()));
            callback.invoke(1);
            return;
        }
        if (response.has("started") && response.getBoolean("started")) {
            // Premium is tracked only when stats.costPremium is positive. The level event is sent
            // for every successful start.
            if (stats.costPremium > 0) {
                ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend", stats.costPremium);
                ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend_level_portal");
            }
            ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_portal_level_up", stats.level);
            GuildManager2.applyGuildUpdate(response);
            callback.invoke(0);
            return;
        }
        if (response.has("invalid")) {
            GuildManager2.applyGuildUpdate(response);
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_INVALID_BUILD_PORTAL.translate()));
            callback.invoke(0);
            return;
        }
        DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
    }
}
