/*
 * Players for the guild tests: accounts with a save on the stand-in server, made and read through the server's own
 * protocol (a POST with the form field "crypt", the JSON encrypted by the game's AesCipher), as earlier devices of
 * these players would have left them; and the same device started again as another of them.
 */
package de.bralevik.ed.guild;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.util.net.AesCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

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
		JsonValue request = new JsonValue(JsonValue.ValueType.object);
		for (int i = 0; i < params.length; i += 2)
			request.addChild(String.valueOf(params[i]), params[i + 1] instanceof Number ? new JsonValue(((Number)params[i + 1]).longValue())
				: new JsonValue(String.valueOf(params[i + 1])));
		try {
			HttpURLConnection c = (HttpURLConnection)new URL(game.server().url() + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(("crypt=" + URLEncoder.encode(AesCipher.encrypt(request.toJson(JsonWriter.OutputType.json)), "UTF-8"))
					.getBytes(StandardCharsets.UTF_8));
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				in.transferTo(body);
			}
			return new JsonReader().parse(AesCipher.decrypt(body.toString(StandardCharsets.US_ASCII)).trim());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
