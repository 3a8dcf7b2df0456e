/*
 * Turns the server's JSON reply to a guild application into one message dialog and, for a new
 * application, a tracking event. onMessage parses the text with JsonExporter and tests the keys in
 * a fixed order, so a reply that holds several keys is handled by the first one that matches.
 * guildName is kept from construction only to fill the two formatted messages.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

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
 * Handles the reply to applying to guildName. Cases are checked in the order error, full,
 * alreadyInGuild, applied. A reply matching none of them shows nothing.
 */
public final class GuildApplyCallback implements MessageListener {
    /**
     * Read only in the "applied" branch, where it is the argument to format.
     */
    final String guildName;

    public GuildApplyCallback(final String guildName) {
        this.guildName = guildName;
    }

    @Override
    public final void onMessage(final String msg) {
        final JsonValue response = JsonExporter.parseJson(msg);
        // The server's error text goes only to the debug log; the player sees the generic message.
        if (response.has("error")) {
            DebugLog.log("GuildApplyError", response.getString("error"));
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        }
        else if (response.has("full")) {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_GUILD_FULL.translate()));
        }
        else if (response.has("alreadyInGuild")) {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_YOU_ALREADY_IN_GUILD.translate()));
        }
        else if (response.has("applied")) {
            // Only this case tracks the application; the other "applied" case shows the
            // already-applied message with the same guild name.
            if (response.getBoolean("applied")) {
                // The event carries only the user id and the event name, not the guild.
                ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_applied");
                // REPLACE is passed here and in the other "applied" case, while the error, full
                // and alreadyInGuild dialogs use the default show mode.
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_APPLY_SEND.format(guildName), Dialog.ShowMode.REPLACE));
            }
            else {
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_ALREADY_APPLIED_TO.format(guildName), Dialog.ShowMode.REPLACE));
            }
        }
    }
}
