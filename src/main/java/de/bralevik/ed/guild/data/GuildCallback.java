/*
 * Reports a donation reply back to whoever started it, through the Lifecycle it was built with. On
 * success it also merges the reply into shared guild state and sends two tracking events.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.Lifecycle;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Handles the reply to a premium donation. lifecycle.onFailure runs on failure and lifecycle.onSuccess on
 * success. lifecycle.onFinish then runs on every path.
 */
public final class GuildCallback implements MessageListener {
    /**
     * Gets two calls per reply: one outcome call, then onFinish.
     */
    final Lifecycle lifecycle;

    public GuildCallback(final Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onMessage(final String msg) {
        final JsonValue response = JsonExporter.parseJson(msg);
        if (response.has("error")) {
            DebugLog.log("DonationError", response.getString("error"));
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
            lifecycle.onFailure();
        }
        else if (response.has("donatedPremium") && response.getBoolean("donatedPremium")) {
            // onSuccess runs before the reply is applied, and both only in the "donatedPremium"
            // branch.
            lifecycle.onSuccess();
            GuildManager2.applyGuildUpdate(response);
            // The empty array sends no extra parameters with the event.
            Main.trackAdjustEvent(AdjustToken.GUILD_DONATED_PREMIUM, new String[0]);
            ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_donated_premium");
        }
        else {
            // A reply with donatedPremium false, or with none of the keys, is handled like an
            // error but is not logged.
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
            lifecycle.onFailure();
        }
        // Runs after the branch, so on success it comes after applyGuildUpdate and both tracking
        // calls.
        lifecycle.onFinish();
    }
}
