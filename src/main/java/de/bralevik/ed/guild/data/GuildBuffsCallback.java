/*
 * Refreshes a GuildBuffDialog from a reply: the parsed JSON is merged into shared guild state,
 * then the dialog rebuilds its buff view.
 */
package de.bralevik.ed.guild.data;

import de.bralevik.ed.guild.dialog.GuildBuffDialog;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.util.JsonExporter;

public final class GuildBuffsCallback implements MessageListener {
    final GuildBuffDialog dialog;

    public GuildBuffsCallback(final GuildBuffDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * State is applied first, so rebuildBuffs runs after the update.
     */
    @Override
    public final void onMessage(final String msg) {
        // No key is checked first, so an error reply reaches applyGuildUpdate like any other.
        GuildManager2.applyGuildUpdate(JsonExporter.parseJson(msg));
        dialog.rebuildBuffs();
    }
}
