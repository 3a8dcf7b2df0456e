/*
 * Refreshes a GuildLevelDialog from a level info reply: the parsed JSON is merged into shared
 * guild state, then the dialog fills itself in.
 */
package de.bralevik.ed.guild.data;

import de.bralevik.ed.guild.dialog.GuildLevelDialog;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.util.JsonExporter;

public final class LevelUpInfoCallback implements MessageListener {
    final GuildLevelDialog dialog;

    public LevelUpInfoCallback(final GuildLevelDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * State is applied first, so populateDialog runs after the update.
     */
    @Override
    public final void onMessage(final String msg) {
        // No key is checked, so an error reply also reaches applyGuildUpdate and populateDialog.
        GuildManager2.applyGuildUpdate(JsonExporter.parseJson(msg));
        dialog.populateDialog();
    }
}
