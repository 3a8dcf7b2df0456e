/*
 * The dungeon fight from the game's start: a returning player (DungeonPlayer) walks up to an enemy in the normal
 * dungeon, meets it and fights it to its end.
 */
package de.bralevik.ed.screen.screens;

import static de.bralevik.ed.screen.screens.DungeonPlayer.SEED_RAT;
import static de.bralevik.ed.screen.screens.DungeonPlayer.enter;
import static de.bralevik.ed.screen.screens.DungeonPlayer.mine;
import static de.bralevik.ed.screen.screens.DungeonPlayer.tapTile;
import static de.bralevik.ed.screen.screens.DungeonPlayer.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.Quest;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.pvp.fight.FighterGroup;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.fightresult.PveFightResultDialog;
import de.bralevik.ed.util.HpCalculator;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class FightScreenTest {
	/** Level 100, seed 65: a skeleton three columns right of the up stairs, behind two sandstones; one of its blows
	 * kills a level-9 player. */
	static final long SEED_SKELETON = 65;

	/** A rat never met before is announced, then the pre-fight dialog, with the player's health, weapon and armor,
	 * offers the fight for 20 stamina; the fight
	 * is won and goes back to the dungeon: the rat's tile is cleared, the result dialog shows, its loot is credited and
	 * the rat's fragment goes to the rat minion. */
	@Test
	public void wonFightBringsLootAndFragmentsBack () {
		GameHarness game = enter(1, SEED_RAT, 200);
		mine(game, 0, 1);
		mine(game, 0, 2);
		BaseTile<?> rat = tile(game, -1, 3);
		DungeonScreen floor = (DungeonScreen)game.screen();
		int stamina = Storage.IntegerValue.STAMINA.getValue(), coins = Storage.IntegerValue.COINS.getValue();
		int xp = Storage.IntegerValue.XP.getValue(), killed = Storage.IntegerValue.KILLED.getValue();
		int hunter = Quest.MONSTERHUNTER.progress.getValue();
		int fragments = Minions.findByEnemyType(ElementData.EnemyType.RAT_WHITE).level.getValue();
		game.seconds(2);
		assertEquals(coins + 1, Storage.IntegerValue.COINS.getValue());
		coins++;

		tapTile(game, -1, 3);
		assertTrue(game.waitFor(KeySet.ENTDECKT_MONSTER.translate(), 120));
		assertTrue(ElementData.EnemyType.RAT_WHITE.active);
		game.seconds(1).tap(KeySet.LVLUP_CONTINUE.translate());
		// The player's stats beside the heart, sword and shield: health, the weapon's and the armor's level.
		assertTrue(game.waitFor(KeySet.PREFIGHT_TITLE.translate(), 120));
		List<String> texts = game.shown().texts();
		int health = texts.indexOf(NumberFormatter.formatCompact(HpCalculator.calcMaxHp()));
		assertEquals(List.of(NumberFormatter.formatCompact(ItemInventory.getOrCreateEquip(ItemData.Type.WEAPON).level),
			NumberFormatter.formatCompact(ItemInventory.getOrCreateEquip(ItemData.Type.ARMOR).level)), texts.subList(health + 1, health + 3));
		game.tap(KeySet.PREFIGHT_FIGHTBUTTON.translate() + " | 20");
		assertTrue(game.runUntil(() -> game.screen() instanceof FightScreen, 300));
		assertEquals(stamina - 20, Storage.IntegerValue.STAMINA.getValue(), 1);
		@SuppressWarnings("unchecked")
		Array<FighterGroup> opponents = (Array<FighterGroup>)DungeonPlayer.field(game.screen(), "opponents");
		assertEquals(1, opponents.size);

		assertTrue(game.runUntil(() -> game.screen() instanceof DungeonScreen && DialogManager.getCount() > 0, 3000));
		assertNotSame(floor, game.screen()); // built anew from the saved floor
		rat = tile(game, -1, 3);
		assertTrue(DialogManager.getDialog(0) instanceof PveFightResultDialog);
		assertTrue(game.waitFor(KeySet.PVEFIGHTRESULT_GZ.translate(), 120));
		assertTrue(rat.disabled);
		assertEquals(killed + 1, Storage.IntegerValue.KILLED.getValue());
		assertEquals(hunter + 1, Quest.MONSTERHUNTER.progress.getValue());
		assertTrue(Storage.IntegerValue.COINS.getValue() > coins);
		assertTrue(Storage.IntegerValue.XP.getValue() > xp);
		game.seconds(2);
		assertEquals(fragments + 1, Minions.findByEnemyType(ElementData.EnemyType.RAT_WHITE).level.getValue());
	}

	/** The player's death shows the death dialog: healing for 10 diamonds brings the player back at full health and
	 * the fight goes on; fleeing after the next death goes back to the dungeon, where the enemy stays. */
	@Test
	public void lostFightOffersHealingOrFlight () {
		GameHarness game = enter(100, SEED_SKELETON, 200, "premium_earned", 20);
		mine(game, 1, 0);
		mine(game, 2, 0);
		DungeonScreen floor = (DungeonScreen)game.screen();
		tapTile(game, 3, 0);
		game.seconds(1).tap(KeySet.LVLUP_CONTINUE.translate());
		game.tap(KeySet.PREFIGHT_FIGHTBUTTON.translate() + " | 20");
		assertTrue(game.runUntil(() -> game.screen() instanceof FightScreen, 300));
		FighterGroup player = (FighterGroup)DungeonPlayer.field(game.screen(), "player");

		String lost = KeySet.PVE_LOST.translate();
		assertTrue(game.shown().toString(), game.waitFor(lost, 1200));
		assertTrue(player.dead);
		game.tap(KeySet.REVIVEDIALOG_HEAL.translate());
		assertTrue(game.shown().toString(), game.waitFor("10", 120));
		game.tap("10");
		assertTrue(game.runUntil(() -> !player.dead, 120));
		assertEquals(10, PremiumHandler.getTotalPremium());
		assertFalse(game.shown().has(lost));
		assertEquals(player.maxHealth, (int)(Integer)DungeonPlayer.field(player, "health"));

		assertTrue(game.shown().toString(), game.waitFor(lost, 1200));
		game.tap(KeySet.REVIVEDIALOG_RUN.translate());
		DungeonPlayer.awaitDungeon(game);
		assertNotSame(floor, game.screen());
		assertFalse(tile(game, 3, 0).disabled);
		game.seconds(1);
		assertEquals(0, DialogManager.getCount());
	}
}
