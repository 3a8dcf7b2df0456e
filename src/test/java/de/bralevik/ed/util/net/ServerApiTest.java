/*
 * Runs the game twice against the harness's server. The first run goes through the new-player flow
 * to the title and earns the tutorial's gems. The second run starts after every preference file is
 * wiped except the user id, as a fresh launch would. It checks that the name and the earned
 * premium come back both in Storage and on screen, and that the server-side save holds them.
 */
package de.bralevik.ed.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.account.Players;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class ServerApiTest {

	/** A new player names the hero (add_user), then earns gems; leaving the game saves to the server (updateJson);
	 * a new device that only knows the player's id starts with the name and the gems back (userdata/time). */
	@Test
	public void aUserAddedAndSavedIsLoadedBackOnANewDevice () {
		GameHarness first = GameHarness.start();
		// first and started are effectively final copies that the lambdas can capture, since game
		// is reassigned for the second run.
		GameHarness game = first;
		game.tap("Skip").tap("Create new");
		Players.enter(game, "Name", "Heroine");
		game.tap("Okay");
		game.tap(KeySet.DSGVO_TOS_ACCEPT.translate()).tap(KeySet.DSGVO_PP_ACCEPT.translate());
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen && !first.transitioning(), 600));
		int id = Storage.IntegerValue.USERID.getValue();
		// Fetched right after naming, so the name must already have reached the server through
		// add_user.
		Object account = Players.account(game.server(), id);
		assertEquals("Heroine", Players.get(account, "name"));

		// The achievement for the tutorial pays its gems.
		game.tap("Tap to continue").frames(60);
		// Checked before the restart, so the later equal checks show that the value was restored
		// and not merely kept.
		assertEquals(100, Storage.IntegerValue.PREMIUM_EARNED.getValue());

		// The player leaves; on a new device (nothing stored but the id) the game starts again.
		game.host().controller().pause().stop().destroy();
		// Clears every Storage preference file and userData, then writes back only USERID into the
		// CHARACTER file, which is all the new device knows.
		for (Storage.Type type : Storage.Type.values())
			prefs(type.prefName).edit().clear().commit();
		prefs("userData").edit().clear().commit();
		prefs(Storage.Type.CHARACTER.prefName).edit().putInt("USERID", id).commit();
		game = GameHarness.launch();
		GameHarness started = game;
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen && !started.transitioning(), 3000));
		assertEquals(id, Storage.IntegerValue.USERID.getValue());
		assertEquals("Heroine", Storage.StringValue.NAME.value);
		assertEquals(100, Storage.IntegerValue.PREMIUM_EARNED.getValue());
		// Read through the account object from the server, so the server's save must carry the 100
		// as well, not only local storage.
		assertEquals(100, ((JsonValue)Players.get(account, "save")).getInt("premium_earned"));
		// The loaded name must also reach the screen.
		assertTrue(game.settle(10, 120).shown().texts().contains("Heroine"));
	}

	// Robolectric's application context, so these are the same preference files the game reads in
	// this test's second launch.
	private static android.content.SharedPreferences prefs (String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
