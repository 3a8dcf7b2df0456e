/*
 * Drives the game's tutorials end to end through the harness, tapping by text, image name or
 * FunctionalObject and waiting on shown texts, screens or tutorial state. New-player tests start
 * from newPlayer and share mineAndCraft, which carries the first tutorial through the blacksmith;
 * returning players start from SavedPlayer saves that list the phases already done. Dungeon taps
 * go through tapTile, which waits for the tile to stop moving; mine and open repeat taps until the
 * tile's state flips, and mineTo digs a breadth-first shortest way through stone. Results are read
 * from Tutorial and TutorialPhase, Storage and the server save through saved.
 */
package de.bralevik.ed.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.dungeon.element.BlockTile;
import de.bralevik.ed.dungeon.element.TreasureElement;
import de.bralevik.ed.model.DungeonGenerator;
import de.bralevik.ed.rewards.SavedPlayer;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.BlacksmithScreen;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.FightScreen;
import de.bralevik.ed.screen.screens.GuildPortalScreen;
import de.bralevik.ed.screen.screens.GuildScreen;
import de.bralevik.ed.screen.screens.InventoryScreen;
import de.bralevik.ed.screen.screens.PortalScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.tutorial.boss.BossFightStep;
import de.bralevik.ed.tutorial.boss.CraftStep;
import de.bralevik.ed.tutorial.boss.FightTutorial;
import de.bralevik.ed.tutorial.boss.FountainStep;
import de.bralevik.ed.tutorial.boss.MineStep;
import de.bralevik.ed.tutorial.boss.SpecialStepTutorial;
import de.bralevik.ed.ui.MainMenu;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.HpCalculator;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs under Robolectric with the GDX surface view and graphics shadows, so each test drives a
 * whole game in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class TutorialTest {

	/** A new player from the first screen through the whole first-dungeon tutorial to the title screen: Nora's welcome,
	 * mining (sandstone, then coal with its stamina), the skeleton's loot, the gold chest's trap disarmed by taps, the
	 * blueprint crafted at the blacksmith (finished for gems) and the gear equipped, the fountain, the first fight with a
	 * scroll, the minion's fragments, the health upgrade, the boss with the new minion, the avatar and name (which make
	 * the account), and the stairs. Nothing is saved while it runs; once done it is saved on the device and the server,
	 * and each of its steps was tracked. */
	@Test
	public void newPlayerIsGuidedThroughTheFirstDungeon () {
		// newPlayer stops at the welcome; mineAndCraft carries the game to the message that leads
		// back into the dungeon.
		GameHarness game = newPlayer();
		mineAndCraft(game);
		// Back in the dungeon: the weapon and the armor equipped in the inventory.
		assertTrue(game.waitFor(KeySet.TUTORIAL_CRAFT_8.translate(), 600));
		// The inventory is opened through the in-game menu's button, reached by FunctionalObject
		// rather than by text.
		SavedPlayer.tap(game, FunctionalObject.IN_GAME_UI.get(MainMenu.class).inventoryButton);
		assertTrue(game.waitFor(KeySet.TUTORIAL_CRAFT_9.format(KeySet.INVENTAR_EQUIP.translate()), 600));
		// Equipping is tried up to three rounds, each tapping the first equip view and then the
		// equip button, and stops once the next message shows; the check after the loop fails if
		// three were not enough.
		for (int i = 0; i < 3 && !game.waitFor(KeySet.TUTORIAL_CRAFT_10.translate(), 60); i++) {
			SavedPlayer.tap(game, (Actor)FunctionalObject.INVENTORY_EQUIP_VIEWS.get(Object[].class)[0]);
			assertTrue(game.waitFor(KeySet.INVENTAR_EQUIP.translate(), 300));
			SavedPlayer.tap(game, FunctionalObject.INVENTORY_EQUIP_BUTTON.get(Actor.class));
		}
		assertTrue(game.waitFor(KeySet.TUTORIAL_CRAFT_10.translate(), 60));
		// Leaving the inventory hands over to the fountain step, awaited below with no transition
		// running.
		SavedPlayer.tap(game, FunctionalObject.BACK_BUTTON.get(Actor.class));
		// The fountain.
		assertTrue(game.runUntil(() -> Tutorial.getInstance().currentStep instanceof FountainStep && !game.transitioning(), 600));
		// The fountain sits at (3, 17), but the stone before it differs between runs, so mineTo
		// digs a way up to it.
		mineTo(game, 3, 17);
		assertTrue("no fountain; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_FOUNTAIN_1.translate(), 300));
		open(game, 3, 17);
		// The confirm button is tapped only once the dialog's opening animation is over and
		// another second has passed.
		assertTrue(game.runUntil(() -> DialogManager.getCount() > 0 && !DialogManager.getDialog(0).isAnimating(), 300));
		game.seconds(1);
		SavedPlayer.tap(game, FunctionalObject.FOUNTAIN_CONFIRM_BUTTON.get(Actor.class));
		// The first fight: the monster, a scroll for the fight, the fight's tips and the scroll used.
		assertTrue(game.runUntil(() -> Tutorial.getInstance().currentStep instanceof FightTutorial, 300));
		mineTo(game, 2, 21);
		assertTrue("no monster; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_FIGHT_1.translate(), 300));
		tapTile(game, 2, 21);
		// After the monster is tapped, the new-monster notice needs a moment before it takes taps.
		game.seconds(1.5f).tap("Tap to continue"); // a new monster
		assertTrue(game.waitFor(KeySet.TUTORIAL_FIGHT_2.translate(), 300));
		SavedPlayer.tap(game, FunctionalObject.FIGHT_PREFIGHT_SKILL_SLOTS.get(Actor.class));
		assertTrue(game.waitFor(KeySet.TUTORIAL_FIGHT_3.translate(), 300));
		SavedPlayer.tap(game, FunctionalObject.FIGHT_PREFIGHT_SKILL.get(Actor.class));
		assertTrue(game.waitFor(KeySet.TUTORIAL_FIGHT_4.translate(), 300));
		SavedPlayer.tap(game, FunctionalObject.FIGHT_PREFIGHT_BUTTON.get(Actor.class));
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof FightScreen, 600));
		// Each pair is a tip's text and its button; the loop waits for each text before tapping,
		// so the tips must come in this order.
		String[][] tips = {{KeySet.TUTORIAL_FIGHT_5.translate(), KeySet.TUTORIAL_FIGHT_5_CONFIRM.translate()},
			{KeySet.TUTORIAL_FIGHT_6.translate(), KeySet.TUTORIAL_FIGHT_6_CONFIRM.translate()},
			{KeySet.TUTORIAL_FIGHT_7.translate(), KeySet.TUTORIAL_FIGHT_7_CONFIRM.translate()},
			{KeySet.TUTORIAL_FIGHT_8.translate(), KeySet.TUTORIAL_FIGHT_8_CONFIRM.translate()}};
		for (String[] tip : tips) {
			assertTrue("no tip; shown:\n" + game.shown(), game.waitFor(tip[0], 600));
			game.tap(tip[1]);
		}
		assertTrue(game.waitFor(KeySet.TUTORIAL_FIGHT_10.translate(), 600));
		game.seconds(1);
		// The scroll's skill first, then the enemy as its target, each after a second so the fight
		// screen takes the tap.
		SavedPlayer.tap(game, FunctionalObject.FIGHT_SKILL.get(Actor.class));
		game.seconds(1);
		SavedPlayer.tap(game, FunctionalObject.FIGHT_ENEMY.get(Actor.class));
		assertTrue("the scroll is not used; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_FIGHT_11.translate(), 300));
		game.tap(KeySet.TUTORIAL_FIGHT_11_CONFIRM.translate());
		// Back in the dungeon after the win: the minion's fragments, then the hero's health.
		assertTrue("no fragments; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_FRAGMENT_1.translate(), 1800));
		game.tap(KeySet.TUTORIAL_FRAGMENT_1_CONFIRM.translate());
		assertTrue(game.waitFor(KeySet.TUTORIAL_HEALTH_1.translate(), 600));
		SavedPlayer.tap(game, FunctionalObject.IN_GAME_UI.get(MainMenu.class).xpBar);
		assertTrue(game.waitFor(KeySet.TUTORIAL_HEALTH_2.translate(), 600));
		game.tap(KeySet.TUTORIAL_FRAGMENT_1_CONFIRM.translate());
		assertTrue(game.waitFor(KeySet.TUTORIAL_HEALTH_3.translate(), 600));
		// Max health before the upgrade, to prove the upgrade raised it.
		int maxHp = HpCalculator.calcMaxHp();
		SavedPlayer.tap(game, FunctionalObject.UPGARDE_HEALTH_BUTTON.get(Actor.class));
		assertTrue(game.waitFor(KeySet.TUTORIAL_HEALTH_4.translate(), 600));
		assertTrue(HpCalculator.calcMaxHp() > maxHp);
		game.tap(KeySet.TUTORIAL_FRAGMENT_1_CONFIRM.translate());
		// The boss, with the new minion at the hero's side.
		assertTrue(game.runUntil(() -> Tutorial.getInstance().currentStep instanceof BossFightStep, 300));
		mineTo(game, 2, 23);
		assertTrue("no boss; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_BOSS_1.translate(), 600));
		tapTile(game, 2, 23);
		game.seconds(1.5f).tap("Tap to continue"); // a new monster
		assertTrue(game.waitFor(KeySet.TUTORIAL_BOSS_2.translate(), 600));
		// The minion choice opens a second dialog over the prefight one, hence a count of at least
		// 2 and getDialog(1).
		game.tap("minion_select");
		assertTrue(game.runUntil(() -> DialogManager.getCount() >= 2 && !DialogManager.getDialog(1).isAnimating(), 300));
		game.seconds(1);
		SavedPlayer.tap(game, FunctionalObject.FIGHT_PREFIGHT_MINION_CHOOSE.get(Actor.class));
		assertTrue(game.waitFor(KeySet.TUTORIAL_BOSS_3.translate(), 600));
		SavedPlayer.tap(game, FunctionalObject.FIGHT_PREFIGHT_BUTTON.get(Actor.class));
		assertTrue(game.waitFor(KeySet.TUTORIAL_BOSS_4.translate(), 900));
		game.tap(KeySet.TUTORIAL_BOSS_4_CONFIRM.translate());
		// The boss fight is awaited through the fragments message that follows it, with the
		// longest wait of the test.
		assertTrue("no boss fragments; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_FRAGMENT_1_CONFIRM.translate(), 3000));
		game.tap(KeySet.TUTORIAL_FRAGMENT_1_CONFIRM.translate());
		// The name entry: an avatar, the name, the terms; then down the stairs to the title screen.
		assertTrue("no name entry; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_COMPLETE_1.translate(), 600));
		// The name entry's parts are fields of the current step, reached by reflection through
		// stepActor.
		SavedPlayer.tap(game, stepActor("avatarActor"));
		game.tap("Select");
		assertTrue(game.waitFor(KeySet.TUTORIAL_COMPLETE_2.translate(), 600));
		SavedPlayer.tap(game, stepActor("nameActor"));
		game.type("Hero");
		// This Okay closes the text input; the step's own okay button then submits the name.
		game.tap("Okay"); // the name's input
		SavedPlayer.tap(game, stepActor("okayButton"));
		game.tap("Agree to GTC and continue").tap("I agree");
		assertTrue("the name is not taken; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_COMPLETE_3.format("Hero"), 600));
		// Id 1: the first account made on the test server.
		assertEquals(1, Storage.IntegerValue.USERID.getValue()); // the account the name made
		tapTile(game, 2, 24);
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen && !game.transitioning(), 1200));
		assertTrue(TutorialPhase.START.isCompleted());
		assertFalse(Tutorial.isRunning());
		assertEquals("Hero", Storage.StringValue.NAME.value);
		// Done, the first tutorial is saved, on the device and on the server.
		assertTrue(game.runUntil(() -> Storage.StringValue.COMPLETED_TUTORIALS.value.equals("[\"START\"]"), 600));
		assertTrue(game.runUntil(() -> saved(game, 1).equals("[\"START\"]"), 600));
		List<String> tracked = game.server().trackedRequests();
		// Each step must appear in some request under tracking/tutorial; the numbers in the names
		// give the steps' order.
		for (String step : new String[] {"1_MineStep", "2_SpecialStep", "3_CraftStep", "4_FountainStep", "5_PVEStep", "6_FragmentStep",
			"7_HealthStep", "8_PVEBossStep", "9_CompleteStep"})
			assertTrue(step + " is not tracked: " + tracked, tracked.stream().anyMatch(t -> t.startsWith("tracking/tutorial") && t.contains(step)));
	}

	/** The first tutorial is saved only when it is done: a new player who leaves in the middle of it finds the tutorial
	 * dungeon again, from its first step, when the game starts again. */
	@Test
	public void restartInTheFirstTutorialBeginsItAgain () {
		GameHarness game = newPlayer();
		// Confirms the welcome and mines two stones, leaving the player inside the mining step.
		game.tap(KeySet.TUTORIAL_WELCOME_1_CONFIRM.translate());
		mine(game, 7, 4);
		mine(game, 7, 5);
		assertTrue(Tutorial.getInstance().currentStep instanceof MineStep);

		// restart starts the game again from what was stored; Boolean.getBoolean reads the print
		// system property.
		game = game.restart().printing(Boolean.getBoolean("print"));
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof DungeonScreen, 3000));
		assertTrue("no welcome; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_WELCOME_1.translate(), 600));
		assertTrue(Tutorial.getInstance().currentStep instanceof MineStep);
		assertFalse(TutorialPhase.START.isCompleted());
		// Stone (7, 5), mined before the restart, is whole again: the tutorial dungeon was built
		// anew, not restored.
		assertFalse(((BlockTile)map().tiles[7][5]).mined);
		// No account was made, so USERID still holds -1.
		assertEquals(-1, Storage.IntegerValue.USERID.getValue());
	}

	/** A returning player whose save lacks the later tutorials: the daily challenge's starts when its dialog first opens
	 * and, once done, is saved (on the device and the server); after a restart it stays done while the video bonus's
	 * still starts when that dialog first opens. */
	@Test
	public void laterTutorialsStartOnFirstOpenAndStayDoneAfterRestart () {
		// The save lacks CHALLENGE and VIDEO, so those two tutorials are still to come.
		GameHarness game = SavedPlayer.start("userlevel", 4, "tutorial", "[\"START\",\"ARENA\",\"PORTAL\",\"GUILD\",\"GUILD_PORTAL\"]")
			.printing(Boolean.getBoolean("print"));
		assertFalse(Tutorial.isRunning());
		SavedPlayer.tap(game, SavedPlayer.images("challenge_icon").get(0));
		assertTrue("no challenge tutorial; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_CHALLENGE_1.translate(), 600));
		game.tap(KeySet.TUTORIAL_CHALLENGE_1_CONFIRM.translate());
		assertTrue(game.waitFor(KeySet.TUTORIAL_CHALLENGE_2.translate(), 300));
		// The challenge's second message closes with the same confirm text as the first.
		game.tap(KeySet.TUTORIAL_CHALLENGE_1_CONFIRM.translate());
		assertTrue(game.runUntil(() -> !Tutorial.isRunning(), 300));
		assertTrue(TutorialPhase.CHALLENGE.isCompleted());

		game = game.restart().printing(Boolean.getBoolean("print"));
		// A final copy for the lambda, since game is reassigned and a lambda may only use
		// effectively final locals.
		GameHarness restarted = game;
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen && !restarted.transitioning(), 3000));
		assertTrue(TutorialPhase.CHALLENGE.isCompleted());
		assertFalse(TutorialPhase.VIDEO.isCompleted());
		// The server save of player 1 must hold the finished challenge tutorial and not yet the
		// video one.
		assertTrue(saved(game, 1).contains("CHALLENGE"));
		assertFalse(saved(game, 1).contains("VIDEO"));

		SavedPlayer.tap(game, SavedPlayer.images("Icon_Sprite_Btn_Tv").get(0));
		assertTrue("no video tutorial; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_VIDEO_1_1.translate(), 600));
		assertTrue(TutorialPhase.VIDEO.isActive());
	}

	/** A returning player who has not seen the portals: the portal tutorial starts when the portal screen first opens. */
	@Test
	public void portalTutorialStartsWhenThePortalsFirstOpen () {
		// The save lacks PORTAL, so the portal tutorial is still to come.
		GameHarness game = SavedPlayer.start("userlevel", 10, "tutorial", "[\"START\",\"ARENA\",\"GUILD\",\"GUILD_PORTAL\",\"VIDEO\",\"CHALLENGE\"]")
			.printing(Boolean.getBoolean("print"));
		game.tap("circle"); // the portal, open from level 10
		assertTrue("no portal tutorial; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_PORTAL_1.translate(), 900));
		assertTrue(ScreenManager.currentScreen instanceof PortalScreen);
		assertTrue(TutorialPhase.PORTAL.isActive());
		game.tap(KeySet.TUTORIAL_PORTAL_1_CONFIRM.translate());
		// The phase is completed only once its message is confirmed and the tutorial has stopped.
		assertTrue(game.runUntil(() -> TutorialPhase.PORTAL.isCompleted() && !Tutorial.isRunning(), 300));
	}

	/** An actor the current step keeps (the name entry's parts of its dialog). */
	private static Actor stepActor (String field) {
		try {
			// getDeclaredField finds only fields declared on the step's own class; a missing field
			// or a failed access becomes an IllegalStateException.
			java.lang.reflect.Field f = Tutorial.getInstance().currentStep.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return (Actor)f.get(Tutorial.getInstance().currentStep);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The first tutorial from Nora's welcome through mining, the skeleton's loot, the chest's trap and the two crafts at
	 * the blacksmith (the first finished for gems), up to the way back into the dungeon. */
	private static void mineAndCraft (GameHarness game) {
		// The stones at column 7, rows 4 to 7, are mined in order; the last is coal and takes more
		// taps.
		game.tap(KeySet.TUTORIAL_WELCOME_1_CONFIRM.translate());
		assertTrue(game.waitFor(KeySet.TUTORIAL_MINE_1.translate(), 300));
		mine(game, 7, 4);
		mine(game, 7, 5);
		mine(game, 7, 6);
		mine(game, 7, 7); // coal: a few blows, and stamina
		assertTrue(game.waitFor(KeySet.TUTORIAL_MINE_2.translate(), 300));
		// After the coal's message any further stone ends the mining step and starts the special
		// elements.
		mine(game, 6, 7); // any other stone: the special elements next
		assertTrue(game.runUntil(() -> Tutorial.getInstance().currentStep instanceof SpecialStepTutorial, 300));
		mine(game, 5, 7);
		mine(game, 4, 7);
		assertTrue("no skeleton; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_SPECIAL_1.translate(), 300));
		// Coins before the skeleton and the chest; both must together raise them by the check
		// after the trap.
		int gold = Storage.IntegerValue.COINS.getValue();
		open(game, 4, 8);
		assertTrue(game.waitFor(KeySet.TUTORIAL_SPECIAL_2.translate(), 300));
		mine(game, 5, 8); // coal
		mineTo(game, 3, 12);
		assertTrue("no chest; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_SPECIAL_3.translate(), 300));
		open(game, 3, 12);
		assertTrue("no trap; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_SPECIAL_4.translate(), 300));
		// Five taps at one point disarm the trap; fewer leave the crafting message unshown.
		for (int i = 0; i < 5; i++)
			game.tap(640, 360);
		assertTrue("the trap is not disarmed; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_CRAFT_1.translate(), 300));
		assertTrue(Tutorial.getInstance().currentStep instanceof CraftStep);
		assertTrue(Storage.IntegerValue.COINS.getValue() > gold);

		game.tap("Icon_Sprite_Btn_Crafting");
		assertTrue(game.waitFor(KeySet.TUTORIAL_CRAFT_2.translate(), 600));
		assertTrue(ScreenManager.currentScreen instanceof BlacksmithScreen);
		SavedPlayer.tap(game, FunctionalObject.CRAFT_BUTTON.get(Actor.class));
		assertTrue(game.waitFor(KeySet.TUTORIAL_CRAFT_3.format(KeySet.BLACKSMITH_CRAFT.translate()), 300));
		SavedPlayer.tap(game, FunctionalObject.CRAFT_BUTTON.get(Actor.class));
		assertTrue(game.waitFor(KeySet.TUTORIAL_CRAFT_4.translate(), 300));
		// Gems before the first craft is finished; finishing it costs 2.
		int premium = PremiumHandler.getTotalPremium();
		// Up to three taps on Collect, stopping as soon as the craft shows as done.
		for (int i = 0; i < 3 && !game.waitFor("Crafted!", 60); i++)
			game.tap("Collect");
		assertTrue("the craft is not finished; shown:\n" + game.shown(), game.waitFor("Crafted!", 60));
		assertEquals(premium - 2, PremiumHandler.getTotalPremium());
		// While the first tutorial runs, nothing of it is saved.
		assertTrue(TutorialPhase.START.isActive());
		assertEquals("", Storage.StringValue.COMPLETED_TUTORIALS.value);
		game.seconds(1.5f).tap("Tap to continue");
		assertTrue(game.waitFor(KeySet.TUTORIAL_CRAFT_5.format(KeySet.BLACKSMITH_CRAFT.translate()), 300));
		SavedPlayer.tap(game, FunctionalObject.CRAFT_BUTTON.get(Actor.class));
		// The armor choice opens a dialog; its button is tapped after the animation and a second.
		assertTrue(game.runUntil(() -> DialogManager.getCount() > 0 && !DialogManager.getDialog(0).isAnimating(), 300));
		game.seconds(1);
		SavedPlayer.tap(game, FunctionalObject.CRAFT_ARMOR_CHOSE_BUTTON.get(Actor.class));
		assertTrue(game.waitFor(KeySet.TUTORIAL_CRAFT_6.format(KeySet.BLACKSMITH_CRAFT.translate()), 300));
		SavedPlayer.tap(game, FunctionalObject.CRAFT_BUTTON.get(Actor.class));
		assertTrue(game.waitFor(KeySet.TUTORIAL_CRAFT_7.translate(), 300));
		// The second craft is collected the same way; the next tap continues the tutorial.
		for (int i = 0; i < 3 && !game.waitFor("Crafted!", 60); i++)
			game.tap("Collect");
		game.seconds(1.5f).tap("Tap to continue");
	}

	/** A new player who crafts in the first tutorial and then skips it (a new account): on the title screen the crafted
	 * weapon, not equipped, opens its popup, and Sell pays its coins and takes it from the inventory. */
	@Test
	public void craftedItemSellsAfterTheFirstTutorialIsSkipped () {
		GameHarness game = newPlayer();
		mineAndCraft(game);
		assertTrue(game.waitFor(KeySet.TUTORIAL_CRAFT_8.translate(), 600));
		// Skipping makes a new account named by the text typed into the name field.
		game.tap("Skip").tap("Create new").tap("Name").type("Newbie").tap("Okay");
		game.settle(30, 300);
		// A second Okay, after the first has been taken in, moves on to the terms.
		game.tap("Okay");
		game.tap("Agree to GTC and continue").tap("I agree");
		assertTrue("the title screen is not reached; shown:\n" + game.shown(), game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen && !game.transitioning(), 1800));
		assertFalse(Tutorial.isRunning());
		assertTrue(game.waitFor("Tap to continue", 600));
		// Two seconds pass before the achievement's notice takes taps.
		game.seconds(2).tap("Tap to continue"); // the tutorial's achievement
		assertTrue(game.waitFor("Starter Package", 600));
		// The starter package offer is closed before the inventory is opened.
		game.settle(30, 300).tap("exit").settle(30, 300).tap("Icon_Sprite_Btn_Inventory");
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof InventoryScreen && !game.transitioning(), 600));
		// The crafted weapon and armor lie in the bag (the skip equipped the knife and the armor it grants).
		int coins = Storage.IntegerValue.COINS.getValue(), items = ItemInventory.getEquipItems().size;
		game.settle(30, 600).tap("4");
		// The popup's sell price, 20, is what the coins must rise by.
		assertTrue("no item popup; shown:\n" + game.shown(), game.waitFor("Sell | 20", 120));
		game.tap("Sell").settle(10, 120);
		assertEquals(coins + 20, Storage.IntegerValue.COINS.getValue());
		// The sold weapon leaves the inventory: one equip item fewer.
		assertEquals(items - 1, ItemInventory.getEquipItems().size);
	}

	/** A new player's game, up to Nora's welcome in the tutorial dungeon. */
	private static GameHarness newPlayer () {
		// A fresh start with no save, which the game sends straight into the tutorial dungeon.
		GameHarness game = GameHarness.start().printing(Boolean.getBoolean("print"));
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof DungeonScreen, 3000));
		assertTrue("no welcome; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_WELCOME_1.translate(), 600));
		return game;
	}

	private static DungeonGenerator map () {
		// The dungeon's tile grid, indexed as tiles[x][y].
		return FunctionalObject.ELEMENT_MAP.get(DungeonGenerator.class);
	}

	/** Taps the tile once it has stopped moving (the view follows the fairy). */
	private static void tapTile (GameHarness game, int x, int y) {
		// Screen position of the tile's centre before any move.
		Vector2 at = centre(map().tiles[x][y]);
		// Off the view: the player drags the view there.
		if (at.x < 100 || at.y < 100 || at.x > GameHarness.WIDTH - 100 || at.y > GameHarness.HEIGHT - 100)
			((DungeonScreen)ScreenManager.currentScreen).centerOn(map().tiles[x][y]);
		// Polls every 3 frames, up to 100 times, until the centre moves less than 0.5 between two
		// polls; the tap then goes to that last position.
		for (int i = 0; i < 100; i++) {
			game.frames(3);
			Vector2 now = centre(map().tiles[x][y]);
			if (now.epsilonEquals(at, 0.5f)) break;
			at = now;
		}
		game.tap(at.x, at.y);
	}

	private static Vector2 centre (Actor actor) {
		// The actor's centre in its own coordinates goes to stage and then to screen coordinates,
		// which game.tap expects.
		Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return actor.getStage().stageToScreenCoordinates(v);
	}

	/** Taps the stone until it is mined. */
	private static void mine (GameHarness game, int x, int y) {
		BlockTile block = (BlockTile)map().tiles[x][y];
		// Up to 10 taps, enough for coal's several blows; the assertion reports the tile and the
		// screen if it still stands.
		for (int i = 0; i < 10 && !block.mined; i++)
			tapTile(game, x, y);
		assertTrue("not mined: " + x + "," + y + "; shown:\n" + game.shown(), block.mined);
	}

	/** Taps the treasure until it is opened. */
	private static void open (GameHarness game, int x, int y) {
		TreasureElement treasure = (TreasureElement)map().tiles[x][y];
		// Up to 5 taps; a treasure counts as opened once activated is set.
		for (int i = 0; i < 5 && !treasure.activated; i++)
			tapTile(game, x, y);
		assertTrue("not opened: " + x + "," + y, treasure.activated);
	}

	/** Mines the shortest way through stone from the mined area to a tile next to (tx, ty) (the deeper rows of the
	 * tutorial dungeon differ from run to run). */
	private static void mineTo (GameHarness game, int tx, int ty) {
		// Breadth-first search over grid cells flattened as x * h + y; prev holds each cell's
		// predecessor and stays null for the starting cells.
		DungeonGenerator m = map();
		int h = m.height;
		int[][] prev = new int[m.width * h][];
		boolean[] seen = new boolean[m.width * h];
		ArrayDeque<int[]> queue = new ArrayDeque<>();
		// Every mined stone and opened treasure is a starting cell, so the way may begin anywhere
		// in the dug area.
		for (int x = 0; x < m.width; x++)
			for (int y = 0; y < h; y++)
				if (m.tiles[x][y] instanceof BlockTile && ((BlockTile)m.tiles[x][y]).mined
					|| m.tiles[x][y] instanceof TreasureElement && ((TreasureElement)m.tiles[x][y]).activated) {
					queue.add(new int[] {x, y});
					seen[x * h + y] = true;
				}
		while (!queue.isEmpty()) {
			int[] c = queue.poll();
			// The first cell found beside the target ends the search, making the way a shortest
			// one; the target itself is never mined.
			if (Math.abs(c[0] - tx) + Math.abs(c[1] - ty) == 1) {
				List<int[]> path = new ArrayList<>();
				// Walks prev back to a starting cell, whose prev is null and is left out;
				// inserting at 0 puts the cells in digging order. Example: start (2, 19) and stone
				// (2, 20) toward (2, 21) give the path [(2, 20)]; a starting cell beside the
				// target gives an empty path.
				for (int[] p = c; prev[p[0] * h + p[1]] != null; p = prev[p[0] * h + p[1]])
					path.add(0, p);
				for (int[] p : path)
					mine(game, p[0], p[1]);
				return;
			}
			for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
				int x = c[0] + d[0], y = c[1] + d[1];
				if (x < 0 || y < 0 || x >= m.width || y >= h || seen[x * h + y]) continue;
				BaseTile<?> t = m.tiles[x][y];
				// Only stone that is not wall is passable; treasures and other tiles block the way
				// unless already a starting cell.
				if (!(t instanceof BlockTile) || ((BlockTile)t).getBlockType() == ElementData.BlockType.WALL) continue;
				seen[x * h + y] = true;
				prev[x * h + y] = c;
				queue.add(new int[] {x, y});
			}
		}
		// Reached when every reachable cell is spent with none beside the target.
		throw new AssertionError("no way to " + tx + "," + ty);
	}

	/** A returning player in a guild who has not seen the guild portal: its tutorial starts when the guild portal
	 * first opens; after it the leader opens the portal and enters it. */
	@Test
	public void guildPortalTutorialStartsWhenItFirstOpens () {
		// The achievement for joining a guild earned before (in an earlier guild).
		GameHarness game = SavedPlayer.start("userlevel", 10, "tutorial", "[\"START\",\"ARENA\",\"PORTAL\",\"GUILD\",\"VIDEO\",\"CHALLENGE\"]",
			"tasks", "{\"time\":0,\"QUESTS\":{\"GUILD_MEMBERSHIP\":{\"progress\":1}}}").printing(Boolean.getBoolean("print"));
		// The server makes player 1 the leader of a new guild; the restart then starts the game
		// again with the guild on the server.
		SavedPlayer.call(game, "guild/establish", "leader_id", 1, "name", "Diggers", "language", "en");
		game = game.restart();
		GameHarness restarted = game;
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen && !restarted.transitioning(), 3000));
		SavedPlayer.tap(game, SavedPlayer.images("guild").get(0));
		assertTrue("no guild; shown:\n" + game.shown(), game.runUntil(() -> ScreenManager.currentScreen instanceof GuildScreen && !restarted.transitioning(), 900));
		// With no portal open, the guild screen shows this image, which leads to the guild portal
		// screen.
		game.tap("portal_no_portal");
		assertTrue("no guild portal tutorial; shown:\n" + game.shown(), game.waitFor(KeySet.TUTORIAL_GUILD_PORTAL_1.translate(), 900));
		assertTrue(ScreenManager.currentScreen instanceof GuildPortalScreen);
		assertTrue(TutorialPhase.GUILD_PORTAL.isActive());
		// Its three messages; then the leader opens the portal and enters its first floor.
		for (KeySet message : new KeySet[] {KeySet.TUTORIAL_GUILD_PORTAL_1, KeySet.TUTORIAL_GUILD_PORTAL_2, KeySet.TUTORIAL_GUILD_PORTAL_3}) {
			assertTrue(game.waitFor(message.translate(), 300));
			// Each of the three messages is closed with the portal tutorial's confirm text.
			game.tap(KeySet.TUTORIAL_PORTAL_1_CONFIRM.translate());
		}
		assertTrue(game.runUntil(() -> !Tutorial.isRunning(), 300));
		game.tap(KeySet.GUILDPORTAL_OPEN.translate());
		// The opened portal shows level 1 before it is entered.
		assertTrue("the portal does not open; shown:\n" + game.shown(), game.waitFor(KeySet.PORTAL_DIALOG_LEVEL.format(1), 300));
		game.tap(KeySet.GUILDPORTAL_ENTER.translate());
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof DungeonScreen && !restarted.transitioning(), 900));
	}

	/** The tutorial phases in the player's save on the server. */
	private static String saved (GameHarness game, int id) {
		// Reads the server save of the player with this id; with no userdata, or no tutorial entry
		// in it, the result is empty.
		JsonValue save = SavedPlayer.call(game, "userdata/time", "id", id).get("userdata");
		return save == null ? "" : save.getString("tutorial", "");
	}
}
