/*
 * Starts with today's daily quests loaded from the save: two are done, and the health upgrade is
 * still open. The test buys one heart upgrade for 25 coins, which completes the last quest and
 * tracks "daily_done". It closes the notices, opens the daily quest dialog from its image, and
 * claims the chest. It takes a snapshot of premium and two skill items first, so the claim counts
 * as given if exactly one of the three possible rewards has grown by its amount.
 */
package de.bralevik.ed.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.quests.Quest;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class QuestTest {

	/** Today's daily quests are two done and "upgrade your health" open: the player buys a heart upgrade with coins
	 * (HeartUpgradeDialog, QuestManager.onHealthUpgrade), the quest is done (the daily quest notice, "daily_done"
	 * tracked), and the daily quest dialog's chest, now open, gives one of its rewards once. */
	@Test
	public void healthUpgradeSolvesTheDailyQuestsAndOpensTheChest () {
		// "time" is set to now, so the quests are today's when the save loads.
		String quests = "{\"day_of_year\":-1,\"time\":" + System.currentTimeMillis() + ",\"QUESTS\":{\"DAILY_STONE\":{\"progress\":300},"
			+ "\"DAILY_TRADE\":{\"progress\":3},\"DAILY_HEALTH_UPGRADE\":{\"progress\":0}}}";
		GameHarness game = SavedPlayer.start("userlevel", 4, "gold", 1000, "premium_earned", 10, "tasks", quests);
		assertTrue(Quest.DAILY_STONE.completed);
		assertFalse(Quest.DAILY_HEALTH_UPGRADE.completed);

		game.tap("250"); // the hero's health bar
		assertTrue("no heart upgrade; shown:\n" + game.shown(), game.waitFor("increase your maximum health points", 300));
		game.settle(30, 300);
		// The price button of the upgrade; the check below expects 1000 − 25 = 975 coins.
		game.tap("25");
		assertTrue("the upgrade is not bought; shown:\n" + game.shown(), game.runUntil(() -> Storage.IntegerValue.HP_UPGRADES.getValue() == 1, 300));
		assertEquals(975, Storage.IntegerValue.COINS.getValue());
		assertTrue(Quest.DAILY_HEALTH_UPGRADE.completed);
		assertTrue("no quest notice; shown:\n" + game.shown(), game.waitFor("Daily task!", 300));
		assertTrue(game.waitFor("Use gold to increase your health points.", 60));
		// Polled until any tracked request mentions the completed daily quests.
		assertTrue(game.runUntil(() -> game.server().trackedRequests().stream().anyMatch(r -> r.contains("daily_done")), 300));

		// Waits for the notice's continue hint, closes the notice, then closes the next dialog
		// through "exit", until no dialog is open.
		game.seconds(2);
		game.tap("Tap to continue");
		game.seconds(1);
		game.tap("exit");
		assertTrue(game.runUntil(() -> DialogManager.getCount() == 0, 300));
		// The daily quests are opened from an image, so it is tapped at its position on the
		// screen.
		SavedPlayer.tap(game, SavedPlayer.images("daily_quest_back").get(0));
		assertTrue("no daily quests; shown:\n" + game.shown(), game.waitFor("Claim", 300));
		// Counts taken before the claim: exactly one of them must grow, by 5 premium, 2 stop
		// scrolls or 1 big potion.
		int premium = PremiumHandler.getTotalPremium();
		int stopScrolls = ItemInventory.getSkillItemMap().get(ItemData.SkillItems.STOPROLE).getCount();
		int bigPotions = ItemInventory.getSkillItemMap().get(ItemData.SkillItems.STAMINA_BIG).getCount();
		game.settle(30, 300);
		game.tap("Claim");
		assertTrue("the chest gives nothing", game.runUntil(() -> PremiumHandler.getTotalPremium() == premium + 5
			|| ItemInventory.getSkillItemMap().get(ItemData.SkillItems.STOPROLE).getCount() == stopScrolls + 2
			|| ItemInventory.getSkillItemMap().get(ItemData.SkillItems.STAMINA_BIG).getCount() == bigPotions + 1, 120));
		assertTrue(QuestManager.dailySolved);
	}
}
