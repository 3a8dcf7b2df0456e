/*
 * Fills a GuildStartDialog from the guild data reply. A valid reply is merged into shared guild
 * state before buildMenu runs, so the menu is built after the update; any failure leaves the
 * dialog to showError.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.dialog.GuildStartDialog;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;

/**
 * Builds the start dialog's menu only in the "guild" branch when both leader_id and deputy_id
 * pass. Every other reply, including "error" after its log line, falls through to showError and
 * the error dialog.
 */
public final class GuildInfoCallback implements MessageListener {
    /**
     * The dialog that made the request; each reply ends in either buildMenu or showError on it.
     */
    final GuildStartDialog dialog;

    public GuildInfoCallback(final GuildStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onMessage(final String msg) {
        final JsonValue response = JsonExporter.parseJson(msg);
        if (response.has("error")) {
            DebugLog.log("getGuildDataError", response.getString("error"));
        } else if (response.has("guild")) {
            final JsonValue guild = response.get("guild");
            // Only the presence of the keys is checked; the values of leader_id and deputy_id are
            // not read here.
            if (guild.has("leader_id") && guild.has("deputy_id")) {
                GuildManager2.applyGuildUpdate(response);
                dialog.buildMenu();
                // Returning here is what skips the error handling below.
                return;
            }
        }
        dialog.showError();
        DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
    }
}
