/*
 * Handles the reply to a request to finish a guild build early for premium. Every recognised reply
 * ends by running onDone, and only a confirmed skip with a positive cost sends tracking events.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Handles the reply to skipping a guild build with premiumCost. onDone runs for every known case;
 * only an unrecognised reply skips it.
 */
public final class SkipLevelUpCallback implements MessageListener {
    /**
     * Sent as the spend amount; 0 or less sends no spend events.
     */
    final int premiumCost;
    final Runnable onDone;

    public SkipLevelUpCallback(final int premiumCost, final Runnable onDone) {
        this.premiumCost = premiumCost;
        this.onDone = onDone;
    }

    @Override
    public final void onMessage(final String msg) {
        final JsonValue response = JsonExporter.parseJson(msg);
        if (response.has("success")) {
            // Premium is tracked only on this path and only for a positive premiumCost. The other
            // "success" case is reported as already built.
            if (response.getBoolean("success")) {
                if (premiumCost > 0) {
                    ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend", premiumCost);
                    ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend_level_guild_skip");
                }
                onDone.run();
            }
            else {
                // success false shows the already-built message but still runs onDone.
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_ALREADY_BUILD.translate()));
                onDone.run();
            }
        }
        else if (response.has("missingCurrency")) {
            // Missing premium still runs onDone after the message.
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_PREMIUM.translate()));
            onDone.run();
        }
        else if (response.has("finished")) {
            // finished runs onDone with no message and no tracking.
            onDone.run();
        }
        else if (response.has("alreadyDone")) {
            // Unlike the other branches, onDone runs here before the message is shown.
            onDone.run();
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_ALREADY_BUILD.translate()));
        }
        else {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        }
    }
}
