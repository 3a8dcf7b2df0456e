/*
 * Applies each server reply to a save upload to the client. A reply with an "error" key is handled
 * alone: either of the two error strings it recognises sends the game back to a loading screen.
 * Otherwise the reward, message and guild sections are each forwarded only when present.
 */
package de.bralevik.ed.data.storage;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.guild.data.GuildManager2;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.LoadingScreen;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.RewardHandler;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.message.MessageManager;

final class ServerResponseListener implements MessageListener {

    ServerResponseListener() {
    }

    @Override
    public final void onMessage(String message) {
        JsonValue json = JsonExporter.parseJson(message);
        // When "error" is present, the rewards, messages and guild sections are never read. An
        // error string other than the two checked here is ignored.
        if (json.has("error")) {
            if (json.getString("error").equals("banned!")) {
                // In a dungeon, the flag makes the next NORMAL or TUTORIAL
                // Storage.saveDungeonState skip encoding the map once, and that call clears the
                // flag.
                if (Main.getPosition() == Main.Position.DUNGEON) {
                    Storage.loadingDungeon = true;
                }
                ScreenManager.switchScreen(new LoadingScreen(new ScreenCaller(), false));
            } else if (json.getString("error").equals("changed!")) {
                if (Main.getPosition() == Main.Position.DUNGEON) {
                    Storage.loadingDungeon = true;
                }
                ScreenManager.switchScreen(new LoadingScreen(new ScreenCaller(), false));
            }
        } else {
            if (json.has("rewards")) {
                boolean updatePopup = false;
                JsonValue rewards = json.get("rewards");
                // Only constants whose key is in the reply get a new amount. The others keep their
                // previous one. The popup is shown once, and only if at least one key matched.
                for (RewardHandler.Reward reward : RewardHandler.Reward.values()) {
                    if (rewards.has(reward.key)) {
                        reward.amount = rewards.getInt(reward.key);
                        updatePopup = true;
                    }
                }
                if (updatePopup) {
                    RewardHandler.showRewards();
                }
            }

            if (json.has("messages")) {
                MessageManager.update(json.get("messages"));
            }

            if (json.has("guild")) {
                GuildManager2.applyGuildInfo(json.get("guild"), true);
            }
        }
    }
}
