/*
 * Handles the reply to starting a guild level-up to the given BuffTier. Every branch except error
 * and the unknown fallback merges the reply into shared guild state with
 * GuildManager2.applyGuildUpdate before onDone runs. The started branch also tracks the premium
 * spent, the Main.trackAdjustEvent event and the tier level reached.
 */
package de.bralevik.ed.guild.data;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.BuffTier;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Handles the reply to a guild level-up to tier. Cases are checked in order and each returns.
 * onDone runs for every known case but not for "error" or an unrecognised reply.
 */
public final class StartLevelUpCallback implements MessageListener {
    final Runnable onDone;
    /**
     * Only max and level are read: max as the premium amount, level as the value sent with
     * guild_level_up.
     */
    final BuffTier tier;

    public StartLevelUpCallback(final Runnable onDone, final BuffTier tier) {
        this.onDone = onDone;
        this.tier = tier;
    }

    @Override
    public final void onMessage(final String msg) {
        final JsonValue response = JsonExporter.parseJson(msg);
        // The error branch returns before any state update, so nothing is merged and onDone is
        // skipped.
        if (response.has("error")) {
            DebugLog.log("levelUpError", response.getString("error"));
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
            return;
        }
        if (response.has("missingCurrency")) {
            // Even a refused build merges the reply, so any guild data it carries still reaches
            // shared state.
            GuildManager2.applyGuildUpdate(response);
            onDone.run();
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_NOT_ENOUGH_RESS.translate()));
            return;
        }
        if (response.has("buildInProgress")) {
            GuildManager2.applyGuildUpdate(response);
            onDone.run();
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_LEVELUP_IN_PROGRESS.translate()));
            return;
        }
        // started must be present and true; started false falls through to invalid or the
        // fallback.
        if (response.has("started") && response.getBoolean("started")) {
            // tier.max is reported as the premium spent, and only when it is positive.
            if (tier.max > 0) {
                ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend", tier.max);
                ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_premium_spend_level_guild");
            }
            // The spend events go before applyGuildUpdate; the level-up events come after it.
            GuildManager2.applyGuildUpdate(response);
            Main.trackAdjustEvent(AdjustToken.GUILD_LEVEL_UP, new String[0]);
            // Example: a tier with level 5 and max 20 sends guild_premium_spend 20, then
            // guild_level_up 5.
            ServerApi.trackGuildEvent(Storage.IntegerValue.USERID.getValue(), "guild_level_up", tier.level);
            onDone.run();
            return;
        }
        // Here the message is shown before onDone, the reverse of the refused cases above.
        if (response.has("invalid")) {
            GuildManager2.applyGuildUpdate(response);
            DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_INVALID_BUILD_GUILD.translate()));
            onDone.run();
            return;
        }
        // An unknown reply shows the generic message and merges nothing.
        DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
    }
}
