package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Handles the reply to skipping a portal build. onDone may be null and is checked before every
 * call.
 */
public final class GuildManager2$24 implements MessageListener {
    final int premiumCost;
    final Runnable onDone;

    public GuildManager2$24(final int premiumCost, final Runnable onDone) {
        this.premiumCost = premiumCost;
        this.onDone = onDone;
    }

    @Override
    public final void onMessage(final String msg) {
        final JsonValue response = JsonExporter.parseJson(msg);
        if (response.has("success")) {
            if (response.getBoolean("success")) {
                if (premiumCost > 0) {
                    ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend", premiumCost);
                    ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend_level_portal_skip");
                }
                // onEnter runs again on the current screen, before onDone, in this case and for
                // "finished".
                ScreenManager.currentScreen.onEnter();
                if (onDone != null) {
                    onDone.run();
                }
            }
            else {
                DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_ALREADY_BUILD.translate()));
                if (onDone != null) {
                    onDone.run();
                }
            }
        }
        else if (response.has("missingCurrency")) {
            // Unlike the guild build skip, missing currency does not run onDone here.
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_PREMIUM.translate()));
        }
        else if (response.has("alreadyDone")) {
            if (onDone != null) {
                onDone.run();
            }
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_ALREADY_BUILD.translate()));
        }
        else if (response.has("finished")) {
            ScreenManager.currentScreen.onEnter();
            if (onDone != null) {
                onDone.run();
            }
        }
        else {
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
        }
    }
}
