/*
 * Drives the settings dialog on the title screen through the harness and checks the effects in
 * Storage, the music, the server and Robolectric's shadows for sounds, alarms and dialogs.
 * Switches are found by their icon's row, dialog actors under DialogManager's stage root, played
 * sounds through the shadow of the audio backend's private SoundPool, and loaded pages through the
 * latest web view dialog. Each test starts a fresh game on the title screen.
 */
package de.bralevik.ed.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.account.Players;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.dialog.WebViewDialog;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.endlessdungeon.android.R;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

/** The settings dialog, opened from the title screen: its switches, the language, the terms and privacy pages and
 * the login it offers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class SettingsTest {

	/** Music off stops the title's music and on starts it again; with sound off a tap makes no click; the next flag
	 * changes the language of the dialog; with notifications off, leaving the game schedules no reminder. */
	@Test
	public void switchesAndLanguageTakeEffect () {
		GameHarness game = Players.startOnTitle();
		// tap returns the harness, so settle chains on; the dialog must finish opening before its
		// switches take taps.
		game.tap("Icon_Sprite_Btn_Settings").settle(10, 120);
		// The title's music plays from the start, so the first tap on the music switch turns it
		// off.
		assertTrue(MusicAsset.MAIN_SCREEN.getMusic().isPlaying());

		tapSwitch(game, AtlasRegionAsset.ICON_MUSIC);
		assertFalse(Storage.BooleanValue.MUSIC.value);
		assertFalse("the music plays on", MusicAsset.MAIN_SCREEN.getMusic().isPlaying());
		tapSwitch(game, AtlasRegionAsset.ICON_MUSIC);
		assertTrue(Storage.BooleanValue.MUSIC.value);
		assertTrue("the music does not start again", MusicAsset.MAIN_SCREEN.getMusic().isPlaying());

		// The click's file under the app's files directory, the path the SoundPool shadow records
		// when it plays.
		String click = new File(RuntimeEnvironment.getApplication().getFilesDir(), "assetzip/sounds/3_03.mp3").getPath();
		// Cleared before each tap so wasPathPlayed reports only that tap's sounds.
		sounds().clearPlayed();
		tapSwitch(game, AtlasRegionAsset.ICON_SOUND);
		assertFalse(Storage.BooleanValue.SOUND.value);
		// The tap that turns sound off is still heard; sound counts as off only after it.
		assertTrue("the switch's tap makes no click", sounds().wasPathPlayed(click));
		sounds().clearPlayed();
		// The right arrow moves to the next language, Spanish after the English of a fresh start;
		// with sound off it must make no click.
		Players.tap(game, Players.image(dialogs(), AtlasRegionAsset.BTN_ARROW_RIGHT.getRegion()));
		game.settle(10, 120);
		assertFalse("a tap clicks with sound off", sounds().wasPathPlayed(click));
		assertEquals(ConstantHolder.Languages.SPANISH.index, Storage.IntegerValue.LANGUAGE.getValue());
		// The dialog's texts are rebuilt in the new language, not only the stored index changed.
		assertTrue("the dialog is not translated; shown:\n" + game.shown(), game.shown().texts().contains("Opciones"));

		tapSwitch(game, AtlasRegionAsset.ICON_ALERT);
		assertFalse(Storage.BooleanValue.NOTIFICATION.value);
		// Pausing the controller stands for leaving the game; the shadow AlarmManager must then
		// hold no scheduled alarm.
		game.host().controller().pause();
		AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		assertTrue("reminders are scheduled", shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	/** The terms and the privacy buttons show the pages in the game's language in a web view dialog. */
	@Test
	public void termsAndPrivacyPagesShowInTheLanguage () {
		GameHarness game = Players.startOnTitle();
		game.tap("Icon_Sprite_Btn_Settings").tap(KeySet.OPTIONS_AGB.translate());
		assertEquals("https://www.game.example/terms.php?lang=en", shownPage());
		// Closed so the settings dialog behind takes the next taps.
		ShadowDialog.getLatestDialog().dismiss();

		// The left arrow changes the language, so the privacy page is asked for with de where the
		// terms page had en.
		Players.tap(game, Players.image(dialogs(), AtlasRegionAsset.BTN_ARROW_LEFT.getRegion()));
		game.tap(KeySet.OPTIONS_DASCHU.translate());
		assertEquals("http://www.game.example/privacy.php?lang=de", shownPage());
	}

	/** A player logs into another account from the settings: the game loads again with that account's save. */
	@Test
	public void loggingInFromTheSettingsLoadsTheAccount () {
		GameHarness game = Players.startOnTitle();
		// Account 12 on the test server, filled in below with login data, accepted terms and a
		// save whose gold is 760.
		Object other = Players.account(game.server(), 12);
		Players.set(other, "name", "Veteran");
		Players.set(other, "email", "veteran@example.com");
		Players.set(other, "password", "secret2");
		Players.set(other, "tos", true);
		Players.set(other, "pp", true);
		Players.set(other, "save", new com.badlogic.gdx.utils.JsonReader().parse("{version: 5, gold: 760, tutorial: \"[START]\"}"));

		game.tap("Icon_Sprite_Btn_Settings").tap(KeySet.OPTIONS_LOGIN.translate());
		Players.enter(game, KeySet.TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL.translate(), "veteran@example.com");
		Players.enter(game, KeySet.TEXTFIELD_PASSWORD.translate(), "secret2");
		game.tap(KeySet.LOGIN_SUBMIT.translate());
		// Two waits: first for the reload to replace the title screen, then for it to return; the
		// second alone would pass at once on the old title screen.
		assertTrue(game.runUntil(() -> !(ScreenManager.currentScreen instanceof TitleScreen), 300));
		assertTrue("the title screen is not reached again; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 1500));

		// The device now holds the other account's id and coins, and the title shows its name.
		assertEquals(12, Storage.IntegerValue.USERID.getValue());
		assertEquals(760, Storage.IntegerValue.COINS.getValue());
		assertTrue(game.settle(10, 120).shown().texts().contains("Veteran"));
	}

	/** The back key, held down a while (longer than the settings take to close), closes the settings only: the title
	 * screen stays, with no other dialog (not the question to leave the game). */
	@Test
	public void backClosesTheSettingsOnly () {
		GameHarness game = Players.startOnTitle();
		game.tap("Icon_Sprite_Btn_Settings").settle(10, 120);
		assertEquals(1, DialogManager.getCount());
		View view = ((AndroidGraphics)Gdx.graphics).getView();
		// The key goes to the GDX view as Android events, down and, 40 frames later, up.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.frames(40); // about two thirds of a second
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		game.settle(10, 120);
		// No dialog and no exit text mean the back key closed the settings and went no further to
		// the title screen's exit question.
		assertEquals("shown:\n" + game.shown(), 0, DialogManager.getCount());
		assertFalse(game.shown().has(KeySet.EXITDIALOG_TEXT.translate()));
		assertTrue(ScreenManager.currentScreen instanceof TitleScreen);
	}

	// Root of DialogManager's stage, under which the settings dialog's actors are searched.
	private static Group dialogs () {
		return DialogManager.getStage().getRoot();
	}

	/** Taps the switch in the settings row of the icon. */
	private static void tapSwitch (GameHarness game, AtlasRegionAsset icon) {
		// The switch is the child right after the icon in the icon's parent row, found by identity
		// (indexOf with true); the icon must not be the row's last child.
		Image iconImage = Players.image(dialogs(), icon.getRegion());
		Group row = iconImage.getParent();
		Players.tap(game, (Image)row.getChildren().get(row.getChildren().indexOf(iconImage, true) + 1));
		// A few frames let the switch's change take effect before the caller checks Storage.
		game.frames(5);
	}

	private static ShadowSoundPool sounds () {
		try {
			// getDeclaredField looks only in the runtime class of Gdx.audio, not its superclasses;
			// any reflection error becomes an IllegalStateException.
			Field f = Gdx.audio.getClass().getDeclaredField("soundPool");
			f.setAccessible(true);
			// The shadow records the paths played on that pool, which clearPlayed and
			// wasPathPlayed work on.
			return shadowOf((SoundPool)f.get(Gdx.audio));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The URL the web view dialog shown last has loaded. */
	private static String shownPage () {
		// Runs pending main-looper work so the dialog is showing and its web view has loaded
		// before they are read.
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("no web view dialog is shown", dialog instanceof WebViewDialog && dialog.isShowing());
		// Finds the web view by its resource id and reads the URL its shadow saw last.
		return shadowOf((WebView)dialog.findViewById(R.id.webview)).getLastLoadedUrl();
	}
}
