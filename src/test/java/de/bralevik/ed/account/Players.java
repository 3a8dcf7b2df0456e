/*
 * Test helper for the account, settings, message and notification tests: the state a returning player's device and
 * the stand-in server hold (the device's preferences, written before the game starts; the server's account, which
 * the stand-in keeps package-private, read and set through reflection), and the player's steps that recur (text
 * entry through the game's text input dialog, a tap on an actor found by its image).
 */
package de.bralevik.ed.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import de.bralevik.ed.GameHarness;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.stub.server.GameServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Holds only static helpers that tests call in order: the device setup first, then GameHarness
 * start, then the server account edits, all keyed to the same player id.
 */
public final class Players {
	/** The id of the returning player the tests start as. */
	public static final int ID = 7;

	/**
	 * The private constructor keeps the helper class from being instantiated.
	 */
	private Players () {
	}

	/** The device's character preferences (Storage.Type.CHARACTER), as a new process reads them. */
	public static SharedPreferences.Editor device () {
		// Returns an editor, not the preferences, so every caller must commit it; startOnTitle
		// commits synchronously so the value is on disk before the game process starts and reads
		// it.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Storage.Type.CHARACTER.prefName, Context.MODE_PRIVATE).edit();
	}

	/** The device keeps the asset zip a former start downloaded (where LoadingScreen stores it). */
	public static void keepAssetZip () {
		// The relative path must stay equal to the one LoadingScreen uses, or the game will not
		// find the kept zip and will treat the device as one without it.
		File zip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "assets-ED/assetsV43.zip");
		try {
			// Files.copy does not create missing parent directories, so they are made first; the
			// call does nothing when they already exist.
			Files.createDirectories(zip.toPath().getParent());
			// The source is the zip named by the GameServer.ASSET_ZIP_PROPERTY system property, or
			// GameServer.DEFAULT_ASSET_ZIP when it is unset; REPLACE_EXISTING lets a second call
			// in the same run overwrite the copy instead of failing with
			// FileAlreadyExistsException.
			Files.copy(new File(System.getProperty(GameServer.ASSET_ZIP_PROPERTY, GameServer.DEFAULT_ASSET_ZIP)).toPath(), zip.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			// The checked IOException is rethrown unchecked, so callers need no throws clause and
			// a failed copy stops the test at setup.
			throw new IllegalStateException(e);
		}
	}

	/** A player who chose a name (and consented to the terms and the privacy policy then) and has claimed today's
	 * gift, on a device that keeps the id and the asset zip; waits for the title screen. */
	public static GameHarness startOnTitle () {
		// The zip and the name are put on the device before startAs, because the started game
		// reads them when it starts.
		keepAssetZip();
		device().putString("NAME", "Heroine").commit();
		GameHarness game = GameHarness.startAs(ID);
		// The account is fetched only after startAs has created the harness's server, and it is
		// adopted if the server has not seen the id; each following set holds the world's lock,
		// the same lock that account and get take.
		Object account = account(game.server(), ID);
		set(account, "name", "Heroine");
		set(account, "tos", true);
		set(account, "pp", true);
		set(account, "lastLoginClaim", LocalDate.now());
		set(account, "loginClaimCount", 1);
		// On timeout the error shows what the harness lists as shown, so a start that stops on
		// another screen reports which one.
		if (!game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 3000))
			throw new AssertionError("the title screen is not reached; shown:\n" + game.shown());
		return game;
	}

	/** Enters text as a player does: taps the field (by its hint), types into the text input dialog it opens and
	 * confirms it. */
	public static void enter (GameHarness game, String field, String text) {
		// This depends on the dialog's confirm button being labelled "Okay"; each harness call
		// returns the harness, so the steps run in this order.
		game.tap(field).type(text).tap("Okay");
	}

	/** Taps the centre of the actor, as a player would. */
	public static void tap (GameHarness game, Actor actor) {
		Stage stage = actor.getStage();
		// The centre is converted from the actor's local coordinates to stage coordinates, then to
		// screen coordinates, which game.tap expects; for example, a 100 by 40 actor is tapped at
		// its local point (50, 20). The actor must be on a stage, or getStage returns null and
		// this line throws.
		Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		game.tap(p.x, p.y);
	}

	/** The first image (depth first) under the group that shows the region, or null. */
	public static Image image (Group group, TextureRegion region) {
		// The search is depth first and pre-order: a child is tested before its own subtree, and a
		// child's whole subtree is searched before the next sibling.
		for (Actor child : group.getChildren()) {
			if (child instanceof Image && ((Image)child).getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable)((Image)child).getDrawable()).getRegion() == region) return (Image)child;
			if (child instanceof Group) {
				Image found = image((Group)child, region);
				if (found != null) return found;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------------------------------- the stand-in server

	/** The server's account of the id (taken on as a new account when the server has not seen it). */
	public static Object account (GameServer server, int id) {
		try {
			// world is GameServer's private field "world", read through field.
			Object world = world(server);
			// The lookup holds the world's monitor, so it does not interleave with get, set or
			// accountNamed on the same world.
			synchronized (world) {
				// adopt is found by its name and its int parameter; if either changes, the
				// NoSuchMethodException comes out wrapped in IllegalStateException.
				Method adopt = world.getClass().getDeclaredMethod("adopt", int.class);
				adopt.setAccessible(true);
				// The result is typed Object because the account's class cannot be named from
				// here; get and set reach its fields by name.
				return adopt.invoke(world, id);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The server's account of that name (deleted ones too), or null. */
	public static Object accountNamed (GameServer server, String name) {
		Object world = world(server);
		synchronized (world) {
			// Only the map's values are scanned, in the map's own iteration order, so when two
			// accounts share a name the first one met is returned.
			for (Object account : ((Map<?, ?>)field(world, "accounts")).values())
				if (name.equals(get(account, "name"))) return account;
		}
		return null;
	}

	/**
	 * T is inferred from the call site, so a wrong expected type fails as a ClassCastException
	 * where the caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T get (Object account, String name) {
		// The lock taken is the world of GameServer.get(), not of a server passed in, so the
		// account is assumed to belong to that server.
		synchronized (world(GameServer.get())) {
			return (T)field(account, name);
		}
	}

	public static void set (Object account, String name, Object value) {
		synchronized (world(GameServer.get())) {
			try {
				// getDeclaredField finds only fields declared on the account's own class, not
				// inherited ones; field has the same limit.
				Field f = account.getClass().getDeclaredField(name);
				f.setAccessible(true);
				// Primitive fields take boxed values, for example true or 1 from startOnTitle,
				// which Field.set unwraps; a value of the wrong type throws
				// IllegalArgumentException, which is not a ReflectiveOperationException and so is
				// not wrapped.
				f.set(account, value);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static Object world (GameServer server) {
		return field(server, "world");
	}

	/**
	 * world, get and accountNamed all read through this method, which reads private fields by
	 * name.
	 */
	private static Object field (Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
