/*
 * Starts the game as Android does (GlobalApplication, AndroidLauncher) under Robolectric with the stand-in game
 * server, prints what each screen shows whenever it changes, and taps as a player would (see GameHarness).
 *
 *     mvn -B -q test -Dtest=PlayTest                           a new player reaches the tutorial dungeon and a
 *                                                              returning one the title screen (both checked)
 *     mvn -B -q test -Dtest=PlayTest -Dtaps="Nora;highlighted" taps, each a text shown (a button's or a text's, or
 *                                                              a part of it) or a position x,y (pixels from the top
 *                                                              left of the 1280x720 surface), ';' between them
 *     mvn -B -q test -Dtest=PlayTest -Dseconds=30              plays 30 s (game time) in all, the taps in between
 *     mvn -B -q test -Dtest=PlayTest -Duser=7 -Dtaps=Claim     as a returning player (user id 7 on the device)
 *     -Dsave='{"userlevel":5,"gold":3000}'                     the server holds this save (upload keys) for each
 *                                                              returning player started who has none there yet
 *     -Dmessage="Double gold!"                                 the server holds this message, from now for a day
 *
 * Steps besides taps: "type:TEXT" (typed into the focused field), "drag:DX,DY" (a finger drags the view by DX,DY
 * pixels from the centre), "user:ID" or "user:new" (the game closed and started on another device, as that returning
 * player or as a new one), "restart" (the game closed and started again), "away:SECONDS" (the player leaves the game
 * for that long, alarms go off, and opens it again), "push:TITLE|BODY" (a push message arrives), "notification" (a
 * tap on the notification posted last).
 * Without -Dseconds it stops when the last tap's effect has settled. -Dpaced=true keeps the frames in step with the
 * wall clock; -Dlog=true also prints Android's log.
 */
package de.bralevik.ed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import de.bralevik.core.FeatureFlags;
import de.bralevik.core.assets.AssetZipArchive;
import de.bralevik.ed.account.Players;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.rewards.SavedPlayer;

