/*
 * Drives a whole game, from a saved player with 1000 gold, to see which Storage listeners outlive
 * a screen change. Coins added on the title must reach its currency bar. Coins added after moving
 * to the premium shop must leave the title's old labels unchanged. A change of dungeon level must
 * still be tracked with the server.
 */
package de.bralevik.ed.util.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.rewards.SavedPlayer;
import de.bralevik.ed.screen.screens.PremiumShopScreen;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** EventBus as the game wires it: Storage publishes a value's changes, the screens' parts and Main listen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class EventBusTest {

	/** The title's currency bar shows coins the game adds at once; once the player has gone to the premium shop, the
	 * title's bar no longer hears of them (its listener went with the screen), while Main's lasting listener for the
	 * dungeon level still reports a new level to the server. */
	@Test
	public void screenListenersGoWithTheScreenLastingOnesStay () {
		GameHarness game = SavedPlayer.start("userlevel", 4, "gold", 1000);
		assertTrue(game.shown().toString(), game.shown().texts().contains("1,000"));
		Storage.IntegerValue.COINS.addValue(234);
		// Two frames give the added coins time to appear before the labels are searched for.
		game.frames(2);
		// Kept as actor references: once the shop is shown these labels are off screen, so they
		// can only be checked through this list.
		List<Actor> titleCoins = SavedPlayer.labels("1,234");
		assertFalse("the bar does not show the coins; shown:\n" + game.shown(), titleCoins.isEmpty());

		SavedPlayer.tap(game, SavedPlayer.images("Icon_Sprite_Btn_Premium").get(0));
		assertTrue(game.runUntil(() -> game.screen() instanceof PremiumShopScreen && !game.transitioning(), 600));
		Storage.IntegerValue.COINS.addValue(1);
		Storage.IntegerValue.DUNGEONLEVEL.setValue(3, true);
		game.frames(2);
		// 1234 plus the extra coin would make 1,235, so reading 1,234 shows that the title's
		// listener no longer runs.
		for (Actor label : titleCoins)
			assertEquals("the title's bar still listens", "1,234", ((Label)label).getText().toString());
		// Only Main's listener is left to report the level, so a tracking/event request naming
		// DUNGEON_3 proves that it survived the screen change.
		assertTrue("the new level is not reported", game.runUntil(() -> game.server().trackedRequests().stream()
			.anyMatch(r -> r.startsWith("tracking/event") && r.contains("DUNGEON_3")), 60));
	}
}
