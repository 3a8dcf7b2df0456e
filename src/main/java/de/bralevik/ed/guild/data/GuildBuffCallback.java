/*
 * Handles the server reply to a guild buff activation request. The JSON reply is checked in a
 * fixed order: error, missing currency, a buff already running, then the started flag. For the two
 * refusals and for success, the guild state in the reply is applied through
 * GuildManager2.applyGuildUpdate and onDone runs. For an error or an unknown reply, only a message
 * dialog is shown and onDone is not called.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.net.ServerApi;

public final class GuildBuffCallback implements MessageListener {
    final Runnable onDone;
    final GuildBuff buff;

    public GuildBuffCallback(Runnable onDone, GuildBuff buff) {
        this.onDone = onDone;
        this.buff = buff;
    }

    @Override
    public final void onMessage(String msg) {
        JsonValue response = JsonExporter.parseJson(msg);
        // An error reply applies no state and leaves onDone uncalled, so a caller waiting on it
        // gets no signal.
        if (response.has("error")) {
            DebugLog.log("GuildBuffError", response.getString("error"));
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        } else if (response.has("missingCurrency")) {
            GuildManager2.applyGuildUpdate(response);
            this.onDone.run();
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_RESS.translate()));
        } else if (response.has("buffRunning")) {
            GuildManager2.applyGuildUpdate(response);
            this.onDone.run();
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_BUFF_ALREADY_RUNNING.translate()));
        } else if (!response.has("started") || !response.getBoolean("started")) {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        } else {
            // Spending is tracked only when the buff's scaled extra cost is positive, as two
            // events: one with the amount, then a marker naming the buff as the purpose.
            if (this.buff.getScaledExtra() > 0) {
                ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend", this.buff.getScaledExtra());
                ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend_buff");
            }
            GuildManager2.applyGuildUpdate(response);
            Main.trackAdjustEvent(AdjustToken.GUILD_BUFF_ACTIVATED, new String[0]);
            ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_buff_activated", this.buff.typeId);
            this.onDone.run();
        }
    }
}
