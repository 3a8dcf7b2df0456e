/*
 * Players with a save on the stand-in server, made through the server's own protocol (a POST with the form field
 * "crypt", the JSON encrypted by the game's AesCipher) as their earlier devices would have left them. The game takes
 * a returning player's save while loading (Storage.loadFromJson), so a test starts with the level, currency or
 * progress its job needs.
 */
package de.bralevik.ed.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.screen.BaseScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.net.AesCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Only static helpers, shared by the reward, ranking and challenge tests. All of them work on the
 * server and stages of the GameHarness they are handed.
 */
public final class SavedPlayer {
	/** The tutorial phases of a player who has played for a while (the save's "tutorial"). */
	public static final String ALL_TUTORIALS = "[\"START\",\"ARENA\",\"PORTAL\",\"GUILD\",\"GUILD_PORTAL\",\"VIDEO\",\"CHALLENGE\"]";

	private SavedPlayer () {
	}

	/** Starts a fresh server and the game on the device of "Hero" (user id 1), who has played before: the device keeps
	 * the id and that the player registered by name (GameHarness.startAs), the save on the
	 * server has the values given (the keys the game uploads: "userlevel", "xp", "gold", "premium_earned", "tasks" ...)
	 * over those of a level 1 player who has finished the tutorials, accepted the terms and taken today's daily gift.
	 * Waits until the title screen has opened. */
	public static GameHarness start (Object... save) {
		// The gift is taken, so no daily gift dialog opens over the title screen.
		return start(true, save);
	}

	/** As start, with today's daily gift not yet taken. */
	public static GameHarness startWithDailyGift (Object... save) {
		return start(false, save);
	}

	private static GameHarness start (boolean giftTaken, Object... save) {
		GameHarness game = GameHarness.startAs(1);
		// The account created must get id 1, the id the device started with; on a server that
		// already had accounts it would get another id and the test fails here.
		assertEquals(1, account(game, "Hero", save));
		// A claim count of 1 for today marks the gift as taken.
		if (giftTaken) call(game, "userdata/loginClaimCount", "id", 1, "daily_login_count", 1);
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen && !game.transitioning(), 3000));
		return game;
	}

	/** Adds a player with this name and a save (as in start), who has accepted the terms, to the running server; returns
	 * the player's id. */
	public static int account (GameHarness game, String name, Object... save) {
		int id = call(game, "userdata/add_user", "name", name).getInt("id");
		// "true" is sent as a string here, because call turns every value that is not a Number
		// into a string.
		call(game, "userdata/accept_dsgvo", "id", id, "tos", "true", "pp", "true");
		// Values of a level 1 player with all tutorials done. They go first, so the caller's save
		// values, added after them, replace any of them.
		Object[] base = {"id", id, "version", 1, "userlevel", 1, "dungeonlevel", 1, "stamina", 200, "lang", 1, "avatar", 8, "tutorial",
			ALL_TUTORIALS};
		Object[] all = new Object[base.length + save.length];
		System.arraycopy(base, 0, all, 0, base.length);
		// The save is appended after the base. Since call keeps the last value of a key,
		// start("userlevel", 4) sends userlevel 4 and not 1.
		System.arraycopy(save, 0, all, base.length, save.length);
		call(game, "userdata/updateJson", all);
		return id;
	}

	/** Taps the centre of the actor where it shows on the surface, as a finger would. */
	public static GameHarness tap (GameHarness game, Actor actor) {
		// Converts the actor's centre from its own coordinates to stage coordinates.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Changes p in place to screen coordinates, which the harness's tap expects.
		actor.getStage().stageToScreenCoordinates(p);
		return game.tap(p.x, p.y);
	}

	/** The visible images showing this atlas region (as AtlasRegionAsset names it), on the screen's and the dialogs'
	 * stages, in draw order. */
	public static List<Actor> images (String region) {
		List<Actor> found = new ArrayList<>();
		// Looks only at images whose drawable is a TextureRegionDrawable holding an AtlasRegion,
		// and compares the region's name.
		for (Stage stage : stages())
			collect(stage.getRoot(), a -> a instanceof Image && ((Image)a).getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable)((Image)a).getDrawable()).getRegion() instanceof TextureAtlas.AtlasRegion
				&& ((TextureAtlas.AtlasRegion)((TextureRegionDrawable)((Image)a).getDrawable()).getRegion()).name.equals(region), found);
		return found;
	}

	/** The visible labels showing exactly this text, on the screen's and the dialogs' stages, in draw order. */
	public static List<Actor> labels (String text) {
		List<Actor> found = new ArrayList<>();
		for (Stage stage : stages())
			collect(stage.getRoot(), a -> a instanceof Label && ((Label)a).getText().toString().equals(text), found);
		return found;
	}

	/**
	 * The current screen's stage comes first and the dialog stage second, which gives the draw
	 * order the lookups return.
	 */
	private static List<Stage> stages () {
		List<Stage> stages = new ArrayList<>();
		try {
			// BaseScreen keeps its stage in a non-public field, so it is read by reflection. A
			// missing field, or no access to it, becomes an IllegalStateException.
			Field f = BaseScreen.class.getDeclaredField("stage");
			f.setAccessible(true);
			stages.add((Stage)f.get(ScreenManager.currentScreen));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		stages.add(DialogManager.getStage());
		return stages;
	}

	private static void collect (Actor actor, Predicate<Actor> wanted, List<Actor> found) {
		// An invisible actor is skipped together with all its children, so hidden rows and panels
		// are never returned.
		if (!actor.isVisible()) return;
		if (wanted.test(actor)) found.add(actor);
		if (actor instanceof Group) for (Actor child : ((Group)actor).getChildren())
			collect(child, wanted, found);
	}

	/** A call of the server's protocol (later values of a key replace earlier ones); the reply. */
	public static JsonValue call (GameHarness game, String path, Object... params) {
		JsonValue request = new JsonValue(JsonValue.ValueType.object);
		for (int i = 0; i < params.length; i += 2) {
			String key = String.valueOf(params[i]);
			// A repeated key drops the earlier value, which lets later arguments override earlier
			// ones.
			if (request.has(key)) request.remove(key);
			// Every Number is sent as a long. Everything else, booleans included, is sent as its
			// String.valueOf text.
			request.addChild(key, params[i + 1] instanceof Number ? new JsonValue(((Number)params[i + 1]).longValue())
				: new JsonValue(String.valueOf(params[i + 1])));
		}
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
			// The reply is decrypted, trimmed and parsed, but not checked for an "error" key;
			// callers check its content themselves.
			return new JsonReader().parse(AesCipher.decrypt(body.toString(StandardCharsets.US_ASCII)).trim());
		} catch (IOException e) {
			// Wrapped in UncheckedIOException, so the tests need no throws clause.
			throw new UncheckedIOException(e);
		}
	}
}
