/*
 * Handles the reply to a paid portal open. On success it tracks the premium spent and the open,
 * then runs onDone; every other reply shows a message, and two of them defer onDone until that
 * message finishes. It checks the keys in the same order as the plain open callback, and only the
 * spend tracking is added.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Handles the reply to opening the portal early for premiumCost. onDone timing is the same as for
 * a plain open: at once on success, after the dialog for "open" and "buildInProgress", never
 * otherwise.
 */
public final class OpenGuildPortalPremiumCallback implements MessageListener {
    /**
     * The amount sent with the guild_premium_spend event; it is not checked against anything in
     * the reply.
     */
    final int premiumCost;
    final Runnable onDone;

    public OpenGuildPortalPremiumCallback(final int premiumCost, final Runnable onDone) {
        this.premiumCost = premiumCost;
        this.onDone = onDone;
    }

    @Override
    public final void onMessage(final String msg) {
        final JsonValue response = JsonExporter.parseJson(msg);
        // As in the plain open, only the key's presence counts, not a true value.
        if (response.has("success")) {
            // Premium spend is tracked before the open events, and only when premiumCost is
            // positive.
            if (premiumCost > 0) {
                // The amount goes with the first event; the second names the reason and carries no
                // value.
                ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend", premiumCost);
                ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend_portal_cd_skip");
            }
            Main.trackAdjustEvent(AdjustToken.GUILD_PORTAL_OPENED, new String[0]);
            ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_portal_open");
            // Runs last, after every tracking call.
            onDone.run();
        }
        else if (response.has("open")) {
            // onDone runs from onFinish after super.onFinish, so the caller goes on only once the
            // player closes this message.
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_ALREADY_OPEN.translate()) {
                @Override
                protected final void onFinish() {
                    super.onFinish();
                    onDone.run();
                }
            });
        }
        else if (response.has("buildInProgress")) {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_LEVELUP_IN_PROGRESS.translate()) {
                @Override
                protected final void onFinish() {
                    super.onFinish();
                    onDone.run();
                }
            });
        }
        else if (response.has("missingCurrency")) {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_PREMIUM.translate()));
        }
        else {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        }
    }
}
