/*
 * Starts the game as Android does (GlobalApplication, AndroidLauncher) under Robolectric with the stand-in game
 * server, prints what each screen shows whenever it changes, and taps as a player would (see GameHarness).
 *
 *     mvn -B -q test -Dtest=PlayTest                           a new player reaches the tutorial dungeon and a
 *                                                              returning one the title screen (both checked)
 *     mvn -B -q test -Dtest=PlayTest -Dtaps="Nora;highlighted" taps, each a text shown (a button's or a text's, or
 *                                                              a part of it) or a position x,y (pixels from the top
 *                                                              left of the 1280x720 surface), ';' between them
 *     mvn -B -q test -Dtest=PlayTest -Dseconds=30              plays 30 s (game time) in all, the taps in between
 *     mvn -B -q test -Dtest=PlayTest -Duser=7 -Dtaps=Claim     as a returning player (user id 7 on the device)
 *
 * Without -Dseconds it stops when the last tap's effect has settled. -Dpaced=true keeps the frames in step with the
 * wall clock; -Dlog=true also prints Android's log.
 */
package de.bralevik.ed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;

import de.bralevik.core.FeatureFlags;
import de.bralevik.core.assets.AssetZipArchive;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;

import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.host.GdxHost;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class PlayTest {

	/** Without -Dtaps, -Dseconds or -Duser: a returning player (a device with a user id) reaches the title screen. */
	@Test
	public void returningPlayer () {
		Assume.assumeTrue(System.getProperty("taps", "").trim().isEmpty() && System.getProperty("seconds", "").trim().isEmpty()
			&& System.getProperty("user", "").trim().isEmpty());
		GameHarness game = GameHarness.startAs(7);
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 3000));
		game.settle(60, 600);
	}

	@Test
	public void play () {
		String taps = System.getProperty("taps", "").trim();
		String seconds = System.getProperty("seconds", "").trim();
		String user = System.getProperty("user", "").trim();
		GameHarness game = (user.isEmpty() ? GameHarness.start() : GameHarness.startAs(Integer.parseInt(user))).paced(Boolean.getBoolean("paced"));
		if (taps.isEmpty() && seconds.isEmpty() && user.isEmpty()) {
			// A new player: Splash, Loading (version, asset zip, server time), then the tutorial dungeon.
			assertTrue("the tutorial dungeon is not reached; shown:\n" + game.shown(),
				game.runUntil(() -> ScreenManager.currentScreen instanceof DungeonScreen, 3000));
			assertEquals(ConstantHolder.DungeonType.TUTORIAL, DungeonScreen.getDungeonType());
			assertFalse("the asset zip is missing", FeatureFlags.isEnabled());
			assertTrue("the assets are not read from the asset zip", ((AssetManager)GameHarness.staticField(AssetLoader.class, "loader"))
				.getFileHandleResolver() instanceof AssetZipArchive);
			String welcome = KeySet.TUTORIAL_WELCOME_1.translate();
			assertTrue("the tutorial does not start; shown:\n" + game.shown(), game.waitFor(welcome, 600));
			return;
		}
		int end = seconds.isEmpty() ? Integer.MAX_VALUE : Math.round(Float.parseFloat(seconds) * 1000 / GdxHost.FRAME.toMillis());
		String[] steps = taps.isEmpty() ? new String[0] : taps.split(";");
		int done = 0;
		for (String step : steps) {
			step = step.trim();
			if (step.isEmpty()) continue;
			int wait = Math.min(GameHarness.TAP_WAIT_FRAMES, end - game.frame());
			if (step.startsWith("type:")) {
				// Text for the field the last tap gave the keyboard focus.
				game.type(step.substring(5));
			} else if (step.matches("\\d+(\\.\\d+)?\\s*,\\s*\\d+(\\.\\d+)?")) {
				// A position: tapped once what shows has stayed the same for half a second.
				game.settle(30, Math.min(600, wait));
				if (game.frame() >= end) break;
				String[] xy = step.split(",");
				game.tap(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
			} else {
				String text = step;
				if (!game.waitFor(text, wait) || game.frame() >= end) {
					System.out.println("=== \"" + text + "\" is not shown");
					break;
				}
				game.tap(text);
			}
			done++;
		}
		if (end == Integer.MAX_VALUE) game.settle(60, 600);
		else if (game.frame() < end) game.frames(end - game.frame());
		System.out.println("=== " + done + " of " + steps.length + " taps done, " + game.frame() + " frames");
	}
}