import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.LoadingScreen;
import de.bralevik.ed.screen.screens.SplashScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.host.GdxHost;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class PlayTest {

	/** Without -Dtaps, -Dseconds or -Duser: a returning player (a device with a user id) reaches the title screen. */
	@Test
	public void returningPlayer () {
		// Skipped unless every run option is empty. That is the same condition under which play
		// runs its new-player checks, so a plain run checks both a new and a returning player.
		Assume.assumeTrue(System.getProperty("taps", "").trim().isEmpty() && System.getProperty("seconds", "").trim().isEmpty()
			&& System.getProperty("user", "").trim().isEmpty() && System.getProperty("save", "").trim().isEmpty()
			&& System.getProperty("message", "").isEmpty());
		// Starts as user 7. putSave then gives the server an account named Hero7 with both
		// consents set, unless the server already holds userdata for that id.
		GameHarness game = GameHarness.startAs(7);
		putSave(game, 7);
		assertTrue("the title screen is not reached; shown:\n" + game.shown(),
			game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 3000));
		// Runs on until what shows has stayed the same for 60 frames, for at most 600 frames.
		game.settle(60, 600);
	}

	@Test
	public void play () {
		String taps = System.getProperty("taps", "").trim();
		String seconds = System.getProperty("seconds", "").trim();
		String user = System.getProperty("user", "").trim();
		String message = System.getProperty("message", "");
		// With -Duser the device starts as a returning player with that id, and Integer.parseInt
		// throws on anything but a whole number. -Dpaced is applied here and again to every
		// harness that a later step returns.
		GameHarness game = (user.isEmpty() ? GameHarness.start() : GameHarness.startAs(Integer.parseInt(user))).paced(Boolean.getBoolean("paced"));
		if (!user.isEmpty()) putSave(game, Integer.parseInt(user));
		// The message is valid from the current wall-clock time for 86400000 ms, which is one day.
		if (!message.isEmpty()) game.server().postMessage(message, System.currentTimeMillis(), System.currentTimeMillis() + 86400000L);
		// Only a run with no option at all takes this branch and returns early. This matches the
		// Assume in returningPlayer.
		if (taps.isEmpty() && seconds.isEmpty() && user.isEmpty() && message.isEmpty() && System.getProperty("save", "").trim().isEmpty()) {
			// A new player: Splash, Loading (version, asset zip, server time), then the tutorial dungeon.
			assertTrue("the tutorial dungeon is not reached; shown:\n" + game.shown(),
				game.runUntil(() -> ScreenManager.currentScreen instanceof DungeonScreen, 3000));
			assertEquals(ConstantHolder.DungeonType.TUTORIAL, DungeonScreen.getDungeonType());
			assertFalse("the asset zip is missing", FeatureFlags.isEnabled());
			// staticField reads AssetLoader's private static field loader by reflection. Its file
			// handle resolver must be the asset zip archive.
			assertTrue("the assets are not read from the asset zip", ((AssetManager)GameHarness.staticField(AssetLoader.class, "loader"))
				.getFileHandleResolver() instanceof AssetZipArchive);
			// The expected text comes from the translation keys, so the check follows whatever
			// language the game uses.
			String welcome = KeySet.TUTORIAL_WELCOME_1.translate();
			assertTrue("the tutorial does not start; shown:\n" + game.shown(), game.waitFor(welcome, 600));
			return;
		}
		// The time limit in frames is seconds times 1000 divided by the frame length in
		// milliseconds, rounded. With a 20 ms frame, -Dseconds=30 gives 1500 frames. Without
		// -Dseconds the limit is Integer.MAX_VALUE, which further down also marks a run without a
		// time limit.
		int end = seconds.isEmpty() ? Integer.MAX_VALUE : Math.round(Float.parseFloat(seconds) * 1000 / GdxHost.FRAME.toMillis());
		// Steps are split on ';' only, so no step can contain one. Empty steps, as from ';;', are
		// skipped below but still counted in steps.length.
		String[] steps = taps.isEmpty() ? new String[0] : taps.split(";");
		int done = 0;
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i].trim();
			if (step.isEmpty()) continue;
			// A step waits at most TAP_WAIT_FRAMES and never past the time limit. Once the limit
			// is reached, this value is zero or negative.
			int wait = Math.min(GameHarness.TAP_WAIT_FRAMES, end - game.frame());
			// What the last tap started settles before the device, the time or Android's part changes.
			if (step.matches("(user:|away:|push:).*|restart") || step.equals("notification") && !game.isAway()) settle(game, 30, 600);
			if (step.startsWith("type:")) {
				// Text for the field the last tap gave the keyboard focus.
				game.type(step.substring(5));
			} else if (step.startsWith("user:")) {
				// Another device, as that returning player or a new one.
				String id = step.substring(5).trim();
				// "new" gives -1. putSave only acts for ids of 1 and up, so that device starts as
				// a new player.
				int userId = id.equals("new") ? -1 : Integer.parseInt(id);
				System.out.println(">>> another device, " + (userId > 0 ? "user " + userId : "a new player"));
				// The old harness is replaced, and every later step acts on the new device's game.
				game = game.newDevice(userId).paced(Boolean.getBoolean("paced"));
				putSave(game, userId);
			} else if (step.equals("restart")) {
				System.out.println(">>> restart");
				game = game.restart().paced(Boolean.getBoolean("paced"));
			} else if (step.startsWith("away:")) {
				// Opened again from the launcher, or by the notification tap that comes next.
				game.leave(Float.parseFloat(step.substring(5).trim()));
				// Looks ahead at the next step, trimmed the same way the loop trims it.
				if (i + 1 >= steps.length || !steps[i + 1].trim().equals("notification")) {
					game.open();
					// Opened, the game asks the server's time again; its timers show it once it is back.
					settle(game, 30, 600);
				}
			} else if (step.startsWith("push:")) {
				// The split keeps at most two parts, so the body may itself contain '|', and
				// without a '|' the body is empty. For example, push:Hi|Gold|now gives the title
				// Hi and the body Gold|now.
				String[] push = step.substring(5).split("\\|", 2);
				game.push(push[0], push.length > 1 ? push[1] : "");
			} else if (step.startsWith("drag:")) {
				// A finger drags by dx,dy from the centre, once what shows has stayed the same for half a second.
				settle(game, 30, Math.min(600, wait));
				String[] d = step.substring(5).split(",");
				game.drag(Float.parseFloat(d[0].trim()), Float.parseFloat(d[1].trim()));
			} else if (step.equals("notification")) {
				// Tapping the notification returns a new harness, which replaces the current one
				// just as restart does.
				game = game.tapNotification().paced(Boolean.getBoolean("paced"));
			} else if (step.matches("\\d+(\\.\\d+)?\\s*,\\s*\\d+(\\.\\d+)?")) {
				// A position: tapped once what shows has stayed the same for half a second and no screen change runs.
				settle(game, 30, Math.min(600, wait));
				// If the settle used up the time limit, the tap is not made and the loop ends.
				if (game.frame() >= end) break;
				// Only two unsigned numbers with optional decimals around a comma reach this
				// branch, such as 640,360 or 12.5 , 40. A negative number falls through to the
				// text branch.
				String[] xy = step.split(",");
				game.tap(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
			} else {
				// Any step not matched above is a text to find on screen, whole or in part.
				String text = step;
				// If the text is not shown within the step's wait, or the time limit is reached
				// while waiting, the whole run ends and the remaining steps are not tried.
				if (!game.waitFor(text, wait) || game.frame() >= end) {
					System.out.println("=== \"" + text + "\" is not shown");
					break;
				}
				// tap reports a target it cannot hit by throwing AssertionError. It is caught here
				// so the run prints a report and stops instead of failing the test.
				try {
					game.tap(text);
				} catch (AssertionError e) {
					System.out.println("=== \"" + text + "\" stays covered or moving");
					break;
				}
			}
			// Counts only steps carried out. Skipped empty steps are not counted, so done can stay
			// below steps.length even when nothing failed.
			done++;
		}
		// A run without a time limit stops once what shows has stayed the same for 60 frames. A
		// timed run plays out whatever frames remain up to the limit.
		if (end == Integer.MAX_VALUE) settle(game, 60, 600);
		else if (game.frame() < end) game.frames(end - game.frame());
		System.out.println("=== " + done + " of " + steps.length + " taps done, " + game.frame() + " frames");
	}

	/** Lets what shows settle (stay the same for that many frames), and a screen change or the game's loading that has
	 * begun end. */
	private static void settle (GameHarness game, int stillFrames, int maxFrames) {
		game.settle(stillFrames, maxFrames);
		// Up to five rounds: while loading, run until it ends, allowing five times maxFrames (3000
		// frames for 600), then settle again. The bound stops a game that keeps loading from
		// holding the run forever.
		for (int i = 0; i < 5 && loading(game); i++) {
			game.runUntil(() -> !loading(game), maxFrames * 5);
			game.settle(stillFrames, maxFrames);
		}
	}

	private static boolean loading (GameHarness game) {
		// A running screen change, the splash screen and the loading screen all count as loading.
		return game.transitioning() || game.screen() instanceof SplashScreen || game.screen() instanceof LoadingScreen;
	}

	/** A returning player's account, unless the server has a save of the player: the name the player chose, with the
	 * terms accepted then ("Hero" and the id, or the -Dsave's "name", "%d" in it standing for the id; its "tos" and
	 * "pp" false: not agreed to the terms or the privacy policy); with -Dsave the
	 * save as an earlier device left it (upload keys; an array or object value as its JSON text, as the game uploads
	 * it); keys not given are as a new player's. */
	private static void putSave (GameHarness game, int userId) {
		String save = System.getProperty("save", "").trim();
		// Does nothing for a new player (id below 1), or when the server's userdata/time call
		// already returns userdata for that id. An existing save is therefore never overwritten.
		if (userId < 1 || SavedPlayer.call(game, "userdata/time", "id", userId).get("userdata") != null) return;
		// Defaults come first: the name is Hero plus the id, such as Hero7, and both consents are
		// given. Entries in -Dsave may override them below.
		Object account = Players.account(game.server(), userId);
		Players.set(account, "name", "Hero" + userId);
		Players.set(account, "tos", true);
		Players.set(account, "pp", true);
		if (save.isEmpty()) return;
		// The upload starts with the id and version 1. Each other save key follows as a name and
		// value pair.
		List<Object> params = new ArrayList<>(Arrays.asList("id", userId, "version", 1));
		for (JsonValue value = new JsonReader().parse(save).child; value != null; value = value.next) {
			if (value.name.equals("name")) {
				// "%d" in the name becomes the id, so "Knight %d" for user 7 gives "Knight 7".
				Players.set(account, "name", value.asString().replace("%d", String.valueOf(userId)));
				continue;
			}
			if (value.name.equals("tos") || value.name.equals("pp")) {
				// tos and pp are set on the account and are not added to the upload.
				Players.set(account, value.name, value.asBoolean());
				continue;
			}
			params.add(value.name);
			// Whole numbers go as longs, other plain values as strings, and arrays and objects as
			// compact JSON text. For example, {"userlevel":5,"gold":3000} adds userlevel with 5
			// and gold with 3000, both as longs.
			params.add(value.isLong() ? (Object)value.asLong() : value.isValue() ? value.asString() : value.toJson(JsonWriter.OutputType.json));
		}
		// All pairs go to the server in a single userdata/updateJson call.
		SavedPlayer.call(game, "userdata/updateJson", params.toArray());
	}
}
