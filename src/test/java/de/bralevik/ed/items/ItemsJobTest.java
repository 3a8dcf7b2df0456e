/*
 * The item jobs, each from the game's start as a returning player whose save the stand-in server holds,
 * through the main menu as the player goes: the inventory (look, equip, sell), the upgrade from the inventory's item
 * popup, the blacksmith (craft equipment and spells and collect them, combine blueprints), the shopkeeper's offers,
 * the bestiary of the monsters met, and picking a minion for the arena.
 */
package de.bralevik.ed.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.arena.ArenaScreen;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.BestariumScreen;
import de.bralevik.ed.screen.screens.BlacksmithScreen;
import de.bralevik.ed.screen.screens.InventoryScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.dialog.tabs.trade.TradeDialog;
import de.bralevik.ed.ui.screens.blacksmith.BlacksmithCombineScreen;
import de.bralevik.ed.ui.screens.blacksmith.BlacksmithCraftingScreen;
import de.bralevik.ed.ui.screens.blacksmith.BlacksmithCreateScreen;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.net.AesCipher;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs each item feature from the game's start as user 7, whose full save is first written to the
 * server in the game's protocol, encrypted JSON in the form field "crypt". The main menu is driven
 * by tapping actors found in the dialog stage's scene graph, or text the harness reports as shown.
 * After each step the test reads the game's own state (ItemInventory, Storage, PremiumHandler,
 * Minions), and one test restarts the game to see what the server kept. find searches the scene
 * graph; menuIcon, button and panel narrow it; tapOn turns an actor's centre into screen
 * coordinates and taps it once transitions end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class ItemsJobTest {
	// The id every test starts as, and the id inside the save.
	static final int USER = 7;

	/** The returning player's save: level 20, 5000 coins, 1000 premium, materials, blueprints, a small potion, a
	 * knife (20) and an armor (20) equipped and an oak club (18) in the bag, and the two monsters met so far. The
	 * trade list, when given, is the shopkeeper's current offers. */
	static String save (String trade) {
		// Three materials at 200, blueprints (3 armor, 12 weapon), 3 small potions, and equipment
		// keyed EQUIP_n with inventory_id n, where use true marks the two equipped; strengths 20,
		// 20 and 18 are the labels the tests tap in the bag.
		String items = "{\"MATERIAL\":{\"COAL\":{\"amount\":200},\"IRON\":{\"amount\":200},\"SILVER\":{\"amount\":200}},"
			+ "\"BLUEPRINT\":{\"BPARMOR1\":{\"amount\":3},\"BPWEAPON1\":{\"amount\":12}},"
			+ "\"SKILL\":{\"POTION_SMALL\":{\"amount\":3,\"use\":false,\"slot\":-1}},"
			+ "\"EQUIPMENT\":{"
			+ "\"EQUIP_1\":{\"strength\":20,\"use\":true,\"new\":false,\"inventory_id\":1,\"template\":\"ARMOR1\",\"quality\":\"COMMON\"},"
			+ "\"EQUIP_2\":{\"strength\":20,\"use\":true,\"new\":false,\"inventory_id\":2,\"template\":\"WEAPON1\",\"quality\":\"COMMON\"},"
			+ "\"EQUIP_3\":{\"strength\":18,\"use\":false,\"new\":false,\"inventory_id\":3,\"template\":\"WEAPON2\",\"quality\":\"RARE\"}}}";
		// The two enemies met; the bestiary counts them as 2/40.
		String known = "{\"ENEMY\":{\"RAT_WHITE\":{},\"GOBLIN\":{}},\"EQUIPMENT\":{}}";
		// Two minions by id with their fragment counts; spots 0 for both.
		String minions = "[{\"minion_id\":1,\"fragments\":5,\"atkSpot\":0,\"helperSpot\":0},"
			+ "{\"minion_id\":5,\"fragments\":2,\"atkSpot\":0,\"helperSpot\":0}]";
		// The save is built as a JsonValue so that fields which are JSON themselves (tutorial,
		// known, minions_json, trade, items) are escaped as string values, not nested.
		JsonValue s = new JsonValue(JsonValue.ValueType.object);
		put(s, "id", USER);
		put(s, "version", 5);
		put(s, "userlevel", 20);
		put(s, "dungeonlevel", 5);
		put(s, "premium_earned", 1000);
		put(s, "stamina", 200);
		put(s, "gold", 5000);
		put(s, "inventorycounter", 10);
		put(s, "tutorial", "[\"START\",\"ARENA\",\"PORTAL\",\"GUILD\",\"GUILD_PORTAL\",\"VIDEO\",\"CHALLENGE\"]");
		put(s, "known", known);
		put(s, "minions_json", minions);
		// A missing trade list is sent as the string "null", not left out.
		put(s, "trade", trade == null ? "null" : trade);
		put(s, "items", items);
		return s.toJson(com.badlogic.gdx.utils.JsonWriter.OutputType.json);
	}

	static void put (JsonValue o, String name, Object value) {
		// Only Integer and String are handled; any other value throws ClassCastException.
		JsonValue v = value instanceof Integer ? new JsonValue((Integer)value) : new JsonValue((String)value);
		// addChild appends, so the fields come out in the order they were put.
		o.addChild(name, v);
	}

	/** Starts the game as the returning player whose last save (and today's claimed gift) the server holds, and waits
	 * for the title screen's menu. */
	static GameHarness start (String trade) {
		// The server calls follow the start; the waits below give the game time to reach the title
		// screen with that state.
		GameHarness game = GameHarness.startAs(USER);
		// What the player's last session sent: the save, today's daily gift claimed, and the terms accepted.
		call(game, "userdata/updateJson", save(trade));
		call(game, "userdata/loginClaimCount", "{\"id\":" + USER + ",\"daily_login_count\":1}");
		call(game, "userdata/accept_dsgvo", "{\"id\":" + USER + ",\"tos\":true,\"pp\":true}");
		// Fails with the screen's contents if the title screen does not come within the limit.
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 3000));
		// The inventory button's label showing means the menu is built, not only that the screen
		// is set.
		assertTrue(game.waitFor("Icon_Sprite_Btn_Inventory", 600));
		return game;
	}

	/** A call to the stand-in server in the game's protocol; its JSON answer. */
	static JsonValue call (GameHarness game, String path, String json) {
		try {
			// Each call opens its own connection to the harness's server URL plus the path.
			HttpURLConnection c = (HttpURLConnection)new URL(game.server().url() + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				// Encrypted, then URL-encoded as the crypt field; URL encoding leaves only ASCII,
				// so the US_ASCII bytes lose nothing.
				out.write(("crypt=" + URLEncoder.encode(AesCipher.encrypt(json), "UTF-8")).getBytes(StandardCharsets.US_ASCII));
			}
			try (InputStream in = c.getInputStream()) {
				// The whole reply is read as the cipher text, decrypted, then parsed.
				return new JsonReader().parse(AesCipher.decrypt(new String(in.readAllBytes(), StandardCharsets.US_ASCII)));
			}
		} catch (IOException e) {
			// Wrapped unchecked so the tests need no throws clauses.
			throw new IllegalStateException(e);
		}
	}

	/** Taps the centre of the actor as a player would, once no screen change runs and what shows has settled. */
	static void tapOn (GameHarness game, Actor actor) {
		// Settle, wait for any transition to end, then settle again, so the actor's place is final
		// when its coordinates are read.
		game.settle(30, 300);
		game.runUntil(() -> !game.transitioning(), 600);
		game.settle(10, 300);
		Stage stage = actor.getStage();
		// The centre in the actor's own coordinates goes to the stage and then to the screen, so
		// moved or scaled parents count; an actor 100 by 40 starts from local (50, 20).
		Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		game.tap(p.x, p.y);
	}

	/** The first visible actor (depth first, in draw order) below root that matches. */
	static Actor find (Group root, Predicate<Actor> wanted) {
		for (Actor child : root.getChildren()) {
			// An invisible child hides its whole subtree from the search.
			if (!child.isVisible()) continue;
			// A parent is tested before its children, so a matching group wins over anything
			// inside it.
			if (wanted.test(child)) return child;
			if (child instanceof Group) {
				Actor found = find((Group)child, wanted);
				if (found != null) return found;
			}
		}
		return null;
	}

	static Group root () {
		// Searches the current screen's dialog stage, not its main stage.
		return ScreenManager.currentScreen.getDialogStage().getRoot();
	}

	/** The menu button showing this icon. */
	static Actor menuIcon (AtlasRegionAsset icon) {
		// Regions are compared by identity, so only the same atlas region object matches.
		Actor image = find(root(), a -> a instanceof Image && ((Image)a).getDrawable() instanceof TextureRegionDrawable
			&& ((TextureRegionDrawable)((Image)a).getDrawable()).getRegion() == icon.getRegion());
		assertNotNull("no menu button " + icon, image);
		return image;
	}

	/** The button showing this text inside the panel. */
	static EDButton button (Group panel, String text) {
		// Buttons without a label are skipped; contentEquals compares the label's text with the
		// string.
		Actor button = find(panel, a -> a instanceof EDButton && ((EDButton)a).messageLabel != null
			&& text.contentEquals(((EDButton)a).messageLabel.getText()));
		assertNotNull("no button " + text + " in " + panel.getClass().getSimpleName(), button);
		return (EDButton)button;
	}

	static <T extends Actor> T panel (Class<T> type) {
		// With no match, find gives null and the cast keeps it null.
		return type.cast(find(root(), type::isInstance));
	}

	static EquipItem equip (ItemData.EquipTemplate template) {
		// The first item of the template, or null when none is left; the tests read null as
		// "sold".
		for (EquipItem item : ItemInventory.getEquipItems())
			if (item.template == template) return item;
		return null;
	}

	static int coins () {
		return Storage.IntegerValue.COINS.getValue();
	}

	/** On the title screen the player opens the blacksmith and has a knife forged from its blueprint and coal. */
	static void forgeKnife (GameHarness game) {
		tapOn(game, menuIcon(AtlasRegionAsset.ICON_SPRITE_BTN_CRAFTING));
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof BlacksmithScreen, 600));
		// Opens the knife's recipe, which shows the strength range 24-36 that is later checked on
		// the result.
		tapOn(game, button(panel(BlacksmithCraftingScreen.class), "Craft"));
		assertTrue(game.waitFor("24-36", 60));
		// The second Craft is the recipe's own confirm button, found by text.
		game.tap("Craft");
		game.settle(10, 120);
	}

	/** The player waits for "Tap to continue" to show, then taps it. */
	static void tapToContinue (GameHarness game) {
		assertTrue("no reward dialog; shown:\n" + game.shown(), game.waitFor("Tap to continue", 600));
		game.seconds(1);
		game.tap("Tap to continue");
		// Waits for the text to go; a dialog that stays is left to the caller's assertions.
		game.runUntil(() -> !game.shown().has("Tap to continue"), 300);
		game.seconds(1);
	}

	// ------------------------------------------------------------------------------------------------------ jobs

	/** Inventory: the items of the three tabs, equipping the club in the bag (the knife goes to the bag), selling the
	 * knife to the merchant; what the player has after closing the game and starting it again (the server's save). */
	@Test
	public void inventoryLookEquipAndSell () {
		GameHarness game = start(null);
		tapOn(game, menuIcon(AtlasRegionAsset.ICON_SPRITE_BTN_INVENTORY));
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof InventoryScreen, 600));

		// "18" is the club's strength in the bag, the only such label.
		game.tap("18");
		assertTrue(game.waitFor("Oak Club", 60));
		// The club sells for 90.
		assertTrue(game.shown().has("Sell | 90"));
		game.tap("Equip");
		game.settle(10, 120);
		// After equipping, unlocked is true for the club and false for the knife.
		assertTrue(equip(ItemData.EquipTemplate.WEAPON2).unlocked);
		assertFalse(equip(ItemData.EquipTemplate.WEAPON1).unlocked);
		assertFalse("the popup stays", game.shown().has("Oak Club"));

		// The knife is now the one in the bag (the last "20" drawn).
		game.tap("20");
		assertTrue(game.waitFor("Knife", 60));
		game.tap("Sell");
		game.settle(10, 120);
		// A sold item is gone from the inventory entirely.
		assertNull("the knife is still there", equip(ItemData.EquipTemplate.WEAPON1));
		// 5000 + 100 for the knife.
		assertEquals(5100, coins());
		assertFalse(game.shown().has("Knife"));

		game.tap("Icon_trunks");
		// On the trunks tab, "3" is the small potions' count.
		game.tap("3");
		assertTrue(game.waitFor("Small Health Potion", 60));
		game.tap("Icon_materials");
		// On the materials tab, "12" is the weapon blueprints' count.
		game.tap("12");
		assertTrue(game.waitFor("x 12", 60));

		// The old harness is replaced; the new one loads the save from the server.
		game = game.restart();
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 3000));
		// The sale outlived the restart, so the server holds the changed save.
		assertEquals(5100, coins());
		assertNull(equip(ItemData.EquipTemplate.WEAPON1));
		assertTrue(equip(ItemData.EquipTemplate.WEAPON2).unlocked);
	}

	/** Upgrade: the club's popup in the inventory offers sharpening; paid with premium, its strength rises to the
	 * best of its quality at the player's level. */
	@Test
	public void upgradeFromInventoryPopup () {
		GameHarness game = start(null);
		tapOn(game, menuIcon(AtlasRegionAsset.ICON_SPRITE_BTN_INVENTORY));
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof InventoryScreen, 600));
		game.tap("18");
		game.tap("Sharpen");
		// "18 > 54" shows the present strength and the one after sharpening.
		assertTrue(game.waitFor("18 > 54", 60));
		game.tap("Sharpen | 72");
		assertTrue(game.waitFor("Sharpen the weapon?", 60));
		// Confirmed by tapping the price, 72 premium.
		game.tap("72");
		game.runUntil(() -> game.shown().buttons().contains("54"), 120);
		assertEquals(54, equip(ItemData.EquipTemplate.WEAPON2).level);
		// 1000 − 72 = 928.
		assertEquals(928, PremiumHandler.getTotalPremium());
		assertTrue("the bag shows the new strength; shown:\n" + game.shown(), game.shown().buttons().contains("54"));
	}

	/** Blacksmith, equipment: a knife's blueprint and coal are used, the forging is finished at once for premium and
	 * the weapon collected (the "Crafted!" dialog); it lies in the bag with a strength in the range shown. */
	@Test
	public void blacksmithCraftEquipmentAndCollect () {
		GameHarness game = start(null);
		forgeKnife(game);
		// One blueprint used, 12 − 1 = 11; 25 coal used, 200 − 25 = 175.
		assertEquals(11, ItemInventory.getBlueprintStack(ItemData.Blueprints.BPWEAPON1).getCount());
		assertEquals(175, ItemInventory.getMaterialStack(ItemData.Materials.COAL).getCount());

		tapOn(game, button(panel(BlacksmithCraftingScreen.class), "Collect"));
		assertTrue(game.waitFor("Finish crafting immediately?", 60));
		// "2" is the premium price to finish at once.
		game.tap("2");
		tapToContinue(game);
		// 1000 − 2 = 998.
		assertEquals(998, PremiumHandler.getTotalPremium());
		EquipItem crafted = null;
		for (EquipItem item : ItemInventory.getUnequippedEquipsSorted())
			if (item.quality == ItemData.Quality.COMMON && item.template.type == ItemData.Type.WEAPON) crafted = item;
		assertNotNull("no crafted weapon", crafted);
		assertTrue(crafted.level >= 24 && crafted.level <= 36);
		// The crafting counter counts this first collection.
		assertEquals(1, Storage.IntegerValue.CRAFTED.getValue());
		// The panel's button reads "Craft" again, so the slot is free.
		assertEquals("Craft", button(panel(BlacksmithCraftingScreen.class), "Craft").messageLabel.getText().toString());
	}

	/** Blacksmith, equipment, on time: the forging goes on while the player is away (the server's clock, whose time the
	 * game takes, too); opened again after longer than it takes, the weapon is collected without premium. */
	@Test
	public void blacksmithFinishesWhileThePlayerIsAway () {
		GameHarness game = start(null);
		forgeKnife(game);
		// Away for the blueprint's time plus a margin of 60, then the game is brought back.
		game.leave(ItemData.Blueprints.BPWEAPON1.time + 60).open();
		// Collect showing means the forging is done.
		assertTrue("the forging is not done; shown:\n" + game.shown(), game.runUntil(() -> game.shown().buttons().contains("Collect"), 300));
		tapOn(game, button(panel(BlacksmithCraftingScreen.class), "Collect"));
		tapToContinue(game);
		// Premium untouched at 1000.
		assertEquals(1000, PremiumHandler.getTotalPremium());
		assertEquals(1, Storage.IntegerValue.CRAFTED.getValue());
	}

	/** Blacksmith, spells: two tempest scrolls from coal, finished at once for premium and collected. */
	@Test
	public void blacksmithCraftSpellsAndCollect () {
		GameHarness game = start(null);
		tapOn(game, menuIcon(AtlasRegionAsset.ICON_SPRITE_BTN_CRAFTING));
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof BlacksmithScreen, 600));
		tapOn(game, button(panel(BlacksmithCreateScreen.class), "Craft"));
		assertTrue(game.waitFor("Tempest Scroll", 60));
		// "+" raises the quantity from 1 to 2.
		game.tap("+");
		assertTrue(game.waitFor("Quantity: 2", 60));
		game.tap("Craft");
		assertTrue(game.waitFor("Tempest Scroll (x2)", 120));
		// 200 − 24 = 176, 12 coal per scroll.
		assertEquals(176, ItemInventory.getMaterialStack(ItemData.Materials.COAL).getCount());

		tapOn(game, button(panel(BlacksmithCreateScreen.class), "Collect"));
		assertTrue(game.waitFor("Finish crafting immediately?", 60));
		game.tap("2");
		tapToContinue(game);
		// The save has no LIGHTNINGROLE, so both collected scrolls make a count of 2.
		assertEquals(2, ItemInventory.getSkillItemMap().get(ItemData.SkillItems.LIGHTNINGROLE).getCount());
	}

	/** Blacksmith, combine: ten common weapon blueprints become a rare one. */
	@Test
	public void blacksmithCombineBlueprints () {
		GameHarness game = start(null);
		tapOn(game, menuIcon(AtlasRegionAsset.ICON_SPRITE_BTN_CRAFTING));
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof BlacksmithScreen, 600));
		tapOn(game, button(panel(BlacksmithCombineScreen.class), "Transform"));
		assertTrue(game.waitFor("-10", 60));
		game.tap("Transform");
		game.settle(10, 120);
		// The transform takes 10: 12 − 10 = 2 common blueprints left.
		assertEquals(2, ItemInventory.getBlueprintStack(ItemData.Blueprints.BPWEAPON1).getCount());
		// One rare blueprint, where the save had none.
		assertEquals(1, ItemInventory.getBlueprintStack(ItemData.Blueprints.BPWEAPON2).getCount());
	}

	/** The shopkeeper's offers (the saved trade list): a coin offer is bought, its item is the player's and the offer
	 * stays sold when the shop is opened again. */
	@Test
	public void shopkeeperBuy () {
		// Eight offers keyed "ITEM.Category", with last_update set to the current time; the last
		// offer is already sold.
		String trade = "{\"version\":1,\"last_update\":" + System.currentTimeMillis() + ",\"ITEMS\":{"
			+ "\"POTION_SMALL.SkillItems\":{\"premium\":false,\"sold\":false},"
			+ "\"BPARMOR1.Blueprints\":{\"premium\":false,\"sold\":false},"
			+ "\"LIGHTNINGROLE.SkillItems\":{\"premium\":false,\"sold\":false},"
			+ "\"ICEBOLTROLE.SkillItems\":{\"premium\":false,\"sold\":false},"
			+ "\"FIREBALLROLE.SkillItems\":{\"premium\":true,\"sold\":false},"
			+ "\"STAMINA_SMALL.SkillItems\":{\"premium\":false,\"sold\":false},"
			+ "\"POTION_MEDIUM.SkillItems\":{\"premium\":true,\"sold\":false},"
			+ "\"BPWEAPON2.Blueprints\":{\"premium\":false,\"sold\":true}}}";
		GameHarness game = start(trade);
		tapOn(game, menuIcon(AtlasRegionAsset.ICON_SPRITE_BTN_SHOP));
		assertTrue(game.waitFor("New goods", 120));
		// Level 20: the tempest scroll costs 20 × 1.4 × 6 coins.
		game.tap("168");
		game.settle(10, 120);
		// 5000 − 168 = 4832.
		assertEquals(5000 - 168, coins());
		assertEquals(1, ItemInventory.getSkillItemMap().get(ItemData.SkillItems.LIGHTNINGROLE).getCount());

		// exit closes the shop before it is opened again.
		game.tap("exit");
		game.settle(30, 300);
		tapOn(game, menuIcon(AtlasRegionAsset.ICON_SPRITE_BTN_SHOP));
		assertTrue(game.waitFor("New goods", 120));
		// Tapping the same price again must not take coins, since the offer stays sold.
		game.tap("168");
		game.settle(10, 120);
		assertEquals("a sold offer is sold again", 5000 - 168, coins());
	}

	/** A saved trade list with fewer than eight offers the game can show (here seven): the shop opens with eight new
	 * offers instead of failing. */
	@Test
	public void shopkeeperWithTooFewOffers () {
		// The same list without the sold blueprint: seven offers.
		String trade = "{\"version\":1,\"last_update\":" + System.currentTimeMillis() + ",\"ITEMS\":{"
			+ "\"POTION_SMALL.SkillItems\":{\"premium\":false,\"sold\":false},"
			+ "\"BPARMOR1.Blueprints\":{\"premium\":false,\"sold\":false},"
			+ "\"LIGHTNINGROLE.SkillItems\":{\"premium\":false,\"sold\":false},"
			+ "\"ICEBOLTROLE.SkillItems\":{\"premium\":false,\"sold\":false},"
			+ "\"FIREBALLROLE.SkillItems\":{\"premium\":true,\"sold\":false},"
			+ "\"STAMINA_SMALL.SkillItems\":{\"premium\":false,\"sold\":false},"
			+ "\"POTION_MEDIUM.SkillItems\":{\"premium\":true,\"sold\":false}}}";
		GameHarness game = start(trade);
		tapOn(game, menuIcon(AtlasRegionAsset.ICON_SPRITE_BTN_SHOP));
		assertTrue("the shop does not open; shown:\n" + game.shown(), game.waitFor("New goods", 120));
		// The stored trade list now has eight entries.
		assertEquals(8, new JsonReader().parse(Storage.StringValue.TRADELIST.value).get("ITEMS").size);
	}

	/** Bestiary: the monsters met are unlocked (two of forty) and show what they are; the others stay dark. */
	@Test
	public void bestiaryShowsMonstersMet () {
		GameHarness game = start(null);
		tapOn(game, menuIcon(AtlasRegionAsset.ICON_SPRITE_BTN_BEASTARIUM));
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof BestariumScreen, 600));
		assertTrue(game.waitFor("2/40", 60));
		// Slots are matched by simple class name; the first one in draw order is taken as the
		// rat's.
		Actor rat = find(root(), a -> a.getClass().getSimpleName().equals("ItemSlot"));
		// The next slot under the same parent is taken as the pink slime's, a monster not met.
		Actor slime = rat.getParent().getChildren().get(1);
		tapOn(game, slime);
		game.settle(10, 120);
		// A locked slot shows no name.
		assertFalse(game.shown().has(ElementData.EnemyType.PINK_SLIME.nameKey.translate()));
		tapOn(game, rat);
		// The rat's description and name show once it is tapped.
		assertTrue(game.waitFor("An exceedingly large rat", 120));
		assertTrue(game.shown().has("Giant Rat"));
	}

	/** Minions, arena: the left slot's picker lists the player's minions; the rat chosen stands in the slot and
	 * counts in the strength. */
	@Test
	public void minionPickInArena () {
		GameHarness game = start(null);
		game.tap("ARENA");
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof ArenaScreen, 600));
		assertTrue(game.waitFor("Rank: 1", 300));
		// Strength before any minion is chosen: 8.
		assertTrue(game.shown().has("Strength : 8"));
		// The first MinionPanel found is the left slot.
		tapOn(game, find(root(), a -> a instanceof de.bralevik.ed.pvp.panel.MinionPanel));
		assertTrue(game.waitFor("Goblin", 60));
		// The list shows the player's minions; Select picks the highlighted one.
		tapOn(game, button(root(), "Select"));
		game.settle(30, 300);
		// The rat now stands in slot 1.
		assertEquals(1, Minions.Minion.RAT_WHITE.primarySlot);
		// 8 → 28: the rat adds 20 to the attack fight score.
		assertEquals(28, Storage.IntegerValue.ATKFIGHTSCORE.getValue());
		assertTrue(game.shown().has("Strength : 28"));
	}
}
