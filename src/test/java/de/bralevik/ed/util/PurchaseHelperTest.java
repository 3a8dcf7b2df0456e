/*
 * Checks, in a whole game run under Robolectric, that buying premium on a device with no store
 * fails cleanly. The test taps from the title into the premium shop and taps a bundle by its shown
 * label. It then waits for the translated payment-failure text and checks the purchase flag and
 * every bundle's pending flag. Last it checks the stored premium and coin counts and the requests
 * that the harness's server received.
 */
package de.bralevik.ed.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.rewards.SavedPlayer;
import de.bralevik.ed.screen.screens.PremiumShopScreen;
import de.bralevik.ed.util.bundle.BundleManager;
import de.bralevik.ed.util.bundle.PremiumBundle;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class PurchaseHelperTest {

	/** On a device with no store, buying a bundle in the premium shop ends unpaid at once: the game says the payment
	 * failed, grants nothing, asks the server to verify nothing, and the bundle can be bought again. */
	@Test
	public void withoutAStoreAPurchaseEndsUnpaid () {
		GameHarness game = SavedPlayer.start("userlevel", 4, "gold", 1000);
		SavedPlayer.tap(game, SavedPlayer.images("Icon_Sprite_Btn_Premium").get(0));
		// Both conditions must hold before the bundle is looked for, so the search is made on the
		// shop itself and not on a screen still moving in or out.
		assertTrue(game.runUntil(() -> game.screen() instanceof PremiumShopScreen && !game.transitioning(), 600));
		assertTrue("no bundle; shown:\n" + game.shown(), game.waitFor("+ 2,000", 300));
		game.tap("+ 2,000");

		assertTrue("no failure is shown; shown:\n" + game.shown(), game.waitFor(KeySet.PAYMENT_FAILURE.translate(), 120));
		assertFalse(PurchaseHelper.purchaseInProgress);
		for (PremiumBundle bundle : BundleManager.bundles)
			assertFalse(bundle.pending);
		assertEquals(0, Storage.IntegerValue.PREMIUM_PURCHASED.getValue());
		// 1000 is the gold the player was started with, so any other value means the failed
		// purchase still paid out or charged.
		assertEquals(1000, Storage.IntegerValue.COINS.getValue());
		// A second of frames gives any payment request time to reach the server before the check
		// that none arrived.
		game.seconds(1);
		assertFalse(game.server().trackedRequests().stream().anyMatch(r -> r.startsWith("tracking/payment")));
	}
}
