/*
 * Handles the server's answer to a guild deletion request and keeps no state of its own. A
 * successful delete is tracked at once, but the guild is dropped through GuildManager2 only after
 * the REPLACE_ALL dialog is dismissed. Errors and unknown replies just show the generic dialog.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Handles the reply to deleting the guild. Only the "deleted" branch clears local guild state.
 */
public final class GuildDeleteCallback implements MessageListener {
    @Override
    public final void onMessage(final String msg) {
        final JsonValue respone = JsonExporter.parseJson(msg);
        if (respone.has("error")) {
            DebugLog.log("DeleteGuildError", respone.getString("error"));
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        }
        else if (respone.has("deleted") && respone.getBoolean("deleted")) {
            Main.trackAdjustEvent(AdjustToken.GUILD_DELETED, new String[0]);
            ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_deleted");
            final MessageDialog dialog = new MessageDialog(KeySet.GUILDMANAGER_GUILD_DELETED.translate(), Dialog.ShowMode.REPLACE_ALL);
            // Local state is cleared only when the dialog closes. notify false avoids a second
            // leave dialog, and then only a GuildScreen is switched to the title.
            dialog.setOnClose(new Runnable() {
                @Override
                public void run() {
                    // -1 and an empty name are the values passed as the no-guild state.
                    GuildManager2.onGuildChanged(-1, "", false);
                }
            });
            // setOnClose is called before show, so the handler is in place when the dialog opens.
            DialogManager.show(dialog);
        }
        else {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        }
    }
}
