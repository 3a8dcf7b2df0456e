/*
 * The dungeon screen's jobs, each from the game's start: a returning player (DungeonPlayer: the save on the server
 * decides the floor) enters the normal dungeon from the title screen and uses its tiles where they show.
 */
package de.bralevik.ed.screen.screens;

import static de.bralevik.ed.screen.screens.DungeonPlayer.MAP_COAL_MINED;
import static de.bralevik.ed.screen.screens.DungeonPlayer.MAP_RAT_BEATEN;
import static de.bralevik.ed.screen.screens.DungeonPlayer.SEED_CHEST;
import static de.bralevik.ed.screen.screens.DungeonPlayer.SEED_FOUNTAIN;
import static de.bralevik.ed.screen.screens.DungeonPlayer.SEED_RAT;
import static de.bralevik.ed.screen.screens.DungeonPlayer.enter;
import static de.bralevik.ed.screen.screens.DungeonPlayer.mine;
import static de.bralevik.ed.screen.screens.DungeonPlayer.tapTile;
import static de.bralevik.ed.screen.screens.DungeonPlayer.tile;
import static de.bralevik.ed.screen.screens.DungeonPlayer.withDice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.Quest;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.dungeon.element.BlockTile;
import de.bralevik.ed.dungeon.element.EnemyElement;
import de.bralevik.ed.dungeon.element.GoblinTile;
import de.bralevik.ed.dungeon.element.TreasureElement;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.FillDialog;
import de.bralevik.ed.ui.dialog.FountainDialog;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each test starts a fresh game through enter. Counts such as coins, stamina and quest progress
 * are read as baselines before acting, and the checks compare against them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class DungeonScreenTest {

	/** The title screen's dungeon opens the normal dungeon at the saved level, built from the saved seed: the player
	 * stands at the up stairs amid the blocks around them, and the floor's only enemy is its boss. */
	@Test
	public void titleOpensTheSavedFloor () {
		GameHarness game = enter(1, SEED_RAT, 200);
		assertEquals(ConstantHolder.DungeonType.NORMAL, DungeonScreen.getDungeonType());
		// The seed read back from storage is the one the server's save carried.
		assertEquals(SEED_RAT, Storage.getSeed());
		GameHarness.Shown shown = game.shown();
		assertTrue(shown.toString(), shown.has("FLOOR 1"));
		// A shown tile line gives the tile's kind and its centre on the surface; on entering, the
		// up stairs stand at 640,360.
		assertTrue(shown.toString(), shown.lines.contains("tile   <UP 640,360>"));
		// The four neighbours lie one tile away: 93 px above and below, and 133 px to the left and
		// right.
		for (String around : new String[] {"640,267", "507,360", "773,360", "640,453"})
			assertTrue(shown.toString(), shown.lines.contains("tile   <COAL " + around + ">"));
		// The boss is told apart by its forced reward.
		assertTrue(((EnemyElement)tile(game, -1, 3)).isForcedReward());
	}

	/** Each blow on a block other than sandstone costs a point of stamina; the broken block counts for the quests and
	 * its drops (its material, coins) fly to the player's stock. Sandstone is free. */
	@Test
	public void miningSpendsStaminaAndBringsDrops () {
		GameHarness game = enter(1, SEED_RAT, 200);
		int coal = ItemInventory.getMaterialStack(ItemData.Materials.COAL).getCount(), coins = Storage.IntegerValue.COINS.getValue();
		int mined = Storage.IntegerValue.MINED.getValue(), quest = Quest.COAL_MINED.progress.getValue();
		// Coal (4 hit points) takes two blows of the level-2 pickaxe.
		BlockTile block = (BlockTile)tile(game, 0, 1);
		tapTile(game, 0, 1);
		assertEquals(2, block.hitPoints);
		assertEquals(199, Storage.IntegerValue.STAMINA.getValue());
		tapTile(game, 0, 1);
		assertTrue(block.disabled);
		assertEquals(198, Storage.IntegerValue.STAMINA.getValue());
		assertEquals(mined + 1, Storage.IntegerValue.MINED.getValue());
		assertEquals(quest + 1, Quest.COAL_MINED.progress.getValue());
		// The block above the coal is sandstone, so breaking it leaves the stamina at 198.
		mine(game, 0, 2);
		assertEquals(198, Storage.IntegerValue.STAMINA.getValue());
		// The drops have to fly to the stock before they count, so the test waits before reading
		// coal and coins.
		game.seconds(2);
		assertEquals(coal + 1, ItemInventory.getMaterialStack(ItemData.Materials.COAL).getCount());
		assertEquals(coins + 1, Storage.IntegerValue.COINS.getValue());
		// The new coin count must also show on the screen, not only in storage.
		assertTrue(game.shown().has(String.valueOf(coins + 1)));
	}

	/** Without stamina a block other than sandstone takes no blow and the stamina shop opens; so does the fight
	 * button of the pre-fight dialog with less stamina than a fight costs. */
	@Test
	public void withoutStaminaTheShopOpens () {
		// With 2 stamina, the coal at (0,1) takes both points and leaves none for the next block.
		GameHarness game = enter(1, SEED_RAT, 2);
		mine(game, 0, 1);
		assertEquals(0, Storage.IntegerValue.STAMINA.getValue());
		// The tile to the right of the up stairs is coal as well, so a blow on it needs stamina.
		BlockTile coal = (BlockTile)tile(game, 1, 0);
		int hitPoints = coal.hitPoints;
		tapTile(game, 1, 0);
		assertTrue(game.waitFor(KeySet.FILLSTAMINA_ACTION.translate(), 120));
		assertTrue(DialogManager.getDialog(DialogManager.getCount() - 1) instanceof FillDialog);
		// Unchanged hit points show that no blow landed.
		assertEquals(hitPoints, coal.hitPoints);
		assertFalse(coal.disabled);
	}

	/** The menu's toggle slides the menu's buttons out of sight and, tapped again, back into reach. */
	@Test
	public void menuToggleHidesAndShowsTheButtons () {
		GameHarness game = enter(1, SEED_RAT, 200);
		assertTrue(game.shown().toString(), game.shown().buttons().contains("Icon_Sprite_Btn_Inventory"));
		// The toggle's name changes with its state, so hiding taps "Btn_Sprite_Menu_off" and
		// showing taps "Btn_Sprite_Menu_on". settle gives the slide time to end before the buttons
		// are listed.
		game.tap("Btn_Sprite_Menu_off").settle(30, 300);
		assertFalse(game.shown().toString(), game.shown().buttons().contains("Icon_Sprite_Btn_Inventory"));
		game.tap("Btn_Sprite_Menu_on").settle(30, 300);
		assertTrue(game.shown().toString(), game.shown().buttons().contains("Icon_Sprite_Btn_Inventory"));
	}

	/** A stamina fountain asks, then fills the stamina up to its maximum, and is used up. */
	@Test
	public void fountainFillsStamina () {
		GameHarness game = enter(2, SEED_FOUNTAIN, 100);
		// Three sandstones are broken, two rows straight down and then one to the left, to reach
		// the fountain at (-1,-3).
		mine(game, 0, -1);
		mine(game, 0, -2);
		mine(game, -1, -2);
		TreasureElement fountain = (TreasureElement)tile(game, -1, -3);
		tapTile(game, -1, -3);
		assertTrue(game.waitFor(KeySet.FOUNTAINDIALOG_STAMINA_QUESTION.translate(), 120));
		assertTrue(DialogManager.getDialog(0) instanceof FountainDialog);
		game.tap(KeySet.DECISIONS_YES.translate());
		// Not asserted; the stamina check below tells whether the dialog did its work.
		game.runUntil(() -> DialogManager.getCount() == 0, 300);
		assertEquals(Storage.IntegerValue.MAX_STAMINA.getValue(), Storage.IntegerValue.STAMINA.getValue());
		assertTrue(fountain.consumed);
	}

	/** A chest whose trap stays shut opens at once: it is used up and its coins fly to the player. */
	@Test
	public void chestGivesLoot () {
		GameHarness game = enter(2, SEED_CHEST, 200);
		mine(game, 0, 1);
		mine(game, 0, 2);
		TreasureElement chest = (TreasureElement)tile(game, 0, 3);
		// Waiting lets the drops of the two broken blocks arrive first, so the coin baseline holds
		// only what the chest brings.
		game.seconds(2);
		int coins = Storage.IntegerValue.COINS.getValue();
		// Drawing 0.9 for every float keeps the trap's chance from coming up;
		// trappedChestIsDisarmed draws 0 to set it off.
		withDice(0.9f, () -> tapTile(game, 0, 3));
		assertTrue(chest.activated && chest.consumed);
		game.seconds(2);
		assertTrue(Storage.IntegerValue.COINS.getValue() > coins);
		// With the trap shut, no dialog is opened at all.
		assertEquals(0, DialogManager.getCount());
	}

	/** A chest whose trap goes off shows the trap over the map; three taps in time disarm it, which counts for the
	 * quests, and the chest opens with its loot. */
	@Test
	public void trappedChestIsDisarmed () {
		GameHarness game = enter(2, SEED_CHEST, 200);
		mine(game, 0, 1);
		mine(game, 0, 2);
		TreasureElement chest = (TreasureElement)tile(game, 0, 3);
		game.seconds(2);
		int coins = Storage.IntegerValue.COINS.getValue(), thief = Quest.THIEF.progress.getValue();
		withDice(0f, () -> tapTile(game, 0, 3));
		String defuse = KeySet.TRAP_DEFUSE.translate();
		assertTrue(game.shown().toString(), game.waitFor(defuse, 60));
		assertFalse(chest.consumed);
		// Three quick taps, then two frames for the last one to be handled.
		game.tap(defuse).tap(defuse).tap(defuse).frames(2);
		assertFalse(game.shown().has(defuse));
		assertTrue(chest.consumed);
		assertEquals(thief + 1, Quest.THIEF.progress.getValue());
		game.seconds(2);
		assertTrue(Storage.IntegerValue.COINS.getValue() > coins);
	}

	/** Now and then a treasure goblin jumps out of a mined block: three hits make him drop his sack, and a tap on the
	 * sack loots it. */
	@Test
	public void goblinDropsHisSack () {
		GameHarness game = enter(1, SEED_RAT, 200);
		mine(game, 0, 1);
		// The block at (0,1) is mined with the normal dice; only the tap that breaks (0,2) draws
		// 0, so the goblin's chance comes up there.
		withDice(0f, () -> tapTile(game, 0, 2));
		// The map now holds a goblin tile where the sandstone was.
		GoblinTile goblin = (GoblinTile)tile(game, 0, 2);
		assertTrue(game.shown().toString(), game.shown().has("GOBLIN"));
		tapTile(game, 0, 2);
		tapTile(game, 0, 2);
		// Two hits are not enough, so he is still chasing.
		assertEquals(ConstantHolder.GoblinState.CHASING, goblin.state);
		tapTile(game, 0, 2);
		assertEquals(ConstantHolder.GoblinState.HIDING, goblin.state);
		game.seconds(2);
		// The baseline is taken after the drops from the hits have landed.
		int coins = Storage.IntegerValue.COINS.getValue();
		tapTile(game, 0, 2);
		assertEquals(ConstantHolder.GoblinState.RECOVER, goblin.state);
		game.seconds(2);
		assertTrue(Storage.IntegerValue.COINS.getValue() > coins);
		// Once the sack is looted, the tile is a block again.
		assertTrue(tile(game, 0, 2) instanceof BlockTile);
	}

	/** While the floor's boss lives, the down stairs only tell how many bosses are left. */
	@Test
	public void downStairsWaitForTheBoss () {
		// The saved map has the coal left of the up stairs mined but the rat alive, so the down
		// stairs two columns to the left can be reached while the boss lives.
		GameHarness game = enter(1, SEED_RAT, 200, "currentmap", MAP_COAL_MINED);
		assertTrue(tile(game, -1, 0).disabled);
		assertFalse(tile(game, -1, 3).disabled);
		DungeonScreen floor = (DungeonScreen)game.screen();
		tapTile(game, -2, 0);
		assertTrue(game.shown().toString(), game.waitFor(KeySet.LEAVEDIALOG_BOSSLEFT_TEXT.translate(), 120));
		// "1" is the count of bosses left.
		assertTrue(game.shown().texts().contains("1"));
		game.tap(KeySet.LEAVEDIALOG_BOSSLEFT_BUTTON.translate());
		assertTrue(game.runUntil(() -> DialogManager.getCount() == 0, 300));
		game.seconds(1);
		// The very same screen object stays, so no new floor was built and the level stays 1.
		assertSame(floor, game.screen());
		assertEquals(1, Storage.IntegerValue.DUNGEONLEVEL.getValue());
	}

	/** With the boss beaten the down stairs ask, then lead one floor deeper: a new map on a new seed. */
	@Test
	public void downStairsLeadToTheNextFloor () {
		// With the rat beaten too, the saved map leaves no boss on the floor.
		GameHarness game = enter(1, SEED_RAT, 200, "currentmap", MAP_RAT_BEATEN);
		assertTrue(tile(game, -1, 3).disabled);
		DungeonScreen floor = (DungeonScreen)game.screen();
		int quest = Quest.DUNGEONMASTER.progress.getValue();
		tapTile(game, -2, 0);
		assertTrue(game.shown().toString(), game.waitFor(KeySet.LEAVEDIALOG_BOSSESDEAD_TEXT.translate(), 120));
		game.tap(KeySet.DECISIONS_YES.translate());
		// The screen object changes first; awaitDungeon then waits until the new floor has loaded.
		game.runUntil(() -> game.screen() != floor, 300);
		DungeonPlayer.awaitDungeon(game);
		assertEquals(2, Storage.IntegerValue.DUNGEONLEVEL.getValue());
		assertNotEquals(SEED_RAT, Storage.getSeed());
		assertTrue(game.shown().toString(), game.shown().has("FLOOR 2"));
		assertEquals(quest + 1, Quest.DUNGEONMASTER.progress.getValue());
		// The block above the up stairs is whole again, so the new floor does not reuse the saved
		// map.
		assertFalse(tile(game, 0, 1).disabled);
	}

	/** Leaving by the up stairs asks, then goes back to the title screen with the floor saved: the next visit shows
	 * it as it was left. Pausing the game (another app comes to the front) saves it too, and after the game is closed
	 * and started again the floor is as it was. */
	@Test
	public void floorIsKeptOnLeavingAndPausing () {
		GameHarness game = enter(1, SEED_RAT, 200);
		mine(game, 0, 1);
		tapTile(game, 0, 0);
		// The question spans several lines, and only its first line is looked for.
		assertTrue(game.shown().toString(), game.waitFor(KeySet.LEAVEDUNGEONDIALOG_QUESTION.translate().split("\n")[0], 120));
		game.tap(KeySet.DECISIONS_YES.translate());
		// Entering again builds the floor from the save made on leaving.
		DungeonPlayer.toDungeon(game);
		assertTrue(tile(game, 0, 1).disabled);
		assertFalse(tile(game, 0, 2).disabled);
		mine(game, 0, 2);
		// The saved map is still the one from leaving, before (0,2) was mined.
		String left = Storage.StringValue.SAVEMAP.value;
		// Pausing writes the saved map anew, now with (0,2) mined.
		game.host().controller().pause();
		assertNotEquals(left, Storage.StringValue.SAVEMAP.value);
		game.host().controller().resume();
		game.frames(10);
		// After the restart the floor is loaded again from the save, with both mined tiles and the
		// untouched coal to the right.
		game = DungeonPlayer.toDungeon(game.restart());
		assertTrue(tile(game, 0, 1).disabled);
		assertTrue(tile(game, 0, 2).disabled);
		assertFalse(tile(game, 1, 0).disabled);
	}
}
