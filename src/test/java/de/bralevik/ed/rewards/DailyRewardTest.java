/*
 * Checks the 7-day gift shown to a returning player. In the first test the gift for day 1 pays
 * level × 60 coins, and the claim is checked in the coins, on the server and in the dialog
 * closing. In the second test the gift opens after a guild invitation. Claiming it must close only
 * the gift and leave the invitation as the single open dialog.
 */
package de.bralevik.ed.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import com.badlogic.gdx.utils.JsonValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class DailyRewardTest {

	/** A returning player is welcomed with the 7-day gift on the title screen and claims day 1: the level's coins
	 * (level x 60), the claim counted on the server (claimLoginCount), and the dialog closes. */
	@Test
	public void claimsTheFirstDaysGift () {
		// The gift is not yet taken, and the player has 1000 coins, so the claim can be checked as
		// an exact sum.
		GameHarness game = SavedPlayer.startWithDailyGift("userlevel", 4, "gold", 1000);
		assertTrue("no daily gift; shown:\n" + game.shown(), game.waitFor("Claim", 600));
		assertTrue(game.shown().has("Welcome back"));
		assertTrue(game.shown().has("Come back tomorrow for another gift!"));
		assertTrue(game.shown().has("240")); // day 1: 4 x 60 coins

		game.tap("Claim");
		// 1000 + 240 = 1240.
		assertTrue("the gift is not granted; shown:\n" + game.shown(), game.runUntil(() -> Storage.IntegerValue.COINS.getValue() == 1240, 300));
		// The server's record of the claim for id 1.
		JsonValue claim = SavedPlayer.call(game, "userdata/loginClaim", "id", 1);
		assertEquals(1, claim.getInt("login_claimed"));
		assertEquals(1, claim.getInt("login_claimed_count"));
		assertTrue("the gift does not close; shown:\n" + game.shown(),
			game.runUntil(() -> DialogManager.getCount() == 0 && !game.shown().has("Welcome back"), 600));
		// The new total shown with a thousands separator.
		assertTrue(game.shown().has("1,240"));
	}

	/** A guildless player is also invited to an open guild when the gift shows (the invitation opens first): the claimed
	 * gift closes itself, and the invitation stays to be answered. */
	@Test
	public void theClaimedGiftClosesItselfNotTheDialogBeforeIt () {
		// Started without SavedPlayer.start, so no claim is recorded and the test does not wait
		// for the title screen.
		GameHarness game = GameHarness.startAs(1).printing(false);
		// The first account added must get id 1, the id the device was started with.
		assertEquals(1, SavedPlayer.account(game, "Hero", "userlevel", 5));
		// The second account, created without save values, leads the guild; its id comes from
		// account.
		SavedPlayer.call(game, "guild/establish", "leader_id", SavedPlayer.account(game, "Alice"), "name", "Miners", "language", "en");
		assertTrue("no invitation; shown:\n" + game.shown(), game.waitFor(KeySet.GUILD_FAKE_INVITATION_HEADLINE.translate(), 3000));
		game.tap("Claim");
		assertTrue("the gift does not close; shown:\n" + game.shown(), game.runUntil(() -> !game.shown().has("Welcome back"), 600));
		assertTrue("the invitation is gone; shown:\n" + game.shown(), game.shown().has(KeySet.GUILD_FAKE_INVITATION_HEADLINE.translate()));
		// After the claim, the invitation is the only dialog left.
		assertEquals(1, DialogManager.getCount());
	}
}
