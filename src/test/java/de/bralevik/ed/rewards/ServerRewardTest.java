/*
 * Follows the arena reward from the server to the player's stock. The save and an arena result are
 * written on the server first. The game then runs until a save reply carries the reward, and the
 * reward is tapped on the title screen. The test checks both the stored arena coins and that the
 * server has nothing left to give.
 */
package de.bralevik.ed.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.util.RewardHandler;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class ServerRewardTest {

	/** The server grants the day's arena reward to the best ranked player; the reply to the game's next save brings it
	 * (RewardHandler), the title screen shows it at its side, and tapping it claims it (claimReward): the arena coins
	 * are the player's and the server's reward is taken. */
	@Test
	public void theArenaRewardIsClaimedOnTheTitleScreen () {
		// Five arena coins are saved beforehand, so the claim's 100 must lead to exactly 105.
		GameHarness game = SavedPlayer.start("userlevel", 8, "arenaCoins", 5);
		SavedPlayer.account(game, "Alice", "userlevel", 8);
		// The result goes straight to the server, so the game can only learn of it through a later
		// reply.
		SavedPlayer.call(game, "pvp/updateArenaPoints", "user_id", 1, "enemy_id", 2, "won", "true", "rankDiff", 0);

		// The title screen's autosave (every 10 s) gets the reward granted with its reply.
		assertTrue("no reward arrives; shown:\n" + game.shown(), game.runUntil(() -> RewardHandler.Reward.ARENA_COINS.amount == 100, 1200));
		assertTrue("the reward is not shown; shown:\n" + game.shown(), game.waitFor("100", 300));
		game.settle(30, 300);
		game.tap("100");
		assertTrue("the reward is not claimed; shown:\n" + game.shown(), game.runUntil(() -> Storage.IntegerValue.ARENACOINS.getValue() == 105, 300));
		assertTrue(game.waitFor("Received Arena Coins for your position in the ranking list!", 300));
		assertEquals(0, RewardHandler.Reward.ARENA_COINS.amount);
		// Claiming again finds an empty "claimed" list, which shows the game's tap already took
		// the reward on the server.
		assertEquals(0, SavedPlayer.call(game, "userdata/claimReward", "id", 1, "reward", "arenaCoins").get("claimed").size);
	}
}
