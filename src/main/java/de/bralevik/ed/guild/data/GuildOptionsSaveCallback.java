/*
 * One instance is built per save request, holding the settings the player chose. Its onMessage
 * takes the server's reply and decides whether those settings become the client's copy in
 * GuildManager's static fields.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.JsonExporter;

/**
 * Handles the reply to saving guild settings. The values captured with the request are written to
 * GuildManager only in the "saved" branch, so a failed save leaves local settings unchanged.
 */
public final class GuildOptionsSaveCallback implements MessageListener {
    /**
     * These five match GuildManager's fields of the same names and are assigned to them one for
     * one.
     */
    final boolean applyNeeded;
    final boolean closed;
    final int leaderId;
    final int deputyId;
    final boolean inviteAllowed;

    public GuildOptionsSaveCallback(final boolean applyNeeded, final boolean closed, final int leaderId, final int deputyId, final boolean inviteAllowed) {
        this.applyNeeded = applyNeeded;
        this.closed = closed;
        this.leaderId = leaderId;
        this.deputyId = deputyId;
        this.inviteAllowed = inviteAllowed;
    }

    @Override
    public final void onMessage(final String msg) {
        final JsonValue response = JsonExporter.parseJson(msg);
        if (response.has("error")) {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        } else if (response.has("saved") && response.getBoolean("saved")) {
            // REPLACE_ALL is used only for the success message; the error dialogs use the default
            // mode.
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SAVED.translate(), Dialog.ShowMode.REPLACE_ALL));
            GuildManager.applyNeeded = applyNeeded;
            GuildManager.closed = closed;
            GuildManager.leaderId = leaderId;
            GuildManager.deputyId = deputyId;
            GuildManager.inviteAllowed = inviteAllowed;
        } else {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        }
    }
}
