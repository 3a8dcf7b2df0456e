/*
 * Starts a level 4 hero one XP short of level 5, with a finished craft waiting. Collecting it at
 * the blacksmith gives crafting XP, which raises the level. The test checks the LevelUpDialog, its
 * rewards in Storage, and the guild unlock notification flag. Closing the level-up dialog must
 * then show the UnlockDialog. Dialogs are found by class among the dialog stage's top-level actors
 * (has).
 */
package de.bralevik.ed.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.LevelUpDialog;
import de.bralevik.ed.ui.dialog.fightresult.UnlockDialog;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class LevelUpTest {

	/** A level 4 hero one XP short of level 5 collects a sword the blacksmith finished while away: the crafting XP
	 * raises the level (LevelUpDialog with its rewards: +50 max HP, level x 10 coins) and level 5 unlocks the guild
	 * (UnlockDialog, GUILD_UNLOCKED raised for the title screen's guild alert). */
	@Test
	public void craftingXpRaisesTheLevelAndUnlocksTheGuild () {
		// The common weapon blueprint's craft (timer id = its sort key 1001) ended long ago.
		GameHarness game = SavedPlayer.start("userlevel", 4, "xp", 109, "gold", 1000,
			"timer", "[{\"code\":1001,\"target\":1,\"remove\":true,\"extra\":1,\"message\":null}]");
		// Opens the blacksmith through its sprite button.
		game.tap("Icon_Sprite_Btn_Crafting");
		game.tap("Collect");
		// The crafted item's dialog shows first; it has to be closed before the level-up appears.
		assertTrue("no crafted item; shown:\n" + game.shown(), game.waitFor("Tap to continue", 600));
		game.settle(30, 300);
		game.tap("Tap to continue");

		assertTrue("no level up; shown:\n" + game.shown(), game.runUntil(() -> Storage.IntegerValue.LEVEL.getValue() == 5, 600));
		// The LevelUpDialog can appear a little after the level changes in Storage, so it is
		// polled for separately.
		assertTrue(game.runUntil(() -> has(LevelUpDialog.class), 60));
		assertTrue("no level up; shown:\n" + game.shown(), game.waitFor("Tap to continue", 300));
		assertTrue(game.shown().has("+50"));
		assertEquals(300, Storage.IntegerValue.MAX_HP.getValue());
		assertEquals(1050, Storage.IntegerValue.COINS.getValue()); // + 5 x 10 coins
		assertTrue(NotificationHandler.Notifications.GUILD_UNLOCKED.active);

		game.seconds(2); // the dialog takes taps once its "Tap to continue" has faded in
		game.tap("Tap to continue");
		assertTrue("no unlock notice; shown:\n" + game.shown(), game.waitFor("Guilds unlocked!", 600));
		assertTrue(has(UnlockDialog.class));
	}

	// Checks only the direct children of the dialog stage's root.
	private static boolean has (Class<?> type) {
		for (com.badlogic.gdx.scenes.scene2d.Actor a : DialogManager.getStage().getRoot().getChildren())
			if (type.isInstance(a)) return true;
		return false;
	}
}
