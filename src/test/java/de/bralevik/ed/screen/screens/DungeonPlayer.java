/*
 * A returning player in a normal dungeon, for the dungeon and fight tests: the save on the stand-in server (made through
 * the server's own protocol while the game loads, as an earlier device of the player would have left it) decides the
 * dungeon level, the map's seed and the stamina; the player enters the dungeon from the title screen and taps its
 * tiles where they show on the surface.
 */
package de.bralevik.ed.screen.screens;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.model.DungeonGenerator;
import de.bralevik.ed.rewards.SavedPlayer;
import de.bralevik.ed.ui.dialog.DialogManager;

import java.lang.reflect.Field;

/**
 * Holds only static helpers. Every tile offset they take is counted from the up stairs, columns to
 * the right and rows upward, and is read from the map of whatever screen is current.
 */
final class DungeonPlayer {
	/** The returning player's id on the device. */
	static final int USER = 7;
	/** Every tutorial done, as a returning player's save has it. */
	static final String TUTORIALS = "[\"START\",\"ARENA\",\"PORTAL\",\"GUILD\",\"GUILD_PORTAL\",\"VIDEO\",\"CHALLENGE\"]";

	/** Level 1, seed 207: the up stairs amid coal; the down stairs two columns left, beyond a coal block; a rat (the
	 * floor's only enemy, so its boss) and a rag three rows up, behind a coal block and two sandstones. */
	static final long SEED_RAT = 207;
	/** The map of SEED_RAT as the game saves it (a bit for each tile, 0 where it is cleared): the coal left of the up
	 * stairs mined, which opens the way to the down stairs. */
	static final String MAP_COAL_MINED = "ffffffffffffffffffffff7fffefffffffffffffe";
	/** The same with the rat beaten too. */
	static final String MAP_RAT_BEATEN = "ffffffffffffffffffffff6fffefffffffffffffe";
	/** Level 2, seed 28: a chest three rows above the up stairs, behind two sandstones. */
	static final long SEED_CHEST = 28;
	/** Level 2, seed 45: a stamina fountain one column left and three rows down, behind three sandstones. */
	static final long SEED_FOUNTAIN = 45;

	private DungeonPlayer () {
	}

	/** Starts the game on the device of player USER, whose save (player level 9, every tutorial done, today's gift
	 * claimed, the terms accepted) is on the server with this dungeon level, map seed and stamina (and the extra save fields given as
	 * name, value pairs). */
	static GameHarness start (int dungeonLevel, long seed, int stamina, Object... extra) {
		// The harness comes first because every server call below goes through it.
		GameHarness game = GameHarness.startAs(USER);
		Object[] save = {"id", USER, "version", 1, "userlevel", 9, "dungeonlevel", dungeonLevel, "currentseed", seed, "stamina", stamina,
			"gold", 800, "lang", 1, "avatar", 2, "tutorial", TUTORIALS};
		// Builds one name, value list: the fixed save, then the extra pairs. With "currentmap" and
		// a map string as extra, all holds two entries more than save.
		Object[] all = new Object[save.length + extra.length];
		System.arraycopy(save, 0, all, 0, save.length);
		System.arraycopy(extra, 0, all, save.length, extra.length);
		call(game, "userdata/updateJson", all);
		call(game, "userdata/loginClaimCount", "id", USER, "daily_login_count", 1);
		call(game, "userdata/accept_dsgvo", "id", USER, "tos", "true", "pp", "true");
		return game;
	}

	/** start(), then the player taps the dungeon on the title screen; waits until the floor shows. */
	static GameHarness enter (int dungeonLevel, long seed, int stamina, Object... extra) {
		return toDungeon(start(dungeonLevel, seed, stamina, extra));
	}

	/** On the title screen the player taps the dungeon; waits until the floor shows. */
	static GameHarness toDungeon (GameHarness game) {
		assertTrue("the title screen is not reached; shown:\n" + game.shown(), game.runUntil(() -> game.screen() instanceof TitleScreen, 3000));
		// Not asserted: should a dialog stay open, the tap still goes ahead and the dungeon wait
		// below reports the failure.
		game.runUntil(() -> DialogManager.getCount() == 0 && !game.shown().has("Loading..."), 600);
		// "flag_dungeon" is the name by which the harness knows the title screen's dungeon button.
		game.tap("flag_dungeon");
		return awaitDungeon(game);
	}

	/** Waits until the dungeon screen shows, its doors are open and it has loaded. */
	static GameHarness awaitDungeon (GameHarness game) {
		assertTrue("the dungeon is not reached; shown:\n" + game.shown(), game.runUntil(
			() -> game.screen() instanceof DungeonScreen && !game.transitioning() && !game.shown().has("Loading..."), 1200));
		return game;
	}

	static DungeonGenerator map (GameHarness game) {
		// Reads the screen's private field "map" by reflection; on a screen other than the dungeon
		// the lookup or the cast fails.
		return (DungeonGenerator)field(game.screen(), "map");
	}

