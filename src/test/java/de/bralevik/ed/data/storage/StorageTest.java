/*
 * Both tests check what the device keeps between starts, by reading the raw SharedPreferences
 * beside the game, and then what the game's static Storage values hold after that start.
 */
package de.bralevik.ed.data.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Base64Coder;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.account.Players;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.net.AesCipher;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Storage's values kept on the device: SaveManager writes the player's id, name, registration, camera and switches
 * encrypted into one value and empties the plain files; the next start reads them back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class StorageTest {

	/** The player turns the music off and leaves the game: the device keeps the switch, the id and the name only in
	 * the encrypted save, and the next start reads them back. */
	@Test
	public void valuesComeBackFromTheEncryptedSave () {
		GameHarness game = Players.startOnTitle();
		// The settings button is found by its name; the dialog opens on DialogManager's stage,
		// which is searched next.
		game.tap("Icon_Sprite_Btn_Settings").settle(10, 120);
		// The music icon is found by the identical atlas region object, because Players.image
		// compares regions by identity.
		Image icon = Players.image(DialogManager.getStage().getRoot(), AtlasRegionAsset.ICON_MUSIC.getRegion());
		Group row = icon.getParent();
		// The switch is taken to be the actor just after the icon in the same row; indexOf with
		// identity set to true finds that exact icon, and a change in the row's layout would make
		// this tap another actor.
		Players.tap(game, (Image)row.getChildren().get(row.getChildren().indexOf(icon, true) + 1));
		game.frames(5);
		assertFalse(Storage.BooleanValue.MUSIC.value);

		// The preferences are read after the restart, so they show what the game wrote when it was
		// left.
		game = game.restart();
		String saved = prefs(Storage.Type.VALUES).getString("VALUES", "");
		// After Base64 decoding, the save must not contain the player's name as readable text.
		assertFalse("the save is plain: " + saved, Base64Coder.decodeString(saved).contains("Heroine"));
		// Base64 decoding and then AesCipher.decrypt yield the JSON whose keys are checked next.
		String json = AesCipher.decrypt(Base64Coder.decodeString(saved));
		assertTrue(json, json.contains("\"MUSIC\":false") && json.contains("\"USERID\":7") && json.contains("\"NAME\":\"Heroine\""));
		assertFalse("the plain file keeps the switch", prefs(Storage.Type.OPTION).contains("MUSIC"));
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 3000));
		assertFalse(Storage.BooleanValue.MUSIC.value);
		assertEquals(7, Storage.IntegerValue.USERID.getValue());
		assertEquals(1, Storage.IntegerValue.REGISTERED.getValue());
		assertEquals("Heroine", Storage.StringValue.NAME.value);
	}

	/** A save that no longer decrypts is reported and left alone: the device starts as a new player's. */
	@Test
	public void aDamagedSaveIsReportedAndTheGameStartsAfresh () {
		// The entry is written before GameHarness.start, so the first start finds a VALUES save
		// that is Base64 text which the cipher fails to decrypt.
		prefs(Storage.Type.VALUES).edit().putString("VALUES", Base64Coder.encodeString("0123456789abcdef{damaged")).commit();
		GameHarness game = GameHarness.start();
		assertTrue("the tutorial is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof DungeonScreen, 3000));
		assertEquals(ConstantHolder.DungeonType.TUTORIAL, DungeonScreen.getDungeonType());
		assertTrue("the damage is not reported", ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.throwable != null
			&& "Save system also failed decryption!".equals(l.throwable.getMessage())));
		// USERID -1 and MUSIC on are the values this test expects from a fresh start, so nothing
		// from the damaged save was applied.
		assertEquals(-1, Storage.IntegerValue.USERID.getValue());
		assertTrue(Storage.BooleanValue.MUSIC.value);
	}

	// The type is written fully qualified because SharedPreferences is not imported here.
	private static android.content.SharedPreferences prefs (Storage.Type type) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(type.prefName, Context.MODE_PRIVATE);
	}
}
