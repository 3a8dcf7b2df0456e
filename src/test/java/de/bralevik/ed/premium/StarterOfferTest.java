/*
 * Checks that a new account reaches the starter package offer. The test plays the first run by its
 * visible texts: skip the tutorial, create a named account, agree to the terms and dismiss the
 * tutorial's achievement notice. After that, the starter package dialog must show with a two-day
 * countdown, the stored end time and a tracked trigger_start_bundle request. The end time and the
 * remaining time are both checked in seconds, each with a 60-second tolerance.
 */
package de.bralevik.ed.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.bundle.BundleManager;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class StarterOfferTest {

	/** A new player who skips the tutorial (a new account) comes to the title screen with the tutorial done: the starter
	 * package is offered for two days (BundleManager.startDefaultOffer) in its dialog, after the tutorial's quest notice. */
	@Test
	public void theTutorialsEndOffersTheStarterPackage () {
		GameHarness game = GameHarness.start();
		// A fresh game opens in a dungeon screen, where the Skip button is offered.
		assertTrue(game.runUntil(() -> game.screen() instanceof DungeonScreen, 3000));
		game.tap("Skip").tap("Create new").tap("Name").type("Newbie").tap("Okay");
		game.settle(30, 300);
		// This second Okay, tapped after the dialogs settle, dismisses the next dialog after the
		// name is confirmed.
		game.tap("Okay");
		game.tap("Agree to GTC and continue").tap("I agree");
		assertTrue("the title screen is not reached; shown:\n" + game.shown(), game.runUntil(() -> game.screen() instanceof TitleScreen, 1800));
		assertTrue("no tutorial notice; shown:\n" + game.shown(), game.waitFor("New Achievement!", 600));
		assertTrue(game.waitFor("Tap to continue", 600));
		game.seconds(2); // the notice takes taps once its "Tap to continue" has faded in
		game.tap("Tap to continue");

		assertTrue("no starter package; shown:\n" + game.shown(), game.waitFor("Starter Package", 600));
		assertTrue(game.waitFor("90%!", 60));
		assertTrue(game.waitFor("Ends in:", 60)); // the panel slides in from below
		// Two days are 172,800 seconds, and the remaining time may have run down by up to 60 of
		// them.
		assertEquals(2 * 24 * 3600, BundleManager.startOffer.getRemainingTime(), 60);
		assertEquals(TimerManager.getServerTime() / 1000 + 2 * 24 * 3600, Storage.LongValue.STARTOFFER_ENDTIME.value, 60.0); // in double: a float rounds such times to 128 s
		// Offering the package must also have sent a tracking request naming trigger_start_bundle.
		assertTrue(game.server().trackedRequests().stream().anyMatch(r -> r.contains("trigger_start_bundle")));
	}
}
