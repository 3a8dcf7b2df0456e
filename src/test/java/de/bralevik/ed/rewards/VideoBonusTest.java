/*
 * Opens the video bonus from the menu's TV and watches two videos. After each one it checks the
 * tier counter shown, the stored tier count and the time left on the bonus timer.
 */
package de.bralevik.ed.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class VideoBonusTest {

	/** The TV in the menu opens the video bonus; each video watched (the platform ends it at once, as AndroidLauncher
	 * does) raises the bonus a tier and adds that tier's time to what is left: 1 hour, then 2 hours more. */
	@Test
	public void eachVideoRaisesTheBonus () {
		GameHarness game = SavedPlayer.start("userlevel", 4);
		// The TV button is picked by its image name, and the first image with that name is tapped.
		SavedPlayer.tap(game, SavedPlayer.images("Icon_Sprite_Btn_Tv").get(0));
		assertTrue("no video bonus; shown:\n" + game.shown(), game.waitFor("View", 600));
		assertTrue(game.shown().has("Watch videos for more rewards"));
		assertTrue(game.shown().has("0/3"));

		game.tap("View");
		assertTrue("the first video gives no bonus; shown:\n" + game.shown(), game.waitFor("1/3", 300));
		assertTrue(game.shown().has("Bonus ends in"));
		assertEquals(1, Storage.IntegerValue.VIDEOBONI.getValue());
		TimerManager.Timer bonus = TimerManager.getTimer(2L);
		assertNotNull(bonus);
		// remainingTime is in milliseconds, so dividing by 1000 gives seconds; the delta of 5
		// allows for the frames run since the tap.
		assertEquals(3600, bonus.remainingTime() / 1000, 5);

		game.tap("View");
		assertTrue("the second video gives no bonus; shown:\n" + game.shown(), game.waitFor("2/3", 300));
		assertEquals(2, Storage.IntegerValue.VIDEOBONI.getValue());
		// The second tier adds its 7200 s to the about 3600 s still left, so close to 10800 s
		// remain rather than a fresh 7200.
		assertEquals(3600 + 7200, TimerManager.getTimer(2L).remainingTime() / 1000, 5);
	}
}
