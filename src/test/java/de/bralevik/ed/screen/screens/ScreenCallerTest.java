/*
 * Checks the back path kept by ScreenCaller: a dungeon entered from the title screen, the premium
 * shop opened from it, then back twice. The dungeon shown on return is a new object whose caller
 * still names the title screen and carries the dungeon type as a pass value. At the end the title
 * screen's caller names no class, so the chain stops there.
 */
package de.bralevik.ed.screen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.rewards.SavedPlayer;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ScreenCaller: each screen is opened with the screen it came from, and going back rebuilds that screen from its
 * class with its own caller, so the way back leads through every screen the player came by. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class ScreenCallerTest {

	/** Title, dungeon, premium shop: back from the shop is the same dungeon (its type passed again), back from the
	 * dungeon is the title screen. */
	@Test
	public void goingBackRetracesTheWay () {
		// The floor is entered from the title screen, which therefore becomes the dungeon's
		// caller.
		GameHarness game = DungeonPlayer.enter(1, DungeonPlayer.SEED_RAT, 200);
		DungeonScreen floor = (DungeonScreen)game.screen();
		SavedPlayer.tap(game, SavedPlayer.images("Icon_Sprite_Btn_Premium").get(0));
		assertTrue(game.runUntil(() -> game.screen() instanceof PremiumShopScreen && !game.transitioning(), 600));

		// The shop's red round icon leads back; awaitDungeon then waits for the rebuilt floor.
		game.tap("container_round_icon_red");
		DungeonPlayer.awaitDungeon(game);
		// A different object proves the dungeon was rebuilt from its class, not the old instance
		// shown again.
		assertNotSame(floor, game.screen());
		assertEquals(ConstantHolder.DungeonType.NORMAL, DungeonScreen.getDungeonType());
		assertEquals(TitleScreen.class, game.screen().getCaller().screenClass);
		assertEquals(ConstantHolder.DungeonType.NORMAL, game.screen().getCaller().passValues.get(ScreenCaller.PassValues.DUNGEON_TYPE));

		game.tap("Icon_Back");
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> game.screen() instanceof TitleScreen && !game.transitioning(), 600));
		// The chain ends here: the title screen's caller names no class.
		assertEquals(null, game.screen().getCaller().screenClass);
	}
}
