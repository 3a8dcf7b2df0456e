/*
 * Checks that stamina can be refilled with gems through the stamina bar. With enough gems, a
 * confirm dialog spends 50, and the purchased gems are used before the earned ones. With too few,
 * a notice sends the player to the premium shop and nothing is spent. Both tests start from a
 * saved player, tap through the dialogs by their visible text, and then read the stored values.
 */
package de.bralevik.ed.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.rewards.SavedPlayer;
import de.bralevik.ed.screen.screens.PremiumShopScreen;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class PremiumSpendTest {

	/** The stamina bar's refill costs 50 gems: the player confirms the spend (PremiumSpendDialog), the stamina is full
	 * and the gems are taken, the purchased ones first. */
	@Test
	public void gemsRefillTheStamina () {
		// The player has 70 earned and 20 purchased gems, 90 in all. The 50-gem refill takes all
		// 20 purchased gems and the other 30 from the earned ones, leaving 0 purchased, 40 earned
		// and 40 in total.
		GameHarness game = SavedPlayer.start("userlevel", 4, "stamina", 50, "premium_earned", 70, "premium_purchased", 20);
		// The bar's text "50 / 200" is current stamina over maximum, and tapping it opens the
		// refill dialog.
		game.tap("50 / 200");
		assertTrue("no stamina refill; shown:\n" + game.shown(), game.waitFor("Replenish", 300));
		game.seconds(1); // the button takes taps after a second
		game.tap("Replenish | 50"); // the button, not the potions' heading "Replenish with potions"
		assertTrue("no spend question; shown:\n" + game.shown(), game.waitFor("Replenish stamina?", 300));
		// Settling lets the dialog's opening animation finish before the tap.
		game.settle(30, 300);
		// The confirm button is found by its price text, 50.
		game.tap("50");
		assertTrue("the stamina is not refilled; shown:\n" + game.shown(),
			game.runUntil(() -> Storage.IntegerValue.STAMINA.getValue() == 200, 300));
		assertEquals(40, PremiumHandler.getTotalPremium());
		assertEquals(0, Storage.IntegerValue.PREMIUM_PURCHASED.getValue());
		assertEquals(40, Storage.IntegerValue.PREMIUM_EARNED.getValue());
		// The bar must show the refilled value as well, not only the stored one.
		assertTrue(game.waitFor("200 / 200", 120));
	}

	/** With fewer gems than the refill costs the player is sent to the premium shop (InsufficientPremiumDialog). */
	@Test
	public void tooFewGemsLeadToTheShop () {
		// With 30 gems and a 50-gem cost, the refill is refused.
		GameHarness game = SavedPlayer.start("userlevel", 4, "stamina", 50, "premium_earned", 30);
		game.tap("50 / 200");
		assertTrue("no stamina refill; shown:\n" + game.shown(), game.waitFor("Replenish", 300));
		game.seconds(1); // the button takes taps after a second
		game.tap("Replenish | 50"); // the button, not the potions' heading "Replenish with potions"
		assertTrue("no notice; shown:\n" + game.shown(), game.waitFor("You don't have enough gems.", 300));
		game.settle(30, 300);
		game.tap("Shop");
		assertTrue("the shop does not open; shown:\n" + game.shown(), game.runUntil(() -> game.screen() instanceof PremiumShopScreen, 600));
		// The player leaves for the shop with stamina and gems untouched: 50 stamina and 30 gems.
		assertEquals(50, Storage.IntegerValue.STAMINA.getValue());
		assertEquals(30, PremiumHandler.getTotalPremium());
	}
}
