/*
 * Drives the account flows through the game's own screens. Each test starts the game with
 * GameHarness and taps by visible text, mostly taken from the translation keys. It then checks two
 * sides: the server's account fields through Players, and the device's stored values through
 * Storage. Storage, ServerApi and ScreenManager are read through static members, so the checks see
 * the game's current state directly. Tests that need a stored login set the device preferences
 * before startAs and the server account right after it, before runUntil drives the game onward.
 */
package de.bralevik.ed.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The player's account: a name, an e-mail registration, the login on a later start, a password reset, the Facebook
 * sign-in and the account's deletion. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class AccountTest {

	/** A new player skips the tutorial and chooses a name: the name is checked, the terms and the privacy policy are
	 * agreed to before the account is added, and the title screen greets the player by it. */
	@Test
	public void choosingANameAddsTheUserAfterConsent () {
		GameHarness game = GameHarness.start();
		// Each tap returns the harness, so taps chain in the order a player would make them.
		game.tap("Skip").tap("Create new");
		Players.enter(game, "Name", "Heroine");
		game.tap("Okay");
		assertTrue("no terms are asked for; shown:\n" + game.shown(), game.waitFor(KeySet.DSGVO_TOS_ACCEPT.translate(), 300));
		// This is checked while the terms dialog is showing: before consent, the server must hold
		// no account of that name.
		assertNull("the user is added before consent", Players.accountNamed(game.server(), "Heroine"));
		game.tap(KeySet.DSGVO_TOS_ACCEPT.translate()).tap(KeySet.DSGVO_PP_ACCEPT.translate());
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 600));

		Object account = Players.accountNamed(game.server(), "Heroine");
		assertNotNull("the server has no user of that name", account);
		// The id the server gave the account must equal the user id the device stored. The cast
		// picks the int overload of assertEquals.
		assertEquals((int)Players.get(account, "id"), Storage.IntegerValue.USERID.getValue());
		assertTrue("the terms are not accepted on the server", Players.<Boolean>get(account, "tos"));
		assertTrue("the privacy policy is not accepted on the server", Players.<Boolean>get(account, "pp"));
		// A name alone gives REGISTERED 1, while the e-mail registration below gives 2.
		assertEquals(1, Storage.IntegerValue.REGISTERED.getValue());
		// Lets the title screen settle for 10 still frames, at most 120, before looking for the
		// name among the shown texts.
		assertTrue(game.settle(10, 120).shown().texts().contains("Heroine"));
	}

	/** From the settings, the player registers with an e-mail address and a password: the server's account keeps
	 * them, the device too, and the quest for registering is done. */
	@Test
	public void registeringWithEmailAndPassword () {
		GameHarness game = Players.startOnTitle();
		game.tap("Icon_Sprite_Btn_Settings").tap(KeySet.OPTIONS_REGISTER.translate());
		Players.enter(game, KeySet.TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL.translate(), "hero@example.com");
		Players.enter(game, KeySet.TEXTFIELD_PASSWORD.translate(), "secret1");
		game.tap(KeySet.REGISTER_SUBMIT.translate());
		// This quest text is written out in English rather than taken from a translation key.
		assertTrue("no quest reward for registering; shown:\n" + game.shown(), game.waitFor("Register to permanently save your progress", 300));

		Object account = Players.account(game.server(), Players.ID);
		assertEquals("hero@example.com", Players.get(account, "email"));
		assertEquals("secret1", Players.get(account, "password"));
		assertEquals(2, Storage.IntegerValue.REGISTERED.getValue());
		assertEquals("hero@example.com", Storage.StringValue.EMAIL.value);
		assertTrue(ServerApi.isLoggedIn());
	}

	/** On a later start a device that keeps the e-mail address and the password logs in with them and takes over the
	 * server's save. */
	@Test
	public void loggingInOnALaterStart () {
		Players.keepAssetZip();
		// The stored login goes into the device preferences before the game starts, so the game
		// finds it at start.
		Players.device().putInt("REGISTERED", 2).putString("EMAIL", "hero@example.com").putString("PASSWORD", "secret1").commit();
		GameHarness game = GameHarness.startAs(Players.ID);
		Object account = Players.account(game.server(), Players.ID);
		Players.set(account, "email", "hero@example.com");
		Players.set(account, "password", "secret1");
		Players.set(account, "tos", true);
		Players.set(account, "pp", true);
		// libGDX's JsonReader accepts this relaxed JSON with unquoted keys. The gold of 760 is
		// expected back as the device's COINS.
		Players.set(account, "save", new com.badlogic.gdx.utils.JsonReader().parse("{version: 5, gold: 760, tutorial: \"[START]\"}"));
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 3000));

		assertTrue(ServerApi.isLoggedIn());
		// The session the server recorded for the account must be the one the device stores as its
		// current session.
		assertEquals(Players.get(account, "session"), Storage.StringValue.CURRENT_SESSION.value);
		assertEquals(760, Storage.IntegerValue.COINS.getValue());
		assertTrue(game.settle(10, 120).shown().texts().contains("760"));
	}

	/** A player on a new device asks for a new password: the server is asked for the reset, and the game says so. */
	@Test
	public void resettingAPassword () {
		GameHarness game = GameHarness.start();
		// Account 3 gets the credentials, while the device itself starts as a new player with no
		// stored id.
		Object account = Players.account(game.server(), 3);
		Players.set(account, "email", "hero@example.com");
		Players.set(account, "password", "secret1");
		game.tap("Skip").tap(KeySet.SKIPDECISION_LOGIN.translate()).tap("?");
		Players.enter(game, KeySet.TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL.translate(), "hero@example.com");
		game.tap(KeySet.RESET_PASSWORD_DIALOG_BUTTON.translate());
		assertTrue("no success is shown; shown:\n" + game.shown(), game.waitFor(KeySet.RESET_PASSWORD_DIALOG_SUCCESS.translate(), 300));
		// The request shows up only as this flag on the server account.
		assertTrue(Players.<Boolean>get(account, "passwordResetRequested"));
	}

	/** Signing in with Facebook when Facebook cannot be reached shows the game's error message. */
	@Test
	public void signingInWithFacebookFails () {
		GameHarness game = GameHarness.start();
		game.tap("Skip").tap(KeySet.SKIPDECISION_LOGIN.translate()).tap(KeySet.REGISTER_FACEBOOK.translate());
		assertTrue("no error is shown; shown:\n" + game.shown(), game.waitFor(KeySet.MESSAGES_FACEBOOK_ERROR.translate(), 300));
		// After the failed sign-in, the game is not logged in.
		assertFalse(ServerApi.isLoggedIn());
	}

	/** Deleting the account from the settings: after the confirmation the server deletes it and the game starts
	 * afresh as for a new player. */
	@Test
	public void deletingTheAccountStartsAfresh () {
		GameHarness game = Players.startOnTitle();
		game.tap("Icon_Sprite_Btn_Settings").tap(KeySet.OPTIONS_DELETE.translate());
		// Waits for the decline button so the confirmation is known to be open before accepting.
		assertTrue(game.waitFor(KeySet.OPTIONS_DELETE_DECLINE.translate(), 120));
		game.tap(KeySet.OPTIONS_DELETE_ACCEPT.translate());
		assertTrue("the game does not start afresh; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof DungeonScreen, 1500));

		// The account is still found by name afterwards, with its deleted flag set.
		assertTrue(Players.<Boolean>get(Players.accountNamed(game.server(), "Heroine"), "deleted"));
		// The device's user id is back to -1, and the tutorial dungeon follows as for a new
		// player.
		assertEquals(-1, Storage.IntegerValue.USERID.getValue());
		assertEquals(ConstantHolder.DungeonType.TUTORIAL, DungeonScreen.getDungeonType());
		assertTrue(game.waitFor(KeySet.TUTORIAL_WELCOME_1.translate(), 300));
	}
}
