/*
 * Checks the player's own pending guild applications in a server reply and passes a non-empty list
 * to a VarargsCallback. An error is logged and shown as the generic dialog.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.VarargsCallback;

/**
 * Passes the applies value to callback only when its size is above 0. Otherwise nothing is called
 * and no dialog is shown.
 */
public final class OwnAppliesCallback implements MessageListener {
    final VarargsCallback callback;

    public OwnAppliesCallback(final VarargsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onMessage(final String msg) {
        // The whole parsed reply; the list is read from its applies member.
        final JsonValue applies = JsonExporter.parseJson(msg);
        if (applies.has("error")) {
            DebugLog.log("ApplyCheckError", applies.getString("error"));
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        }
        else if (applies.has("applies") && applies.get("applies").size > 0) {
            // The JsonValue itself is passed as the single vararg, not a parsed list.
            callback.invoke(applies.get("applies"));
        }
    }
}
