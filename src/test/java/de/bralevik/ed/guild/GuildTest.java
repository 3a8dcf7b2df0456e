/*
 * Guilds (guild/): founding one; finding one, its details, applying and cancelling; the leader answering the
 * applications; joining an open guild at once and leaving it; the guild chat. Each from the title screen through the
 * game's own dialogs against the stand-in server. The other accounts and what they did
 * earlier (a guild founded, applications sent) are put on the stand-in server through the game's protocol
 * (GuildPlayers), as the server would hold them when this player comes.
 */
package de.bralevik.ed.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.buffs.GuildMember;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.GuildScreen;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class GuildTest {
	/** Founding a guild: the player names it in the guild menu and pays 3000 coins; the server holds the guild with
	 * the player as its leader and only member, and the game knows it as the player's guild. */
	@Test
	public void foundAGuild () {
		GameHarness game = GuildPlayers.start("Alice", 5000, 100).printing(false);
		GuildPlayers.openGuild(game);
		game.tap(KeySet.ESTABLISHTAB_TEXTFIELD_GUILDNAME.translate()).type("Miners").tap("Okay");
		game.tap("3.0k");
		assertTrue("no guild founded; shown:\n" + game.shown(), game.waitFor(KeySet.GUILDMANAGER_ESTABLISHED_GUILD.format("Miners"), 300));
		assertEquals(2000, Storage.IntegerValue.COINS.getValue());
		assertEquals(1, GuildManager.getGuildId());
		JsonValue guild = profile(game, 1);
		assertEquals("Miners", guild.getString("name"));
		assertEquals("Alice", guild.getString("leadername"));
		assertEquals(1, guild.getInt("member"));
	}

	/** A second account finds the guild in the search, sees its details, applies, sees its application in the menu
	 * and cancels it, then applies again: the server holds exactly the applications the player left. */
	@Test
	public void findAndApplyToAGuild () {
		GameHarness game = GuildPlayers.start("Bob", 500, 10).printing(false);
		int alice = GuildPlayers.account(game, "Alice", 5000, 100);
		int guild = found(game, alice, "Miners", true);
		GuildPlayers.openGuild(game);
		game.tap("guild_search");
		assertTrue(game.waitFor(KeySet.GUILDMANAGER_NO_GUILD_FOUND.translate(), 300));
		// The search first lists only guilds one joins without applying; the player unticks that.
		untickWithoutApplication(game);
		assertTrue("the guild is not found; shown:\n" + game.shown(), game.waitFor("Miners", 300));
		// The guild's details, from its emblem in the list.
		GuildPlayers.tapRegion(game, DialogManager.getStage().getRoot(), AtlasRegionAsset.GUILD_EMBLEM_PLACEHOLDER.getRegion());
		assertTrue("no details; shown:\n" + game.shown(), game.waitFor(KeySet.GUILDDATATAB_MEMBER.translate() + ": 1/10", 300));
		GuildPlayers.close(game);
		apply(game, "Miners");
		assertEquals(1, applies(game).size);
		// Reopened, the menu lists the player's application; it is cancelled there.
		// The message replaced the application dialog; the menu under it is closed too.
		while (GuildPlayers.top() != null)
			GuildPlayers.close(game);
		GuildPlayers.openGuild(game);
		game.tap("icon_message");
		game.tap(KeySet.OWNAPPLIESTAB_CANCEL.translate());
		assertTrue("the application is not cancelled", game.runUntil(() -> applies(game).size == 0, 300));
		game.tap("guild_search");
		untickWithoutApplication(game);
		apply(game, "Miners");
		JsonValue own = applies(game);
		assertEquals(1, own.size);
		assertEquals(guild, own.get(0).getInt("guild_id"));
	}

	/** The leader answers the applications in the guild's settings: Carol's is refused, Bob's accepted; Bob is then a
	 * member on the server, Carol is not, and no application is left; Bob joined now. */
	@Test
	public void answerApplications () {
		GameHarness game = GuildPlayers.start("Alice", 5000, 100).printing(false);
		int guild = found(game, 1, "Miners", true);
		int bob = GuildPlayers.account(game, "Bob", 500, 10), carol = GuildPlayers.account(game, "Carol", 500, 10);
		GuildPlayers.call(game, "guild/apply", "guild_id", guild, "user_id", bob, "message", "Hi");
		GuildPlayers.call(game, "guild/apply", "guild_id", guild, "user_id", carol, "message", "Hello");
		GuildPlayers.openGuild(game);
		assertTrue("the guild screen does not open; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof GuildScreen && !game.transitioning(), 600));
		game.settle(20, 300);
		GuildPlayers.tapRegion(game, ((Stage)game.screen().getInputProcessor()).getRoot(), AtlasRegionAsset.GUILD_SETTINGS.getRegion());
		game.tap("icon_message");
		assertTrue("no applications; shown:\n" + game.shown(), game.waitFor("Carol", 300));
		// The rows are Bob's, then Carol's: the last refuse button is Carol's.
		game.tap(KeySet.GUILDAPPLIESTAB_REFUSE.translate());
		assertTrue("Carol is not refused", game.runUntil(() -> !GuildPlayers.member(game, guild, "Carol") && pending(game, guild) == 1, 300));
		game.settle(20, 300).tap(KeySet.GUILDAPPLIESTAB_ACCEPT.translate());
		assertTrue("Bob is not accepted; shown:\n" + game.shown(), game.runUntil(() -> GuildPlayers.member(game, guild, "Bob"), 300));
		assertEquals(0, pending(game, guild));
		assertEquals(2, profile(game, guild).getInt("member"));
		// The game's member list takes Bob in, joined now: the join date in seconds, the last update in milliseconds.
		assertTrue(game.runUntil(() -> bob() != null, 300));
		assertEquals(TimerManager.getServerTime() / 1000, bob().joinDate, 60);
		assertEquals(TimerManager.getServerTime(), bob().lastUpdate, 60000);
	}

	/** An open guild is joined at once: the game invites the guildless player to it at the start, the player joins;
	 * then, a member, the player leaves it from the guild's member list. */
	@Test
	public void joinAnOpenGuildAndLeaveIt () {
		GameHarness game = GuildPlayers.start("Bob", 500, 10).printing(false);
		int guild = found(game, GuildPlayers.account(game, "Alice", 5000, 100), "Miners", false);
		assertTrue("no invitation; shown:\n" + game.shown(), game.waitFor(KeySet.GUILD_FAKE_INVITATION_HEADLINE.translate(), 3000));
		game.tap(KeySet.GUILDLISTDIALOG_BUTTON_JOIN.translate());
		assertTrue("not joined; shown:\n" + game.shown(), game.runUntil(() -> GuildManager.getGuildId() == guild && GuildPlayers.member(game, guild, "Bob"), 300));
		while (GuildPlayers.top() != null)
			GuildPlayers.close(game);
		GuildPlayers.openGuild(game);
		assertTrue("the guild screen does not open; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof GuildScreen && !game.transitioning(), 600));
		game.settle(20, 300);
		GuildPlayers.tapRegion(game, ((Stage)game.screen().getInputProcessor()).getRoot(), AtlasRegionAsset.GUILD_SETTINGS.getRegion());
		game.tap("icon_head");
		assertTrue("no members; shown:\n" + game.shown(), game.waitFor("Alice", 300));
		game.tap(KeySet.GUILDMEMBERTAB_LEAVE.translate()).tap(KeySet.LEAVEGUILDDIALOG_YES.translate());
		assertTrue("not left; shown:\n" + game.shown(), game.runUntil(() -> !GuildPlayers.member(game, guild, "Bob"), 300));
		assertEquals(1, profile(game, guild).getInt("member"));
	}

	// ------------------------------------------------------------------------------------------------------ in game

	/** The search's first box, "without application". */
	private static void untickWithoutApplication (GameHarness game) {
		game.settle(10, 120);
		GuildPlayers.tapRegion(game, DialogManager.getStage().getRoot(), AtlasRegionAsset.FIGHT_CONTAINER_PLAYER_OPTIONS.getRegion());
	}

	private static GuildMember bob () {
		for (GuildMember member : GuildManager.getGuildMemberList())
			if (member.name.equals("Bob")) return member;
		return null;
	}

	/** In the search, the guild's "apply" button, then the application dialog's; the game confirms it. */
	private static void apply (GameHarness game, String guild) {
		game.tap(KeySet.GUILDLISTDIALOG_BUTTON_APPLY.translate()).tap(KeySet.APPLYDIALOG_APPLYBUTTON.translate());
		assertTrue("no application sent; shown:\n" + game.shown(), game.waitFor(KeySet.GUILDMANAGER_APPLY_SEND.format(guild), 300));
	}

	// ------------------------------------------------------------------------------------------------------ server

	/** A guild the leader founded earlier (taking applications only, if asked); its id. */
	private static int found (GameHarness game, int leader, String name, boolean applyOnly) {
		int guild = GuildPlayers.found(game, leader, name);
		if (applyOnly) GuildPlayers.call(game, "guild/saveOptions", "guild_id", guild, "apply", "true", "closed", "false", "allow_invite", "false",
			"leader_id", leader, "deputy_id", -1);
		return guild;
	}

	private static JsonValue profile (GameHarness game, int guild) {
		return GuildPlayers.call(game, "guild/getGuildProfile", "guild_id", guild).get("guilddata");
	}

	/** The device player's applications the server holds. */
	private static JsonValue applies (GameHarness game) {
		return GuildPlayers.call(game, "guild/checkUserApplies", "user_id", Storage.IntegerValue.USERID.getValue()).get("applies");
	}

	private static int pending (GameHarness game, int guild) {
		return GuildPlayers.guildData(game, guild).get("guildapplies").size;
	}
}