	/** The tile dx columns right of and dy rows above the up stairs. */
	static BaseTile<?> tile (GameHarness game, int dx, int dy) {
		DungeonGenerator map = map(game);
		// The map is indexed [column][row] with rows counted upward; an offset past the map's edge
		// throws ArrayIndexOutOfBoundsException.
		return map.tiles[map.upStair.getColumn() + dx][map.upStair.getRow() + dy];
	}

	/** The centre of the tile dx columns right of and dy rows above the up stairs on the surface (pixels from the top
	 * left). */
	static Vector2 onSurface (GameHarness game, int dx, int dy) {
		BaseTile<?> tile = tile(game, dx, dy);
		Stage mapStage = (Stage)field(game.screen(), "mapStage");
		// The tile's centre goes from the tile's own coordinates to the map stage, then through
		// that stage's viewport to surface pixels, so any dragging of the map is taken into
		// account.
		return mapStage.stageToScreenCoordinates(tile.localToStageCoordinates(new Vector2(tile.getWidth() / 2, tile.getHeight() / 2)));
	}

	/** Taps the tile dx columns right of and dy rows above the up stairs, at its centre on the surface; a tile near the
	 * edge of the surface (under the menus) is first dragged to the middle. */
	static GameHarness tapTile (GameHarness game, int dx, int dy) {
		Vector2 p = onSurface(game, dx, dy);
		// A tile counts as near the edge when its centre lies more than 400 px to the side of, or
		// more than 180 px above or below, the surface's middle.
		if (Math.abs(p.x - GameHarness.WIDTH / 2f) > 400 || Math.abs(p.y - GameHarness.HEIGHT / 2f) > 180) {
			// The finger ends at the tap point mirrored through the middle, so it moves by the
			// middle minus p. For example, a tile at x 1100 with the middle at 640 gives a drag
			// from 640 to 180, which is 460 px to the left and carries the tile to the middle if
			// the map follows the finger.
			drag(game, GameHarness.WIDTH / 2f, GameHarness.HEIGHT / 2f, GameHarness.WIDTH - p.x, GameHarness.HEIGHT - p.y);
			// The position is read again because the drag moved the map.
			p = onSurface(game, dx, dy);
		}
		game.tap(p.x, p.y);
		return game.frames(10);
	}

	/** A finger touches the surface at one point, moves to another in ten frames and lifts. */
	static GameHarness drag (GameHarness game, float fromX, float fromY, float toX, float toY) {
		View view = ((AndroidGraphics)game.host().activity().getGraphics()).getView();
		// All events of the gesture share this down time, which is how Android ties them into one
		// gesture.
		long down = SystemClock.uptimeMillis();
		touch(view, down, MotionEvent.ACTION_DOWN, fromX, fromY);
		game.frames(1);
		for (int i = 1; i <= 10; i++) {
			// The finger moves in linear steps from the start; at i = 10 it is exactly on the end
			// point.
			touch(view, down, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
			game.frames(1);
		}
		touch(view, down, MotionEvent.ACTION_UP, toX, toY);
		return game.frames(2);
	}

	private static void touch (View view, long down, int action, float x, float y) {
		// The event comes from Android's pool and goes back with recycle after dispatch, so the
		// view must be done with it by then.
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Taps the block until it breaks (at most 10 blows). */
	static GameHarness mine (GameHarness game, int dx, int dy) {
		// The tile is looked up anew on every pass, and the loop ends at the first pass that finds
		// it disabled.
		for (int i = 0; i < 10 && !tile(game, dx, dy).disabled; i++)
			tapTile(game, dx, dy);
		assertTrue("the block " + dx + "," + dy + " does not break", tile(game, dx, dy).disabled);
		return game;
	}

	/** Runs the taps with the game's dice (MathUtils.random) showing `roll` for every float drawn, e.g. 0 for an
	 * event that has a chance to happen; its other draws go on as they would. */
	static void withDice (float roll, Runnable taps) {
		RandomXS128 dice = (RandomXS128)MathUtils.random;
		// The copy starts from the real generator's state and fixes only nextFloat, which returns
		// roll without advancing the state. Its other draws therefore go on along the real
		// sequence, skipping only the float draws.
		RandomXS128 loaded = new RandomXS128(dice.getState(0), dice.getState(1)) {
			@Override
			public float nextFloat () {
				return roll;
			}
		};
		MathUtils.random = loaded;
		try {
			taps.run();
		} finally {
			// Restoring in finally puts the real generator back even when a tap's assertion fails.
			// Copying the copy's state into it then lets later draws continue where the taps left
			// off.
			MathUtils.random = dice;
			dice.setState(loaded.getState(0), loaded.getState(1));
		}
	}

	static Object field (Object o, String name) {
		// getDeclaredField sees only the class's own fields, so the search climbs the superclasses
		// until one of them declares the name.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (ReflectiveOperationException e) {
				// Any other reflective failure, such as denied access, is rethrown unchecked.
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("no field " + name + " in " + o.getClass());
	}

	/** A call of the server's protocol (a POST with the form field crypt, the JSON encrypted by the game's
	 * AesCipher); the reply. */
	static JsonValue call (GameHarness game, String path, Object... params) {
		return SavedPlayer.call(game, path, params);
	}
}
