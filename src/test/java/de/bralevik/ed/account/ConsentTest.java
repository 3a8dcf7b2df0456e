/*
 * Checks that the game asks for missing consent to the terms and the privacy policy in three
 * cases: a stored login on a later start, the start of a returning player, and a new player
 * choosing a name. The terms always come before the privacy policy. The server account's tos and
 * pp flags are checked after each agreement, which shows that every agreement is sent on its own.
 * shownPage finds the web view dialog a link opened and reads the URL it loaded through
 * Robolectric's shadows.
 */
package de.bralevik.ed.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.dialog.WebViewDialog;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.endlessdungeon.android.R;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Consent to the terms and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class ConsentTest {

	/** A registered player whose consent the server lacks is asked for it when the game logs in on a later start: the
	 * dialogs link to the pages, each agreement is sent to the server, and then the login goes through. */
	@Test
	public void loginAsksForTheMissingConsent () {
		Players.keepAssetZip();
		// The device keeps an e-mail login, and the server account gets the matching credentials
		// but neither consent flag.
		Players.device().putInt("REGISTERED", 2).putString("EMAIL", "hero@example.com").putString("PASSWORD", "secret1").commit();
		GameHarness game = GameHarness.startAs(Players.ID);
		Object account = Players.account(game.server(), Players.ID);
		Players.set(account, "email", "hero@example.com");
		Players.set(account, "password", "secret1");
		assertTrue("no terms are asked for; shown:\n" + game.shown(), game.waitFor(KeySet.DSGVO_TOS_ACCEPT.translate(), 1500));
		// The heading must be the one for new terms, not only the accept button.
		assertTrue(game.shown().has(KeySet.DSGVO_TOS_HEAD_NEW.translate()));

		game.tap(KeySet.DSGVO_TOS_LINK_TEXT.translate());
		// The link opens a web view dialog. The loaded URL must be the terms page, with the
		// language as a query parameter.
		assertEquals("https://www.game.example/terms.php?lang=en", shownPage());
		// The web view dialog is closed before the terms are accepted.
		ShadowDialog.getLatestDialog().dismiss();
		game.tap(KeySet.DSGVO_TOS_ACCEPT.translate());
		assertTrue(game.waitFor(KeySet.DSGVO_PP_ACCEPT.translate(), 120));
		// After the terms alone, only tos is set on the server and pp stays false.
		assertTrue("the terms are not accepted on the server", Players.<Boolean>get(account, "tos"));
		assertFalse(Players.<Boolean>get(account, "pp"));

		game.tap(KeySet.DSGVO_PP_LINK_TEXT.translate());
		assertEquals("http://www.game.example/privacy.php?lang=en", shownPage());
		ShadowDialog.getLatestDialog().dismiss();
		game.tap(KeySet.DSGVO_PP_ACCEPT.translate());
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 600));
		assertTrue("the privacy policy is not accepted on the server", Players.<Boolean>get(account, "pp"));
		assertTrue(ServerApi.isLoggedIn());
	}

	/** A returning player whose consent the server lacks (new terms) is asked for it at start, on a device that gets
	 * the asset zip with this start, where the loading screen still reads the APK's assets; with both agreed the title
	 * screen opens. */
	@Test
	public void aStartAsksForTheMissingConsent () {
		// Unlike the login test, keepAssetZip is not called here, so this start fetches the asset
		// zip.
		GameHarness game = GameHarness.startAs(Players.ID);
		Object account = Players.account(game.server(), Players.ID);
		assertTrue("no terms are asked for; shown:\n" + game.shown(), game.waitFor(KeySet.DSGVO_TOS_ACCEPT.translate(), 1500));
		// The dialogs' click sound: a tap would wait for it forever.
		assertTrue("the click sound is not among the APK's assets", Gdx.files.internal("sounds/3_03.mp3").exists());
		game.tap(KeySet.DSGVO_TOS_ACCEPT.translate());
		assertTrue(game.waitFor(KeySet.DSGVO_PP_ACCEPT.translate(), 120));
		game.tap(KeySet.DSGVO_PP_ACCEPT.translate());
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 600));
		assertTrue(Players.<Boolean>get(account, "tos"));
		assertTrue(Players.<Boolean>get(account, "pp"));
	}

	/** A new player who closes the terms is still asked for the privacy policy, but no user is added; choosing the
	 * name again asks for the terms only, and with them agreed the user is added. */
	@Test
	public void declinedTermsAreAskedForAgain () {
		GameHarness game = GameHarness.start();
		game.tap("Skip").tap("Create new");
		Players.enter(game, "Name", "Heroine");
		game.tap("Okay");
		assertTrue(game.waitFor(KeySet.DSGVO_TOS_ACCEPT.translate(), 300));
		// Closes the terms dialog without agreeing.
		game.tap("exit");
		assertTrue("no privacy policy is asked for; shown:\n" + game.shown(), game.waitFor(KeySet.DSGVO_PP_ACCEPT.translate(), 120));
		// Settles after the privacy policy is agreed to, so that any account creation would have
		// happened before the check below.
		game.tap(KeySet.DSGVO_PP_ACCEPT.translate()).settle(30, 300);
		assertNull("a user is added without the terms", Players.accountNamed(game.server(), "Heroine"));
		// The terms are not asked for again without a new attempt.
		assertFalse(game.shown().has(KeySet.DSGVO_TOS_ACCEPT.translate()));

		// Choosing the name again asks only for the terms. The privacy policy accepted earlier is
		// not asked for again.
		game.tap("Okay");
		assertTrue("the terms are not asked for again; shown:\n" + game.shown(), game.waitFor(KeySet.DSGVO_TOS_ACCEPT.translate(), 300));
		game.tap(KeySet.DSGVO_TOS_ACCEPT.translate());
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 600));
		Object account = Players.accountNamed(game.server(), "Heroine");
		assertNotNull("the server has no user of that name", account);
		assertTrue(Players.<Boolean>get(account, "tos"));
		// pp is set on the new account from the agreement given before the terms were accepted.
		assertTrue(Players.<Boolean>get(account, "pp"));
	}

	/** The URL the web view dialog shown last has loaded. */
	static String shownPage () {
		// Runs the main looper's pending tasks, so the dialog is shown and its page load is
		// requested before the checks.
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog must be a WebViewDialog, and it must still be showing.
		assertTrue("no web view dialog is shown", dialog instanceof WebViewDialog && dialog.isShowing());
		// Finds the web view by its layout id and returns the last URL loaded into it.
		return shadowOf((WebView)dialog.findViewById(R.id.webview)).getLastLoadedUrl();
	}
}
