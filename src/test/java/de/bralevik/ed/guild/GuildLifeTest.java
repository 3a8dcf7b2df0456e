/*
 * Life in a guild (guild/): its members and options, its chat, its bank, its level and buffs, its portal, each from
 * the title screen through the game's own guild screen and dialogs against the stand-in server. The guild and its
 * other members are put on the stand-in server through the game's protocol (GuildPlayers), as earlier devices of
 * those players would have left them.
 */
package de.bralevik.ed.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.account.Players;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.guild.dialog.GuildStartDialog;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.GuildPortalScreen;
import de.bralevik.ed.screen.screens.GuildScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.ui.CheckboxOption;
import de.bralevik.ed.ui.RangeSlider;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each test starts afresh as Alice, whose server id is 1 (the id the direct server calls pass for
 * her). Each test founds the guild "Miners" and adds members through server calls, and only then
 * uses the guild screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class GuildLifeTest {
	/** The leader's member list and options: a member's profile from the list, a member kicked, a member made deputy
	 * and the guild set to take applications only (saved on the server), then the guild deleted. */
	@Test
	public void membersAndOptions () {
		// Boolean.getBoolean reads the JVM system property "print", so the harness prints its
		// listings only when that property is set to true.
		GameHarness game = GuildPlayers.start("Alice", 5000, 100).printing(Boolean.getBoolean("print"));
		// found returns the new guild's id, which the server calls and checks below use.
		int guild = GuildPlayers.found(game, 1, "Miners");
		// account returns the new player's server id, which is kept here to compare with deputy_id
		// later.
		int bob = GuildPlayers.account(game, "Bob", 500, 10);
		join(game, guild, bob);
		join(game, guild, GuildPlayers.account(game, "Carol", 500, 10));
		openGuildScreen(game);
		// The settings building is found by the identical atlas region object among the guild
		// screen's actors.
		GuildPlayers.tapRegion(game, screenRoot(game), AtlasRegionAsset.GUILD_SETTINGS.getRegion());
		game.tap("icon_head");
		// Carol joined last, so waiting for her name means the whole list has arrived.
		assertTrue("no members; shown:\n" + game.shown(), game.waitFor("Carol", 300));
		game.settle(20, 300);
		// Bob's profile, from his picture in the list.
		Players.tap(game, row(game, "Bob").getChildren().first());
		// The profile must show Bob as text and the guild name as a button.
		assertTrue("no profile; shown:\n" + game.shown(), game.runUntil(() -> game.shown().texts().contains("Bob")
			&& game.shown().buttons().contains("Miners"), 300));
		GuildPlayers.close(game);
		// Carol is kicked (the last row's button).
		game.tap(KeySet.GUILDMEMBERTAB_KICK.translate());
		assertTrue(game.waitFor(KeySet.LEAVEGUILDDIALOG_QUESTION_KICK.format("Carol"), 300));
		game.tap(KeySet.LEAVEGUILDDIALOG_YES.translate());
		// The kick is checked on the server, not just on the screen.
		assertTrue("Carol is not kicked; shown:\n" + game.shown(), game.runUntil(() -> !GuildPlayers.member(game, guild, "Carol"), 300));
		// The dialogs are closed before the settings dialog is reopened, so the next tab opens on
		// a clean dialog stack.
		closeAll(game);
		GuildPlayers.tapRegion(game, screenRoot(game), AtlasRegionAsset.GUILD_SETTINGS.getRegion());
		game.tap("icon_gear");
		// Bob is made deputy, and players must apply from now on.
		game.tap(KeySet.GUILDOPTIONSTAB_DEPUTY.translate()).tap("Bob");
		assertTrue("Bob is not chosen; shown:\n" + game.shown(), game.waitFor(KeySet.GUILDOPTIONSTAB_DEPUTY.translate() + ": Bob", 300));
		// After the choice, the options dialog is expected back on top; it settles before its
		// actors are read, so the checkbox has its final place.
		assertTrue(game.runUntil(() -> GuildPlayers.top() instanceof GuildStartDialog, 300));
		game.settle(10, 300);
		// The first CheckboxOption in the dialog is taken as the applications switch; the saved
		// values below (apply 1, closed 0) depend on it being that one.
		for (Actor a : all(GuildPlayers.top()))
			if (a instanceof CheckboxOption) {
				Players.tap(game, a);
				break;
			}
		game.tap(KeySet.GUILDOPTIONSTAB_SAVE.translate());
		assertTrue("not saved; shown:\n" + game.shown(), game.waitFor(KeySet.GUILDMANAGER_SAVED.translate(), 300));
		// guildData returns the server's guild data, and its "guild" object holds the saved
		// options.
		JsonValue info = GuildPlayers.guildData(game, guild).get("guild");
		assertEquals(bob, info.getInt("deputy_id"));
		assertEquals(1, info.getInt("apply"));
		assertEquals(0, info.getInt("closed"));
		// The guild is deleted.
		closeAll(game);
		GuildPlayers.tapRegion(game, screenRoot(game), AtlasRegionAsset.GUILD_SETTINGS.getRegion());
		// The gear tab opens the options again; delete and its confirmation follow in one chain.
		game.tap("icon_gear").tap(KeySet.GUILDOPTIONSTAB_DELETE.translate()).tap(KeySet.DELETEGUILDDIALOG_YES.translate());
		assertTrue("not deleted; shown:\n" + game.shown(), game.waitFor(KeySet.GUILDMANAGER_GUILD_DELETED.translate(), 300));
		// The server answers an empty profile for the deleted guild id.
		assertTrue(GuildPlayers.call(game, "guild/getGuildProfile", "guild_id", guild).isEmpty());
		closeAll(game);
		// -1 is the game's guild id for a player without a guild.
		assertEquals(-1, GuildManager.getGuildId());
		assertTrue("the title screen is not back; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen && !game.transitioning(), 600));
	}

	/** Guild chat: Alice writes in the chat on the title screen; the server keeps it, and Bob, another member, sees it
	 * in his chat when he starts the game. */
	@Test
	public void guildChat () {
		GameHarness game = GuildPlayers.start("Alice", 5000, 100).printing(Boolean.getBoolean("print"));
		int guild = GuildPlayers.found(game, 1, "Miners");
		int bob = GuildPlayers.account(game, "Bob", 500, 10);
		join(game, guild, bob);
		// The chat icon on the title screen is used only after the screen is fully shown and no
		// transition is running.
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen && !game.transitioning(), 3000));
		game.settle(20, 300);
		game.tap("chat_icon");
		game.settle(20, 300);
		// The message field is found by its hint; the text is typed and then sent with the send
		// button.
		game.tap(KeySet.CHATBOX_TEXTFIELD_MESSAGE.translate()).type("Dig deeper!").tap(KeySet.CHATBOX_SENDBUTTON.translate());
		assertTrue("the message is not in the chat; shown:\n" + game.shown(), game.waitFor("Dig deeper!", 300));
		// The server's chat for the guild is read as Bob; the first entry must be Alice's message
		// under her id, 1.
		JsonValue chat = GuildPlayers.call(game, "guild/getData", "guild_id", guild, "user_id", bob).get("chat");
		assertEquals("Dig deeper!", chat.get(0).getString("message"));
		assertEquals(1, chat.get(0).getInt("user_id"));
		// Bob, on the same device, opens the chat.
		GameHarness bobs = GuildPlayers.switchTo(game, bob);
		assertTrue("the title screen is not reached; shown:\n" + bobs.shown(),
			bobs.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen && !bobs.transitioning(), 3000));
		bobs.settle(20, 300);
		bobs.tap("chat_icon");
		// Alice's name shows as a button in the chat, next to her message.
		assertTrue("Bob does not see Alice's message; shown:\n" + bobs.shown(),
			bobs.runUntil(() -> bobs.shown().has("Dig deeper!") && bobs.shown().buttons().contains("Alice"), 300));
		// In the order written: Bob's joining first, the newest message last.
		String shown = bobs.shown().toString();
		// The joining notice must be listed, and before the message; the check uses positions in
		// the harness's listing of what is shown.
		assertTrue("not in order; shown:\n" + shown, shown.indexOf("Bob joined") >= 0 && shown.indexOf("Bob joined") < shown.indexOf("Dig deeper!"));
	}

	/** The guild bank: the leader donates all her coal and her bought premium from the bank's donation tab; the
	 * server's bank holds them, her inventory and premium are lessened, and the donation list shows her donations. */
	@Test
	public void bankDonations () {
		GameHarness game = GuildPlayers.start("Alice", 5000, 100).printing(Boolean.getBoolean("print"));
		int guild = GuildPlayers.found(game, 1, "Miners");
		join(game, guild, GuildPlayers.account(game, "Bob", 500, 10));
		// Alice's last save also holds coal and premium she bought.
		GuildPlayers.call(game, "userdata/updateJson", "id", 1, "version", 2, "userlevel", 10, "dungeonlevel", 12, "gold", 5000, "premium_earned",
			100, "premium_purchased", 50, "stamina", 200, "lang", 1, "avatar", 8, "tutorial", GuildPlayers.TUTORIALS, "tasks", GuildPlayers.QUESTS,
			"items", "{\"MATERIAL\":{\"COAL\":{\"amount\":200}}}");
		openGuildScreen(game);
		GuildPlayers.tapRegion(game, screenRoot(game), AtlasRegionAsset.GUILD_BANK.getRegion());
		// Coal, the first in the row, is chosen; the slider is pulled to its end.
		assertTrue("no coal to donate; shown:\n" + game.shown(), game.waitFor("Coal", 300));
		game.settle(10, 300);
		// The slider is pulled to its end, so the donation is the whole 200 coal.
		slideToEnd(game);
		game.tap(KeySet.DONATETAB_DONATE_RESS.translate());
		// line joins the message's lines the way the harness lists them, so the formatted text can
		// be matched.
		assertTrue("no donation; shown:\n" + game.shown(), game.waitFor(line(KeySet.DONATETAB_DONATED_RESS.format(200)), 300));
		GuildPlayers.close(game);
		// Then the premium, the last in the row.
		game.tap("50");
		game.settle(10, 300);
		slideToEnd(game);
		game.tap(KeySet.DONATETAB_DONATE_PREM.translate());
		// The game asks before spending premium; the price is the button.
		assertTrue(game.waitFor(KeySet.DECISIONS_NO.translate(), 300));
		game.settle(10, 300).tap("50");
		assertTrue("no premium donation; shown:\n" + game.shown(), game.waitFor(line(KeySet.DONATETAB_DONATED_PREMIUM.format(50)), 300));
		JsonValue bank = GuildPlayers.call(game, "guild/getGuildBankData", "guild_id", guild).get("bank");
		// The bank gains 200 resources and 50 premium; purchased premium drops from 50 to 0 while
		// earned stays 100, so the donation drew only on bought premium.
		assertEquals(200, bank.getInt("ress"));
		assertEquals(50, bank.getInt("premium"));
		assertEquals(0, Storage.IntegerValue.PREMIUM_PURCHASED.getValue());
		assertEquals(100, Storage.IntegerValue.PREMIUM_EARNED.getValue());
		// The coal stack is empty, so the whole stack went to the bank.
		assertEquals(0, ItemInventory.getMaterialStack(ItemData.Materials.COAL).getCount());
		// The donation list: Alice first with what she gave.
		GuildPlayers.close(game);
		game.tap("icon_head");
		// Each row: name, level, rank, then resources, gems, moonstones.
		assertTrue("no donation list; shown:\n" + game.shown(), game.runUntil(() -> game.shown().buttons().stream()
			.anyMatch(b -> b.startsWith("Alice |") && b.contains(" | 200 | 50 | 0 | Bob |") && b.endsWith(" | 0 | 0 | 0")), 300));
	}

	/** The guild's expansion: the leader starts the next level with what the bank holds, skips the building time
	 * with the bank's premium, and the guild is level 2 with room for two more members. */
	@Test
	public void levelUpAndSkip () {
		GameHarness game = GuildPlayers.start("Alice", 5000, 100).printing(Boolean.getBoolean("print"));
		int guild = GuildPlayers.found(game, 1, "Miners");
		int bob = GuildPlayers.account(game, "Bob", 500, 10);
		join(game, guild, bob);
		// What Bob gave the bank earlier: resources, premium, and moonstones from the portal.
		GuildPlayers.call(game, "guild/donateRessToGuild", "guild_id", guild, "user_id", bob, "amount", 2500);
		GuildPlayers.call(game, "guild/donatePremiumToGuild", "guild_id", guild, "user_id", bob, "amount", 40);
		GuildPlayers.call(game, "guild/updateGuildPortalData", "guild_id", guild, "user_id", bob, "moonstone", 150);
		openGuildScreen(game);
		GuildPlayers.tapRegion(game, screenRoot(game), AtlasRegionAsset.GUILD_BUILDING.getRegion());
		// The asserts below leave the bank with 500 resources, 10 premium and 50 moonstones, so
		// starting and finishing together took 2000, 30 and 100.
		game.tap(KeySet.LEVELGUILDDIALOG_BUYBUTTON_START.translate());
		// The building runs (10 minutes); it is finished at once for 10 premium from the bank.
		game.tap(KeySet.LEVELGUILDDIALOG_BUYBUTTON_FINISH.translate() + " | 10");
		// The dialog shows level 2 as the current one, level 3 as the next.
		String level2 = KeySet.GUILDDATATAB_LEVEL.translate() + " 2";
		// Level 2 must appear before level 3 in the listed texts, which marks level 2 as the
		// current level and level 3 as the next.
		assertTrue("level 2 not reached; shown:\n" + game.shown(), game.runUntil(() -> game.shown().texts().indexOf(level2) >= 0
			&& game.shown().texts().indexOf(level2) < game.shown().texts().indexOf(KeySet.GUILDDATATAB_LEVEL.translate() + " 3"), 300));
		// The new member limit, 12, shows as text and is also checked on the server below.
		assertTrue(game.shown().texts().contains("12 " + KeySet.GUILDDATATAB_MEMBER.translate()));
		assertEquals(2, GuildManager.getLevel());
		JsonValue data = GuildPlayers.guildData(game, guild);
		assertEquals(2, data.get("guild").getInt("level"));
		assertEquals(12, data.get("guild").getInt("memberLimit"));
		// The server's build time target is 0 after the skip.
		assertEquals(0, data.get("guild").getLong("buildTimeTarget"));
		assertEquals(500, data.get("bank").getInt("ress"));
		assertEquals(10, data.get("bank").getInt("premium"));
		assertEquals(50, data.get("bank").getInt("moonstone"));
	}

	/** The altar: the leader activates the experience blessing, paid from the bank (resources and moonstones, scaled
	 * by the member limit); the server runs it, the game counts it as the guild's buff and its card runs down. */
	@Test
	public void buffs () {
		GameHarness game = GuildPlayers.start("Alice", 5000, 100).printing(Boolean.getBoolean("print"));
		int guild = GuildPlayers.found(game, 1, "Miners");
		int bob = GuildPlayers.account(game, "Bob", 500, 10);
		join(game, guild, bob);
		// The bank starts with 3500 resources and 100 moonstones; the blessing leaves 500 and 40,
		// so it cost 3000 resources and 60 moonstones.
		GuildPlayers.call(game, "guild/donateRessToGuild", "guild_id", guild, "user_id", bob, "amount", 3500);
		GuildPlayers.call(game, "guild/updateGuildPortalData", "guild_id", guild, "user_id", bob, "moonstone", 100);
		openGuildScreen(game);
		// The shrine's label opens the altar dialog, which shows a card for each buff.
		game.tap(KeySet.GUILDSCREEN_SHRINE_LABEL.translate());
		assertTrue(game.waitFor(KeySet.GUILDBUFF_XP_BONUS_NAME.translate(), 300));
		// The cards are given time to lay out before tapButtonIn reads their actors' positions.
		game.settle(30, 300);
		// Every card has a start button with the same text, so the button is looked for within the
		// experience card only.
		tapButtonIn(game, KeySet.GUILDBUFF_XP_BONUS_NAME.translate(), KeySet.GUILDBUFF_START.translate());
		assertTrue("the buff does not start; shown:\n" + game.shown(),
			game.waitFor(KeySet.GUILDMANAGER_BUFF_START.format(KeySet.GUILDBUFF_XP_BONUS_NAME.translate()), 300));
		JsonValue data = GuildPlayers.guildData(game, guild);
		assertEquals(1, data.get("active_buffs").size);
		// The running buff's buff_id must equal GuildBuff.XP_BONUS.typeId.
		assertEquals(GuildBuff.XP_BONUS.typeId, data.get("active_buffs").get(0).getInt("buff_id"));
		assertEquals(500, data.get("bank").getInt("ress"));
		assertEquals(40, data.get("bank").getInt("moonstone"));
		assertEquals(1, GuildManager.getGuildBuffList().size);
		assertEquals(GuildBuff.XP_BONUS, GuildManager.getGuildBuffList().first().buff);
		// Its card comes first now, counting down from an hour, and cannot be started again.
		game.settle(30, 300);
		List<String> texts = game.shown().texts();
		int card = texts.indexOf(KeySet.GUILDBUFF_XP_BONUS_NAME.translate());
		// The experience card's name must come before the no-stamina card's name in the listed
		// texts.
		assertTrue("not first; shown:\n" + game.shown(), card >= 0 && card < texts.indexOf(KeySet.GUILDBUFF_NO_STAMINA_NAME.translate()));
		// The fourth text after the card's name is taken as its remaining time; it starts with "59
		// min" because just under an hour is left. These offsets depend on the order of the card's
		// labels.
		assertTrue(texts.get(card + 4).startsWith("59 min"));
		assertEquals(KeySet.GUILDBUFF_START.translate(), texts.get(card + 5));
	}

	/** The guild portal, from the guild screen's portal stand: the portal screen shows the portal's level and that
	 * it is closed; the leader opens it (the server holds it open), the player's floor shows, and "Enter" leads into
	 * the portal's dungeon, a guild dungeon. */
	@Test
	public void portal () {
		GameHarness game = GuildPlayers.start("Alice", 5000, 100).printing(Boolean.getBoolean("print"));
		int guild = GuildPlayers.found(game, 1, "Miners");
		join(game, guild, GuildPlayers.account(game, "Bob", 500, 10));
		openGuildScreen(game);
		// The portal stand is found by its atlas region among the guild screen's actors.
		GuildPlayers.tapRegion(game, screenRoot(game), AtlasRegionAsset.GUILD_PORTAL_STAND.getRegion());
		assertTrue("the portal screen does not open; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof GuildPortalScreen && !game.transitioning(), 600));
		// The new portal's building stage is 1.
		assertTrue("no portal level; shown:\n" + game.shown(), game.waitFor(KeySet.GUILDPORTAL_BUILDER_BUILDINGSTAGE.translate() + " 1", 300));
		// Closed, the leader opens it.
		assertTrue(game.shown().texts().contains(KeySet.PORTAL_SCREEN_INACTIVE.translate()));
		game.tap(KeySet.GUILDPORTAL_OPEN.translate());
		assertTrue("the portal does not open; shown:\n" + game.shown(), game.waitFor(KeySet.PORTAL_DIALOG_LEVEL.format(1), 300));
		// portal_end_time is multiplied by 1000 before it is compared with TimerManager's server
		// time, so the server's end time must lie in the future.
		assertTrue(GuildPlayers.guildData(game, guild).get("guild").getLong("portal_end_time") * 1000 > TimerManager.getServerTime());
		assertTrue(!game.shown().texts().contains(KeySet.PORTAL_SCREEN_INACTIVE.translate()));
		game.tap(KeySet.GUILDPORTAL_ENTER.translate());
		assertTrue("the guild dungeon is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof DungeonScreen && !game.transitioning(), 900));
		assertEquals(ConstantHolder.DungeonType.GUILD, DungeonScreen.getDungeonType());
		// Locale.ROOT makes the upper-casing independent of the JVM's default locale, so the floor
		// label matches.
		assertTrue("no floor; shown:\n" + game.shown(), game.waitFor(KeySet.PORTAL_DIALOG_LEVEL.format(1).toUpperCase(Locale.ROOT), 300));
		// Left by the stairs and entered again while the portal is open, the run goes on.
		long run = GuildPortalManager.getPortalOpenTime();
		// "UP" is the stairs' button; the yes button confirms leaving the dungeon.
		game.tap("UP");
		game.tap(KeySet.DECISIONS_YES.translate());
		assertTrue("not back at the portal; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof GuildPortalScreen && !game.transitioning(), 900));
		game.settle(30, 300);
		game.tap(KeySet.GUILDPORTAL_ENTER.translate());
		assertTrue("the guild dungeon is not reached again; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof DungeonScreen && !game.transitioning(), 900));
		assertEquals(run, GuildPortalManager.getPortalOpenTime());
		assertTrue("another floor; shown:\n" + game.shown(), game.waitFor(KeySet.PORTAL_DIALOG_LEVEL.format(1).toUpperCase(Locale.ROOT), 300));
	}

	// ------------------------------------------------------------------------------------------------------ in game

	/** On the title screen, once its doors have opened, the player taps the guild building; the guild screen opens. */
	private static void openGuildScreen (GameHarness game) {
		// GuildPlayers.openGuild taps the guild building on the title screen.
		GuildPlayers.openGuild(game);
		assertTrue("the guild screen does not open; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof GuildScreen && !game.transitioning(), 600));
		// Settling here lets the guild screen's actors reach their places before a test taps by
		// region or text.
		game.settle(20, 300);
	}

	private static Group screenRoot (GameHarness game) {
		// The screen's input processor is taken to be its Stage; the cast fails for a screen that
		// uses another processor.
		return ((Stage)game.screen().getInputProcessor()).getRoot();
	}

	/** The content of the member list's row that shows the member (its picture first, its button last). */
	private static Group row (GameHarness game, String name) {
		Group found = null;
		for (Actor a : all(DialogManager.getStage().getRoot()))
			if (a instanceof GuildMembersTab.MemberRow && ((GuildMembersTab.MemberRow)a).member.name.equals(name)) found = (Group)a;
		assertTrue("no row of " + name + "; shown:\n" + game.shown(), found != null);
		// The row's second child is the content group that tapping and reading use.
		return (Group)found.getChildren().get(1);
	}

	/** The actors under the group, depth first. */
	private static List<Actor> all (Group group) {
		// The order is pre-order: each actor comes before its own descendants, and the lists from
		// nested groups are appended in place.
		List<Actor> list = new ArrayList<>();
		for (Actor child : group.getChildren()) {
			list.add(child);
			if (child instanceof Group) list.addAll(all((Group)child));
		}
		return list;
	}

	/** A text as the harness lists it (its lines joined by " / "). */
	private static String line (String text) {
		// A newline and any whitespace around it become " / "; for example, "Donated\n  200"
		// becomes "Donated / 200".
		return text.replaceAll("\\s*\\n\\s*", " / ");
	}

	/** Taps the button with the text in the card (the group) that also shows the title. */
	private static void tapButtonIn (GameHarness game, String title, String button) {
		for (Actor a : all(DialogManager.getStage().getRoot()))
			if (a instanceof Label && title.equals(((Label)a).getText().toString())) {
				// The search walks up from the title label's parent through its ancestors and
				// searches each one's whole subtree, so the nearest enclosing group that holds the
				// button wins; at the stage root, any button with that text matches.
				for (Group card = a.getParent(); card != null; card = card.getParent())
					for (Actor b : all(card))
						if (b instanceof Label && button.equals(((Label)b).getText().toString())) {
							Players.tap(game, b);
							return;
						}
			}
		// This is reached only when no label with the title has a matching button anywhere above
		// it.
		throw new AssertionError("no " + button + " with " + title + "; shown:\n" + game.shown());
	}

	/** In the topmost dialog, pulls the slider to its end. */
	private static void slideToEnd (GameHarness game) {
		for (Actor a : all(GuildPlayers.top()))
			if (a instanceof RangeSlider) {
				// The tap is placed one unit inside the slider's right end, at half its height;
				// for a width of 300, x is 299.
				Vector2 p = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() - 1, a.getHeight() / 2)));
				game.tap(p.x, p.y);
				return;
			}
		throw new AssertionError("no slider; shown:\n" + game.shown());
	}

	/** Closes the dialogs one by one, once those a message replaces have gone. */
	private static void closeAll (GameHarness game) {
		// Settling first lets dialogs that a message replaces go away, so the loop does not close
		// the message's dialog in their place.
		game.settle(30, 300);
		// top returns null once no dialog is left; each close removes the top one.
		while (GuildPlayers.top() != null)
			GuildPlayers.close(game);
	}

	// ------------------------------------------------------------------------------------------------------ server

	/** The player joined the open guild earlier. */
	private static void join (GameHarness game, int guild, int user) {
		// The join is done by a direct server call, with no dialog shown in the game.
		GuildPlayers.call(game, "guild/directJoin", "guild_id", guild, "user_id", user);
	}

}
