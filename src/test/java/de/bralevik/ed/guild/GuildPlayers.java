/*
 * Players for the guild tests: accounts with a save on the stand-in server, made and read through the server's own
 * protocol (a POST with the form field "crypt", the JSON encrypted by the game's AesCipher), as earlier devices of
 * these players would have left them; and the same device started again as another of them.
 */
package de.bralevik.ed.guild;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.rewards.SavedPlayer;

final class GuildPlayers {
	/** Every tutorial done, as a returning player's save has it. */
	static final String TUTORIALS = "[\"START\",\"ARENA\",\"PORTAL\",\"GUILD\",\"GUILD_PORTAL\",\"VIDEO\",\"CHALLENGE\"]";
	/** The achievement for joining a guild already earned (in an earlier guild). */
	static final String QUESTS = "{\"time\":0,\"QUESTS\":{\"GUILD_MEMBERSHIP\":{\"progress\":1}}}";

	private GuildPlayers () {
	}

	/** Starts a fresh server and the game on a device of the player `name` (level 10, coins and premium), who has
	 * played before: the save is on the server when the loading screen asks for it. Waits for the title screen. */
	static GameHarness start (String name, int coins, int premium) {
		GameHarness game = GameHarness.startAs(1);
		assertEquals(1, account(game, name, coins, premium));
		return game;
	}

	/** Adds an account with a save to the running server (a fresh server gives the ids 1, 2, ... in turn); its daily
	 * gift is claimed for today. */
	static int account (GameHarness game, String name, int coins, int premium) {
		int id = call(game, "userdata/add_user", "name", name).getInt("id");
		call(game, "userdata/updateJson", "id", id, "version", 1, "userlevel", 10, "dungeonlevel", 12, "gold", coins, "premium_earned",
			premium, "stamina", 200, "lang", 1, "avatar", 8, "tutorial", TUTORIALS, "tasks", QUESTS);
		call(game, "userdata/loginClaimCount", "id", id, "daily_login_count", 1);
		return id;
	}

	/** The player closes the game; the same device starts it again as the player with this id (as after a login there):
	 * the game keeps the id where Storage keeps it and takes that player's save from the server. */
	static GameHarness switchTo (GameHarness game, int userId) {
		Storage.IntegerValue.USERID.setValue(userId, false);
		return game.restart();
	}

	/** A call of the server's protocol; the reply. */
	static JsonValue call (GameHarness game, String path, Object... params) {
		return SavedPlayer.call(game, path, params);
	}
}
