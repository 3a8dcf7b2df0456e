/*
 * The arena (pvp/): a returning player of level 9 opens it from the title screen, fights another account's team
 * (Combatant with pvp/getFightData's reply), wins or gives up, and the arena points, the ranking and the history
 * show what the stand-in server then holds. The accounts and their saves are put on the stand-in server through the
 * game's own protocol before the game asks for them, as a server would hold them for returning players.
 */
package de.bralevik.ed.pvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.arena.ArenaScreen;
import de.bralevik.ed.pvp.arena.Combatant;
import de.bralevik.ed.pvp.panel.VersusPanel;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.AesCipher;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class ArenaTest {
	private static final int HERO = 7;

	/** First visit: the arena tutorial has the player place two minions, then the fight against the other account is
	 * won; back in the arena the points the server gave show, the coins the win took are the player's, and the fight
	 * counted for the quests. */
	@Test
	public void fightAnotherPlayersTeam () throws IOException {
		GameHarness game = GameHarness.startAs(HERO).printing(false);
		hero(game, false, 5);
		int rival = player(game, "Rival", 8);
		openArena(game);
		assertTrue(game.shown().has("Rival"));
		// The arena tutorial: two minions into the slots, then the enemies can be attacked.
		game.tap(KeySet.TUTORIAL_ARENA_1_CONFIRM.translate());
		pickMinion(game);
		pickMinion(game);
		assertTrue(game.waitFor(KeySet.TUTORIAL_ARENA_3.translate(), 300));
		int coins = Storage.IntegerValue.COINS.getValue();
		game.tap("Angriff");
		skipFight(game);
		tapToContinue(game, KeySet.PVP_VICTORY_CONGRATS.translate(), KeySet.LVLUP_CONTINUE.translate(), "+10");
		assertTrue("no arena points after the win; shown:\n" + game.shown(), game.waitFor(honor(10), 600));
		assertTrue(game.screen() instanceof ArenaScreen);
		assertEquals(10, arenaPoints(game, HERO));
		assertEquals(0, arenaPoints(game, rival));
		assertEquals("the coins a win over a player with 300 coins takes", coins + 30, Storage.IntegerValue.COINS.getValue());
		assertEquals(4, Storage.IntegerValue.ARENATICKETS.getValue());
		assertTrue("the fight is not counted for the quests", game.runUntil(() -> tracked(game, "arena_fight"), 300));
	}

	/** Without tickets a fight costs 5 premium; giving it up counts as lost (DeathDialog in arena mode): the player
	 * loses points and the defender gains them. */
	@Test
	public void giveUpAFightPaidWithPremium () throws IOException {
		GameHarness game = GameHarness.startAs(HERO).printing(false);
		hero(game, true, 0);
		int rival = player(game, "Rival", 8);
		fight(game, HERO, rival, true);
		openArena(game);
		assertTrue(game.waitFor(honor(10), 300));
		int premium = PremiumHandler.getTotalPremium();
		game.tap("5");
		game.tap("5"); // "Challenge the fight?" for 5 premium
		assertTrue(game.runUntil(() -> fighting(game), 1200));
		assertEquals(premium - 5, PremiumHandler.getTotalPremium());
		game.tap("container_round_icon_red").tap(KeySet.PAUSEFIGHT_PVP_BACK.translate());
		tapToContinue(game, KeySet.PVE_LOST.translate(), KeySet.ENTDECKT_CONTINUE.translate(), "-5");
		assertTrue("the lost points are not shown; shown:\n" + game.shown(), game.waitFor(honor(5), 600));
		assertEquals(5, arenaPoints(game, HERO));
		assertEquals(5, arenaPoints(game, rival));
	}

	/** Tickets bought for 15 premium turn the rows' premium buttons into attacks; the list is rebuilt once, not once
	 * for each row of each earlier build. */
	@Test
	public void boughtTicketsRebuildTheListOnce () throws IOException {
		GameHarness game = GameHarness.startAs(HERO).printing(false);
		hero(game, true, 0);
		player(game, "Rival", 8);
		player(game, "Other", 8);
		openArena(game);
		assertTrue(game.waitFor("Other", 300));
		int rows = EventBus.getListenerCount(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_ARENA_ENEMIES);
		game.tap(KeySet.ARENASCREEN_NOW.translate() + " | 15");
		game.tap("15"); // the premium spend's confirmation
		assertTrue("no attack buttons; shown:\n" + game.shown(), game.waitFor("Angriff", 300));
		assertEquals(5, Storage.IntegerValue.ARENATICKETS.getValue());
		assertEquals("builds of the list", 2, EventBus.getListenerCount(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_ARENA_ENEMIES) / rows);
	}

	/** The ranking lists the server's best players with their points, and "My Rank" shows the player's own row, below
	 * the top 50, at the rank the arena screen names: 51 players without points but with older accounts and one with
	 * 40 points come first. */
	@Test
	public void rankingShowsTheServersStandings () throws IOException {
		int hero = 60;
		GameHarness game = GameHarness.startAs(hero).printing(false);
		hero(game, hero, true, 5);
		for (int id = 1; id <= 51; id++)
			call(game, "userdata/updateJson", json("id", id, "version", 3, "userlevel", 10));
		int best = player(game, "Best", 12);
		for (int i = 0; i < 4; i++)
			fight(game, best, 1, true);
		openArena(game);
		assertTrue(game.waitFor(KeySet.ARENASCREEN_RANK.translate() + ": 53", 300));
		game.tap(KeySet.ARENASCREEN_RANKING.translate()).settle(30, 300);
		assertEquals(List.of("Best", KeySet.RANKING_LEVEL.translate() + ": 12", "40", "1"), row(game, "Best"));
		game.tap(KeySet.RANKING_OWNBUTTON.translate()).settle(30, 300);
		List<String> own = row(game, KeySet.RANKING_LEVEL.translate() + ": 9");
		assertEquals("own row " + own + "; shown:\n" + game.shown(), List.of("0", "53"), own.subList(1, 3));
	}

	/** The history lists the player's fights, newest first, each with the other player and the points the player got:
	 * a defence lost to Ada, an attack won against Bob. */
	@Test
	public void historyShowsPastFights () throws IOException {
		GameHarness game = GameHarness.startAs(HERO).printing(false);
		hero(game, true, 5);
		int bob = player(game, "Bob", 8);
		int ada = player(game, "Ada", 12);
		fight(game, HERO, bob, true);
		fight(game, ada, HERO, true);
		openArena(game);
		assertTrue(game.waitFor(honor(5), 300));
		game.tap(KeySet.ARENASCREEN_HISTORY.translate()).settle(30, 300);
		List<String> texts = game.shown().texts();
		int adaRow = texts.indexOf("Ada"), bobRow = texts.indexOf("Bob");
		assertTrue("not newest first: " + texts, adaRow >= 0 && adaRow < bobRow);
		assertEquals(List.of(KeySet.RANKING_LEVEL.translate() + ": 12", "-5", "< 1 Min"), texts.subList(adaRow + 1, adaRow + 4));
		assertEquals(List.of(KeySet.RANKING_LEVEL.translate() + ": 8", "+10", "< 1 Min"), texts.subList(bobRow + 1, bobRow + 4));
	}

	// ------------------------------------------------------------------------------------------------------ in game

	private static void openArena (GameHarness game) {
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 3000));
		game.tap(KeySet.TITLESCREEN_ARENA.translate());
		assertTrue("the arena does not open; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof ArenaScreen && game.shown().has(KeySet.ARENASCREEN_RANK.translate() + ":"), 600));
	}

	private static String honor (int points) {
		return points + " " + KeySet.ARENARANKING_ARENAPOINTS.translate();
	}

	/** Waits for the fight (after the versus intro, which takes the touches), then skips to its end. */
	private static void skipFight (GameHarness game) {
		assertTrue("the fight does not start; shown:\n" + game.shown(), game.runUntil(() -> fighting(game), 1200));
		game.tap(KeySet.SKIPBUTTON_TEXT.translate());
	}

	private static boolean fighting (GameHarness game) {
		if (!(game.screen() instanceof Combatant)) return false;
		for (Actor actor : ((Stage)game.screen().getInputProcessor()).getRoot().getChildren())
			if (actor instanceof VersusPanel) return false;
		return true;
	}

	/** The tutorial's fairy points at an empty slot; the first minion the picker offers goes there. */
	private static void pickMinion (GameHarness game) {
		game.tap("alert").tap(KeySet.MINIONPICKER_CHOOSE.translate());
		assertTrue(game.runUntil(() -> DialogManager.getCount() == 0, 300));
	}

	/** The fight's result shows its title and, on its crown, the honor the fight moves; a tap closes it once its
	 * "continue" hint has faded in (only then does the result take taps). */
	private static void tapToContinue (GameHarness game, String title, String hint, String honor) {
		assertTrue("no result \"" + title + "\"; shown:\n" + game.shown(), game.waitFor(title, 1200));
		assertTrue("the crown does not show " + honor + "; shown:\n" + game.shown(), game.runUntil(() -> game.shown().texts().contains(honor), 600));
		assertTrue(game.waitFor(hint, 600));
		game.seconds(1.5f).tap(hint);
	}

	/** The texts of a ranking row from the given one on: the name or level, then the points and the rank. */
	private static List<String> row (GameHarness game, String first) {
		List<String> texts = game.shown().texts();
		int i = texts.indexOf(first);
		assertTrue("\"" + first + "\" is not shown: " + texts, i >= 0);
		return texts.subList(i, Math.min(texts.size(), i + 4));
	}

	// ------------------------------------------------------------------------------------------------------ server

	/** The returning player's save: level 9, 800 coins, 50 premium, a goblin and a spider; with the arena tutorial done
	 * they stand in the arena's slots. Today's login gift is already claimed, the terms were accepted, and the daily
	 * quests (which refill the tickets) are today's. */
	private static void hero (GameHarness game, boolean arenaDone, int tickets) throws IOException {
		hero(game, HERO, arenaDone, tickets);
	}

	private static void hero (GameHarness game, int id, boolean arenaDone, int tickets) throws IOException {
		String minions = "{\"GOBLIN\":" + minion(5, 8, arenaDone ? 1 : 0) + ",\"SPIDER\":" + minion(10, 8, arenaDone ? 2 : 0) + "}";
		String quests = "{\"time\":" + System.currentTimeMillis()
			+ ",\"QUESTS\":{\"DAILY_STONE\":{\"progress\":0},\"DAILY_MONSTER\":{\"progress\":0},\"DAILY_CRAFT\":{\"progress\":0}}}";
		call(game, "userdata/updateJson", json("id", id, "version", 3, "userlevel", 9, "dungeonlevel", 12, "gold", 800, "premium_earned", 50,
			"avatar", 2, "atk_score", 12, "arenaTickets", tickets, "tasks", quests, "tutorial", arenaDone ? "[\"START\",\"ARENA\"]" : "[\"START\"]",
			"minions_json", minions));
		call(game, "userdata/loginClaimCount", json("id", id, "daily_login_count", 1));
		call(game, "userdata/accept_dsgvo", json("id", id, "tos", true, "pp", true));
	}

	/** Another account with its own save: 300 coins and a white rat in the first fight slot; returns its id. */
	private static int player (GameHarness game, String name, int level) throws IOException {
		int id = call(game, "userdata/add_user", json("name", name, "sessionID", name)).getInt("id");
		call(game, "userdata/updateJson", json("id", id, "version", 3, "userlevel", level, "gold", 300, "avatar", 4, "atk_score", 9,
			"minions_json", "{\"RAT_WHITE\":" + minion(1, 0, 1) + "}"));
		return id;
	}

	private static String minion (int number, int fragments, int spot) {
		return json("minion_id", number, "fragments", fragments, "atkSpot", spot, "helperSpot", 0);
	}

	/** A past arena fight as the game reports it. */
	private static void fight (GameHarness game, int attacker, int defender, boolean won) throws IOException {
		call(game, "pvp/updateArenaPoints", json("user_id", attacker, "enemy_id", defender, "rankDiff", 0, "won", won));
	}

	private static int arenaPoints (GameHarness game, int id) throws IOException {
		return call(game, "pvp/ranking", json("id", id)).get("own").getInt("arenaPoints");
	}

	private static boolean tracked (GameHarness game, String event) {
		for (String request : game.server().trackedRequests())
			if (request.contains("\"" + event + "\"")) return true;
		return false;
	}

	/** A call of the game's protocol: the JSON encrypted in the form field "crypt", the encrypted JSON reply. */
	private static JsonValue call (GameHarness game, String path, String json) throws IOException {
		HttpURLConnection connection = (HttpURLConnection)new URL(game.server().url() + path).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("crypt=" + URLEncoder.encode(AesCipher.encrypt(json), "UTF-8")).getBytes(StandardCharsets.US_ASCII));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			in.transferTo(body);
		}
		JsonValue reply = new JsonReader().parse(AesCipher.decrypt(body.toString(StandardCharsets.US_ASCII)).trim());
		assertTrue(path + ": " + reply, !reply.has("error"));
		return reply;
	}

	private static String json (Object... keysAndValues) {
		StringBuilder b = new StringBuilder("{");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			Object value = keysAndValues[i + 1];
			b.append(i == 0 ? "" : ",").append(quote(keysAndValues[i].toString())).append(':')
				.append(value instanceof String ? quote((String)value) : String.valueOf(value));
		}
		return b.append('}').toString();
	}

	private static String quote (String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
