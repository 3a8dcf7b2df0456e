/*
 * Starts the game as Android does, under Robolectric, against the stand-in game server, and drives it as a player
 * would: frames, taps by a visible text or at a position (through GdxHost.tap, so Android's MotionEvent, libGDX's
 * input and the scene2d stages handle them), and what each screen shows (its class, the visible texts and buttons
 * of its stages, the dialog stage, the tutorial's and Main's stage), printed whenever it changes; also the other
 * devices, the time away and what Android shows over the game (notifications, the web page dialog).
 *
 *     GameHarness game = GameHarness.start();
 *     game.runUntil(() -> ScreenManager.currentScreen instanceof DungeonScreen, 3000);
 *     game.tap("Ok");
 *     assertTrue(game.shown().has("Dungeon"));
 *
 * The test class needs: @RunWith(RobolectricTestRunner.class) and
 * @Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class}).
 * Between frames the harness waits (wall clock) until no HTTP request of Gdx.net is in flight and the asset
 * manager's loading thread is idle, so that a run does not depend on the machine's speed; the game's random numbers
 * (MathUtils) start from the same seed in every run.
 */
package de.bralevik.ed;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.async.AsyncExecutor;

import com.google.firebase.messaging.RemoteMessage;

import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.dungeon.element.GoblinTile;
import de.bralevik.ed.dungeon.element.StairElement;
import de.bralevik.ed.dungeon.element.TreasureTile;
import de.bralevik.ed.screen.BaseScreen;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.service.EDFirebaseMessagingService;
import de.bralevik.ed.stub.server.GameServer;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.host.GdxHost;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public final class GameHarness {
	/**
	 * Surface size in pixels; screenRect cuts every rectangle to it and large measures areas
	 * against it, so changing it changes what counts as on screen or large.
	 */
	public static final int WIDTH = 1280, HEIGHT = 720;
	/** Frames a tap by text waits at most for its text to show. */
	public static final int TAP_WAIT_FRAMES = 1800;

	private final GdxHost<AndroidLauncher> host;
	private final GameServer server;
	/**
	 * Every line the harness prints goes here; printing false silences it but not the
	 * AssertionErrors.
	 */
	private PrintStream out = System.out;
	private boolean printing = true;
	/**
	 * lastShown is what was printed last; lastMoved is the last state that differed from it only
	 * in tile positions, kept to count how long a move stays still.
	 */
	private Shown lastShown, lastMoved;
	/** The notifications printed so far, in this run and the games it started. */
	private static final Set<Notification> notificationsShown = Collections.newSetFromMap(new WeakHashMap<>());
	/**
	 * Starts at the dialog Robolectric recorded last, so one already showing before this harness
	 * is not printed again.
	 */
	private android.app.Dialog dialogShown = ShadowDialog.getLatestDialog();
	/**
	 * Static, so message ids count 1, 2, 3 across every harness in the JVM and never repeat.
	 */
	private static int pushes;
	/** Whether the player has left the game (it is stopped). */
	private boolean away;
	/**
	 * Frames the moved-only state has stayed unchanged; printIfChanged prints it when this reaches
	 * 10.
	 */
	private int movedFrames;
	/**
	 * Advanced by 1 per step, 2 per tap and 12 per drag; printIfChanged turns it into seconds at
	 * GdxHost.FRAME each.
	 */
	private int frame;

	private GameHarness (GdxHost<AndroidLauncher> host, GameServer server) {
		this.host = host;
		this.server = server;
	}

	/** Starts a fresh stand-in server and the game as a new player does: GlobalApplication, then AndroidLauncher on a
	 * 1280x720 surface, with the game's static state as in a new process; prints what the first screen shows. */
	public static GameHarness start () {
		try {
			GameServer.stop();
			GameServer.start();
		} catch (IOException e) {
			// Failures of the server surface unchecked, so tests need no throws clause.
			throw new IllegalStateException(e);
		}
		return launch();
	}

	/** Starts a fresh stand-in server and the game on a device where the player with this id has played before (see
	 * returningDevice); the server takes the id as its account. */
	public static GameHarness startAs (int userId) {
		// The preferences reach the device before start, as Storage reads them only when its class
		// initializes.
		returningDevice(userId);
		return start();
	}

	/** The device of a player who has played on it: it keeps the id and that the player chose a name there
	 * (REGISTERED 1, as RegistrationCallback stores it; another registration put before stays), where Storage keeps
	 * them (Storage.IntegerValue, read when its class initializes). */
	private static void returningDevice (int userId) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Storage.Type.CHARACTER.prefName, Context.MODE_PRIVATE);
		// REGISTERED keeps a value stored earlier, else becomes 1; commit writes synchronously, so
		// the values are there when the game starts.
		prefs.edit().putInt("USERID", userId).putInt("REGISTERED", prefs.getInt("REGISTERED", 1)).commit();
	}

	/** The player leaves the game (it is paused, stopped and destroyed, saving as it does) and starts it again: a new
	 * process on the same device (its storage) with the same server. */
	public GameHarness restart () {
		// pause, stop, destroy in Android's order, so the game saves on the way down; this
		// harness's host is gone afterwards.
		host.controller().pause().stop().destroy();
		// The returned harness keeps this one's printing setting.
		return launch().printing(printing);
	}

	/** Starts the game as a new process on this device (its storage as it is) with the running server. */
	public static GameHarness launch () {
		// The last game's replies still on their way arrive before its state is put away.
		if (Gdx.net != null) awaitBackground();
		// reset comes before GdxHost.start and afterStart after it, bracketing the launch of the
		// new game.
		GameStatics.reset();
		// Run with -Dlog=true to send Android's log to standard out.
		if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
		GameHarness game = new GameHarness(GdxHost.start(AndroidLauncher.class, WIDTH, HEIGHT), GameServer.get());
		GameStatics.afterStart();
		// lastShown is null, so the first screen prints in full.
		game.printIfChanged();
		return game;
	}

	/** The player closes the game and starts it on another device with the same server: nothing of this device's
	 * storage, notifications and alarms is there; with a user id above 0 it is that returning player's device (see
	 * returningDevice). */
	public GameHarness newDevice (int userId) {
		host.controller().pause().stop().destroy();
		Application app = RuntimeEnvironment.getApplication();
		// Preference files are cleared through the API under their names without .xml, so
		// SharedPreferences objects already in memory see them empty too.
		String[] prefs = new File(app.getDataDir(), "shared_prefs").list();
		if (prefs != null) for (String file : prefs)
			app.getSharedPreferences(file.replaceAll("\\.xml$", ""), Context.MODE_PRIVATE).edit().clear().commit();
		// Empties the files, external files and cache folders but keeps the folders (self false);
		// getExternalFilesDir may give null, which delete accepts.
		for (File dir : new File[] {app.getFilesDir(), app.getExternalFilesDir(null), app.getCacheDir()})
			delete(dir, false);
		for (String database : app.databaseList())
			app.deleteDatabase(database);
		app.getSystemService(NotificationManager.class).cancelAll();
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		// Only alarms with a PendingIntent can be cancelled this way; listener alarms (operation
		// null) are left.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			if (alarm.operation != null) alarms.cancel(alarm.operation);
		// Written after the wipe, which would otherwise clear it.
		if (userId > 0) returningDevice(userId);
		return launch().printing(printing);
	}

	private static void delete (File file, boolean self) {
		// Children are deleted first, so each folder is empty when it is deleted itself; a plain
		// file lists null and is deleted only through self.
		File[] children = file == null ? null : file.listFiles();
		if (children != null) for (File child : children)
			delete(child, true);
		if (self) file.delete();
	}

	/** The player leaves the game (the home button: it pauses and stops) for this many seconds of Android's clock,
	 * in which the alarms that fall due go off in turn; then opens it again from the launcher (open), or from a
	 * notification (tapNotification). */
	public GameHarness leave (float seconds) {
		if (printing) out.println(">>> away " + seconds + " s");
		// userLeaving precedes pause and stop as with the home button; the activity is not
		// destroyed, so open can bring it back.
		host.controller().userLeaving().pause().stop();
		// What the game sends as it leaves (its save) reaches the server before the time passes.
		awaitBackground();
		away = true;
		// Both clocks are read once, so each alarm's time is measured from the start of leave;
		// passed is the part of the away time already idled on the main looper.
		long millis = Math.round(seconds * 1000), rtc = System.currentTimeMillis(), elapsed = SystemClock.elapsedRealtime(), passed = 0;
		AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		while (true) {
			ShadowAlarmManager.ScheduledAlarm next = null;
			long nextAt = Long.MAX_VALUE;
			// Finds the earliest alarm due within the away time, wall-clock alarms against rtc,
			// others against elapsed; an overdue one counts as 0. E.g. 60 s away with alarms at
			// +10 s and +90 s: the first fires after idling 10000 ms, the second lies beyond 60000
			// and stays.
			for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
				boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
				long at = Math.max(0, alarm.triggerAtTime - (wallClock ? rtc : elapsed));
				if (at <= millis && at < nextAt) {
					next = alarm;
					nextAt = at;
				}
			}
			// Each pass scans again, so alarms that a fired alarm schedules within the time fire
			// too; the loop ends once none is due.
			if (next == null) break;
			// Advances the main looper only up to the alarm, running what is posted on the way; an
			// alarm due no later than passed advances nothing, and max keeps passed from going
			// back.
			if (nextAt > passed) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(nextAt - passed));
			passed = Math.max(passed, nextAt);
			shadowOf(alarms).fireAlarm(next);
			// Runs what the alarm's receiver posted before printing and picking the next one.
			shadowOf(Looper.getMainLooper()).idle();
			printAndroid();
		}
		// The rest of the away time, all of it when no alarm was due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis - passed));
		// The server's time moves by the same milliseconds as Android's clock.
		server.passTime(millis);
		return this;
	}

	/** Whether the player has left the game (leave) and not opened it again. */
	public boolean isAway () {
		return away;
	}

	/** The player opens the game that was left again from the launcher. */
	public GameHarness open () {
		if (printing) out.println(">>> open");
		host.controller().restart().resume().visible();
		// The surface is reported again at the same size, as when Android gives it back.
		host.surface().surfaceChanged(WIDTH, HEIGHT);
		away = false;
		printAndroid();
		return this;
	}

	/** The push service delivers a message to the game's messaging service, as Firebase does. */
	public GameHarness push (String title, String body) {
		if (printing) out.println(">>> push \"" + title + "\" \"" + body + "\"");
		Map<String, String> data = new HashMap<>();
		data.put("title", title);
		data.put("body", body);
		data.put("message_id", String.valueOf(++pushes));
		// setupService creates the service through its lifecycle; the message then goes straight
		// to onMessageReceived on the test thread.
		Robolectric.setupService(EDFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
		// Runs what the service posted to the main looper, such as a notification, before
		// printAndroid looks.
		shadowOf(Looper.getMainLooper()).idle();
		printAndroid();
		return this;
	}

	/** The player taps the notification posted last that still shows: the system takes it away (it cancels itself)
	 * and starts what it opens, the game's activity in a new task (the running one ends), in this process. */
	public GameHarness tapNotification () {
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		StatusBarNotification last = null;
		for (StatusBarNotification n : manager.getActiveNotifications())
			if (last == null || n.getPostTime() >= last.getPostTime()) last = n;
		if (last == null) throw new AssertionError("no notification shows");
		if (printing) out.println(">>> tap notification \"" + notificationText(last.getNotification()) + "\"");
		// Only an auto-cancel notification is removed; one without the flag stays showing.
		if ((last.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(last.getTag(), last.getId());
		Intent[] intents = shadowOf(last.getNotification().contentIntent).getSavedIntents();
		// When the PendingIntent holds several intents, the last is the activity that ends up on
		// top.
		Intent intent = intents[intents.length - 1];
		if (!intent.getComponent().getClassName().equals(AndroidLauncher.class.getName())) throw new AssertionError("opens " + intent);
		// A game left with leave is already paused and stopped; destroy then ends it either way.
		if (!away) host.controller().pause().stop();
		host.controller().destroy();
		if (Gdx.net != null) awaitBackground();
		// Built with the notification's intent so the game gets its extras; unlike launch there is
		// no GameStatics reset, as the process goes on.
		GameHarness game = new GameHarness(GdxHost.start(Robolectric.buildActivity(AndroidLauncher.class, intent), WIDTH, HEIGHT), server);
		// The new harness starts with lastShown null and prints its first screen in full.
		game.printing(printing).printIfChanged();
		return game;
	}

	/** Prints what Android shows over the game when it first shows: a notification posted (its title and text) and
	 * the page of a web view dialog. */
	private void printAndroid () {
		if (!printing) return;
		Application app = RuntimeEnvironment.getApplication();
		for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications())
			if (notificationsShown.add(n)) out.println("*** notification \"" + notificationText(n) + "\"");
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing dialog that differs from the last printed one prints; reopening that same
		// dialog object prints nothing.
		if (dialog != null && dialog.isShowing() && dialog != dialogShown) {
			dialogShown = dialog;
			WebView page = findWebView(dialog.getWindow().getDecorView());
			// The URL is the last one the web view was asked to load; a dialog without a web view
			// prints its class only.
			out.println("*** dialog " + dialog.getClass().getSimpleName() + (page == null ? "" : " <" + shadowOf(page).getLastLoadedUrl() + ">"));
		}
	}

	private static String notificationText (Notification n) {
		// A missing title or text prints as null.
		return n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	private static WebView findWebView (View view) {
		if (view instanceof WebView) return (WebView)view;
		// Depth first: the first WebView in child order wins.
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
			WebView found = findWebView(((ViewGroup)view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	public GdxHost<AndroidLauncher> host () {
		return host;
	}

	public GameServer server () {
		return server;
	}

	/** The screen the game shows now. */
	public BaseScreen screen () {
		return ScreenManager.currentScreen;
	}

	/** Frames drawn since start. */
	public int frame () {
		return frame;
	}

	/** Whether to print what is shown whenever it changes (default true). */
	public GameHarness printing (boolean printing) {
		this.printing = printing;
		return this;
	}

	/** With true, frames also keep pace with the wall clock (see GdxHost.paced). */
	public GameHarness paced (boolean paced) {
		host.paced(paced);
		return this;
	}

	/** Draws n frames (16 ms each). */
	public GameHarness frames (int n) {
		for (int i = 0; i < n; i++)
			step();
		return this;
	}

	/** Draws about this many seconds of frames. */
	public GameHarness seconds (float seconds) {
		// E.g. 1 s at 16 ms a frame is round(62.5) = 63 frames; any amount, even 0, draws at least
		// one.
		return frames(Math.max(1, Math.round(seconds * 1000 / GdxHost.FRAME.toMillis())));
	}

	/** Draws frames until the condition holds, at most maxFrames; returns whether it holds. */
	public boolean runUntil (BooleanSupplier condition, int maxFrames) {
		// The condition is checked before each frame, so one already true draws nothing, and once
		// more at the end for the result.
		for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++)
			step();
		return condition.getAsBoolean();
	}

	/** Draws frames until the text shows (as a text, a button or an image button's name), at most maxFrames. */
	public boolean waitFor (String text, int maxFrames) {
		// find looks at every listed stage, so a text counts even when covered or still fading in.
		return runUntil(() -> find(text) != null, maxFrames);
	}

	/** Waits (at most TAP_WAIT_FRAMES) until the text shows, no screen change runs, nothing else lies over it (a
	 * dialog) and the text has stayed in place (not fading in) for 10 frames, then taps the centre of the clickable
	 * actor showing it (or of its nearest clickable ancestor), as a player would. Fails when the text does not show so. */
	public GameHarness tap (String text) {
		Rectangle last = null;
		float lastAlpha = 0;
		int still = 0, bobbing = 0;
		// Ends once the rectangle has stayed exactly the same for 10 frames, or within a tenth of
		// a pixel for 60.
		for (int i = 0; still < 10 && bobbing < 60; i++) {
			Item item = find(text);
			// Checked before stepping, so the text gets TAP_WAIT_FRAMES frames; the message lists
			// all that shows then.
			if (i >= TAP_WAIT_FRAMES)
				throw new AssertionError("\"" + text + "\" is not shown still and uncovered after " + TAP_WAIT_FRAMES + " frames; shown:\n" + shown());
			// No rectangle while the text is absent, a screen change runs or it is covered; that
			// resets both counters.
			Rectangle r = item == null || transitioning() ? null : item.target();
			if (r != null && covered(item, r)) r = null;
			// A text still fading in is not there yet.
			float alpha = item == null || !(item.actor instanceof Label) ? 0 : alpha(item.actor);
			// Alpha may hold or fall (0.001 allows for float error) but not rise: 0.4 then 0.6
			// means still fading in. Actors other than labels use 0, so this never holds them
			// back.
			boolean shown = r != null && alpha <= lastAlpha + 0.001f;
			// Rectangle equals is exact, so any move restarts the count.
			still = shown && r.equals(last) ? still + 1 : 0;
			// What keeps bobbing slowly (less than a tenth of a pixel a frame) for a second is tapped where it is.
			bobbing = shown && last != null && near(r, last) ? bobbing + 1 : 0;
			last = r;
			lastAlpha = alpha;
			// No frame after the last check, so the touch hits the state just measured.
			if (still < 10 && bobbing < 60) step();
		}
		if (printing) out.println(">>> tap \"" + text + "\" at " + Math.round(last.x + last.width / 2) + "," + Math.round(last.y + last.height / 2));
		// The centre of last, which for a button is the button's whole rectangle cut to the
		// surface, not the label's.
		touch(last.x + last.width / 2, last.y + last.height / 2);
		return this;
	}

	/** Whether the rectangles differ by less than a tenth of a pixel. */
	private static boolean near (Rectangle a, Rectangle b) {
		return Math.abs(a.x - b.x) < 0.1f && Math.abs(a.y - b.y) < 0.1f && Math.abs(a.width - b.width) < 0.1f && Math.abs(a.height - b.height) < 0.1f;
	}

	/** Whether a touch at the centre of the rectangle would reach another actor of the item's stage first: for a
	 * button anything else, for a plain text (tapped where it shows, whatever lies there) something drawn over it
	 * from another of the stage's layers (a dialog). */
	private static boolean covered (Item item, Rectangle r) {
		Actor target = item.button != null ? item.button : item.actor;
		Stage stage = target.getStage();
		// Both the rectangles and screenToStageCoordinates count y from the top.
		Vector2 p = stage.screenToStageCoordinates(new Vector2(r.x + r.width / 2, r.y + r.height / 2));
		Actor hit = stage.hit(p.x, p.y, true);
		// Hitting the target, something inside it or an ancestor of it (a label on its button)
		// leaves it uncovered.
		if (hit == null || hit == target || hit.isDescendantOf(target) || target.isDescendantOf(hit)) return false;
		// A button is covered by anything else; a text only by a higher layer, e.g. a dialog added
		// to the root after the screen's panel has the larger z-index.
		return item.button != null || layer(hit).getZIndex() > layer(target).getZIndex();
	}

	/** The actor's ancestor (or itself) that is a child of its stage's root. */
	private static Actor layer (Actor actor) {
		// Climbs while the parent has a parent, stopping at the child of the root; an actor
		// without a parent comes back as it is.
		while (actor.getParent() != null && actor.getParent().getParent() != null)
			actor = actor.getParent();
		return actor;
	}

	/** Types the text into what has the keyboard focus (a text field the player tapped), key by key through the
	 * game's input processor, as the device's keyboard would. */
	public GameHarness type (String text) {
		if (printing) out.println(">>> type \"" + text + "\"");
		for (char c : text.toCharArray()) {
			// Goes straight to the input processor, not through Android, with one frame after each
			// character.
			Gdx.input.getInputProcessor().keyTyped(c);
			step();
		}
		return this;
	}

	/** Whether a screen change runs (the screen's doors are moving, or the next screen's assets are loading), when a
	 * player's touches do nothing. */
	public boolean transitioning () {
		// The second case holds while the libGDX game has not yet switched to the screen
		// ScreenManager names.
		return ScreenManager.currentScreen instanceof DoorTransitionScreen && ((DoorTransitionScreen)ScreenManager.currentScreen).animating
			|| ScreenManager.game != null && ScreenManager.game.getScreen() != ScreenManager.currentScreen;
	}

	/** Taps the surface at (x, y), pixels from the top left. */
	public GameHarness tap (float x, float y) {
		if (printing) out.println(">>> tap " + Math.round(x) + "," + Math.round(y));
		touch(x, y);
		return this;
	}

	/** A finger drags across the surface by (dx, dy) pixels from its centre (the dungeon's view follows it). */
	public GameHarness drag (float dx, float dy) {
		if (printing) out.println(">>> drag " + Math.round(dx) + "," + Math.round(dy));
		// Starts at the surface centre, so dx and dy are offsets from it; the whole gesture runs
		// inside GdxHost.
		host.drag(WIDTH / 2f, HEIGHT / 2f, WIDTH / 2f + dx, HEIGHT / 2f + dy);
		// Counted as 12 frames for the printed time.
		frame += 12;
		printIfChanged();
		return this;
	}

	/** Draws frames until what is shown has not changed for `stillFrames` frames, at most maxFrames. */
	public GameHarness settle (int stillFrames, int maxFrames) {
		String last = null;
		for (int i = 0, still = 0; i < maxFrames && still < stillFrames; i++) {
			step();
			String now = shown().toString();
			// Compares the full printed text, positions included; with stillFrames 10 at least 11
			// frames are drawn, as the first has nothing to compare with.
			still = now.equals(last) ? still + 1 : 0;
			last = now;
		}
		return this;
	}

	/** What the game shows now: the screen, and the visible texts and buttons in draw order. */
	public Shown shown () {
		List<String> lines = new ArrayList<>();
		for (Item item : items())
			lines.add(item.line());
		BaseScreen screen = ScreenManager.currentScreen;
		return new Shown(screen == null ? "(no screen)" : screen.getClass().getSimpleName(), lines);
	}

	private void touch (float x, float y) {
		host.tap(x, y);
		frame += 2;
		printIfChanged();
	}

	private void step () {
		// Waiting before rather than after the frame lets the requests and loads the last frame
		// started finish before this one runs.
		awaitBackground();
		host.frames(1);
		frame++;
		printIfChanged();
	}

	/** Prints what shows when it has changed: all of it when the screen has changed, else the lines that went
	 * ("-") and came ("+"). When only positions have changed (the dungeon's view moves), it waits until they have
	 * stayed for 10 frames. */
	private void printIfChanged () {
		if (!printing) return;
		printAndroid();
		Shown now = shown();
		Shown before = lastShown;
		if (before != null && before.equals(now)) {
			// Unchanged: a moved-only count in progress starts over.
			movedFrames = 0;
			return;
		}
		// Same screen and same lines once tile positions are dropped: only positions moved.
		if (before != null && before.screen.equals(now.screen) && before.withoutPositions().equals(now.withoutPositions())) {
			// Moved only: printed once it stays.
			if (now.equals(lastMoved)) movedFrames++;
			else movedFrames = 0;
			lastMoved = now;
			if (movedFrames < 10) return;
		}
		movedFrames = 0;
		lastShown = now;
		// E.g. frame 125 at 16 ms a frame prints as 2.0 s.
		String when = String.format(Locale.ROOT, "(frame %d, %.1f s)", frame, frame * GdxHost.FRAME.toMillis() / 1000f);
		if (before == null || !before.screen.equals(now.screen)) {
			out.println("=== " + now.screen + " " + when);
			out.print(now.lines.isEmpty() ? "    (nothing to read)\n" : now.body());
			return;
		}
		out.println("--- " + now.screen + " " + when);
		List<String> gone = new ArrayList<>(before.lines), came = new ArrayList<>();
		// Lines are matched as a multiset: each current line removes one equal earlier line, so a
		// line shown twice before and once now prints one "-".
		for (String line : now.lines)
			if (!gone.remove(line)) came.add(line);
		for (String line : gone)
			out.println("  - " + line);
		for (String line : came)
			out.println("  + " + line);
	}

	// ------------------------------------------------------------------------------------------------------ background

	/** Waits (wall clock, at most 30 s) until no HTTP request of Gdx.net is in flight and the asset manager's loading
	 * thread has nothing to do, so each frame sees the replies and loads started before it. */
	private static void awaitBackground () {
		// Only the Android backend's net is read; under any other Gdx.net nothing is awaited.
		if (!(Gdx.net instanceof com.badlogic.gdx.backends.android.AndroidNet)) return;
		// Private fields of libGDX's backend read by reflection: the listeners map holds an entry
		// per request in flight and is changed under the NetJavaImpl's lock, hence the
		// synchronized block.
		Object net = field(Gdx.net, "netJavaImpl");
		ObjectMap<?, ?> listeners = (ObjectMap<?, ?>)field(net, "listeners");
		// On the 30 s deadline it returns as if idle, without an error.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			boolean idle;
			synchronized (net) {
				idle = listeners.size == 0;
			}
			// Read on every pass, as the loader may be created meanwhile; without one only the net
			// counts.
			AssetManager assets = (AssetManager)staticField(AssetLoader.class, "loader");
			if (idle && assets != null) {
				// AssetManager's AsyncExecutor wraps a ThreadPoolExecutor; idle means no task
				// running and none queued.
				ThreadPoolExecutor pool = (ThreadPoolExecutor)field(field(assets, AssetManager.class, "executor"), AsyncExecutor.class,
					"executor");
				idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
			}
			if (idle) return;
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and stops waiting.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	static Object field (Object o, String name) {
		// Only fields declared by the object's own class; an inherited one needs the form taking
		// the declaring class.
		return field(o, o.getClass(), name);
	}

	static Object field (Object o, Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			// Any reflection failure becomes an unchecked IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	static Object staticField (Class<?> type, String name) {
		// A null object reads the static field.
		return field(null, type, name);
	}

	// ------------------------------------------------------------------------------------------------------ what shows

	/** One visible text or button. */
	private static final class Item {
		final Actor actor;
		/**
		 * Where a tap goes: the actor itself for an image button, its clickable ancestor for a
		 * label on a button, null for plain texts and tiles.
		 */
		final Actor button;
		/**
		 * Not final: collect appends the texts of further labels of the same button.
		 */
		String text;
		/**
		 * The actor's own rectangle cut to the surface, taken when collected.
		 */
		final Rectangle rect;

		Item (Actor actor, Actor button, String text, Rectangle rect) {
			this.actor = actor;
			this.button = button;
			this.text = text;
			this.rect = rect;
		}

		String line () {
			// Every kind is padded to seven characters before its text, which Shown.has relies on
			// when it cuts the first seven.
			if (actor instanceof BaseTile) return "tile   <" + text + ">";
			if (button == null) return "text   \"" + text + "\"";
			return actor instanceof Label ? "button \"" + text + "\"" : "button <" + text + ">";
		}

		Rectangle target () {
			// A button's rectangle is taken anew, so tap follows it while it moves.
			return button != null ? screenRect(button) : rect;
		}
	}

	/** The visible texts and buttons of the stages, in draw order: the screen's, the dialogs', the tutorial's,
	 * Main's. */
	private List<Item> items () {
		List<Item> items = new ArrayList<>();
		for (Stage stage : stages())
			collect(stage.getRoot(), items);
		return items;
	}

	private static List<Stage> stages () {
		List<Stage> stages = new ArrayList<>();
		BaseScreen screen = ScreenManager.currentScreen;
		if (screen != null) {
			// The screen's own stages (a dungeon's map) lie under its main stage (the HUD).
			for (Class<?> c = screen.getClass(); c != BaseScreen.class; c = c.getSuperclass())
				for (Field f : c.getDeclaredFields())
					if (Stage.class.isAssignableFrom(f.getType()) && !java.lang.reflect.Modifier.isStatic(f.getModifiers())
						&& !f.getName().equals("transitionStage")) addStage(stages, (Stage)field(screen, c, f.getName()));
			// BaseScreen's stage comes after the screen's own; addStage skips it if a subclass
			// field already listed it.
			addStage(stages, (Stage)field(screen, BaseScreen.class, "stage"));
		}
		addStage(stages, DialogManager.getStage());
		Tutorial tutorial = Tutorial.instance;
		if (tutorial != null && tutorial.screen instanceof DoorTransitionScreen && tutorial.currentStep != null
			&& !((DoorTransitionScreen)tutorial.screen).animating) addStage(stages, tutorial.stage);
		addStage(stages, Main.getStage());
		return stages;
	}

	private static void addStage (List<Stage> stages, Stage stage) {
		if (stage == null) return;
		// Compared by identity, so a stage reached twice stays at its first place.
		for (Stage s : stages)
			if (s == stage) return;
		stages.add(stage);
	}

	private static void collect (Actor actor, List<Item> items) {
		// An invisible or fully transparent actor hides its whole subtree, which is not visited.
		if (!actor.isVisible() || actor.getColor().a <= 0.01f) return;
		if (actor instanceof Label) {
			String text = text((Label)actor);
			Rectangle rect = screenRect(actor);
			// Skips empty texts, texts wholly off the surface or clipped away, and those whose
			// alpha with all ancestors and font colour is 0.01 or less.
			if (!text.isEmpty() && rect != null && alpha(actor) > 0.01f) {
				Actor button = button(actor);
				if (button != null) {
					// A button is listed once, with the texts of its labels.
					for (Item item : items)
						if (item.button == button) {
							item.text += " | " + text;
							return;
						}
				}
				items.add(new Item(actor, button, text, rect));
			}
			// A label is never listed as an image button, even when it is clickable itself.
			return;
		}
		if (actor instanceof BaseTile) {
			// A dungeon tile the player can use now (as DungeonScreen.onTileTapped takes it; "highlighted" when the
			// tutorial asks for it).
			BaseTile<?> tile = (BaseTile<?>)actor;
			boolean usable = tile.enabled && tile.getTurnState() <= 1 && tile.getActionCounter() == 0 && !(tile instanceof TreasureTile)
				&& (!tile.disabled || tile instanceof StairElement || tile instanceof GoblinTile) && tile.getType() != ElementData.BlockType.WALL;
			Rectangle rect = screenRect(actor);
			// The centre in the text lets a test tap the tile with tap(x, y); withoutPositions
			// strips it again to detect moves.
			if (usable && rect != null) items.add(new Item(actor, null, (tile.highlighted ? "highlighted " : "")
				+ tile.getType() + " " + Math.round(rect.x + rect.width / 2) + "," + Math.round(rect.y + rect.height / 2), rect));
		}
		// Touchable, not inside a button (which its labels list) and with no visible text of its
		// own: an image button.
		if (clickable(actor) && (actor.getParent() == null || button(actor.getParent()) == null) && !hasText(actor)) {
			Rectangle rect = screenRect(actor);
			// Clickable areas over 40% of the surface, such as full-screen panels, are not
			// buttons.
			if (rect != null && !large(rect) && alpha(actor) > 0.01f) items.add(new Item(actor, actor, imageName(actor), rect));
		}
		if (actor instanceof Group) {
			// Children are walked from a copy in draw order, so later ones are listed later.
			for (Actor child : ((Group)actor).getChildren().toArray(Actor.class))
				collect(child, items);
		}
	}

	/** The topmost item showing exactly the text, else the topmost showing it in part; a button before a plain text. */
	private Item find (String text) {
		String wanted = normalize(text);
		Item found = null;
		for (Item item : items())
			if (normalize(item.text).equals(wanted) && (found == null || item.button != null || found.button == null)) found = item;
		if (found != null) return found;
		// Only without an exact match does a part count, so "ok" prefers a text "OK" to "Look".
		for (Item item : items())
			if (normalize(item.text).contains(wanted) && (found == null || item.button != null || found.button == null)) found = item;
		return found;
	}

	private static String normalize (String s) {
		// ROOT lowercasing keeps matching independent of the JVM's locale.
		return s.replaceAll("\\s+", " ").trim().toLowerCase(Locale.ROOT);
	}

	private static String text (Label label) {
		String text = label.getText().toString();
		// With markup on, bracket pairs with no bracket inside, such as colour tags, are removed.
		if (label.getStyle().font != null && label.getStyle().font.getData().markupEnabled) text = text.replaceAll("\\[[^\\[\\]]*\\]", "");
		// Line breaks with the spaces around them become " / ", e.g. "Level\n 3" reads "Level /
		// 3".
		return text.replaceAll("\\s*\\n\\s*", " / ").trim();
	}

	private static boolean hasText (Actor actor) {
		if (actor instanceof Label) return actor.isVisible() && !text((Label)actor).isEmpty();
		if (actor instanceof Group) for (Actor child : ((Group)actor).getChildren())
			if (child.isVisible() && hasText(child)) return true;
		return false;
	}

	/** Whether a player's touch on the actor does something: it and its ancestors are touchable and it has a
	 * listener that acts on input (a plain ClickListener or InputListener only keeps touches from what lies below, as dialogs' panels do). */
	private static boolean clickable (Actor actor) {
		for (Actor a = actor; a != null; a = a.getParent())
			if (a.getTouchable() == Touchable.disabled) return false;
		for (EventListener l : actor.getListeners())
			if (l instanceof InputListener && l.getClass() != ClickListener.class && l.getClass() != InputListener.class
				|| l instanceof ActorGestureListener) return true;
		return false;
	}

	/** The nearest clickable actor at or above the label that is not a large area (a dialog's or the screen's). */
	private static Actor button (Actor actor) {
		// The root is never a button; the first clickable actor on the way up decides, and when it
		// is large or off the surface the answer is none, not a further ancestor.
		for (Actor a = actor; a != null && a.getParent() != null; a = a.getParent()) {
			if (!clickable(a)) continue;
			Rectangle rect = screenRect(a);
			return rect == null || large(rect) ? null : a;
		}
		return null;
	}

	private static boolean large (Rectangle rect) {
		// 40% of 1280x720 is 368640 px²; e.g. 800x500 = 400000 is large.
		return rect.width * rect.height > 0.4f * WIDTH * HEIGHT;
	}

	private static float alpha (Actor actor) {
		// E.g. a label at alpha 1 inside a group at 0.5 inside one at 0.5 gives 0.25, before the
		// font colour's alpha.
		float a = 1;
		for (Actor p = actor; p != null; p = p.getParent())
			a *= p.getColor().a;
		if (actor instanceof Label && ((Label)actor).getStyle().fontColor != null) a *= ((Label)actor).getStyle().fontColor.a;
		return a;
	}

	/** The actor's bounds on the surface (pixels from the top left), cut by clipping ancestors and the surface; null
	 * when nothing of it is on the surface. */
	static Rectangle screenRect (Actor actor) {
		Stage stage = actor.getStage();
		if (stage == null) return null;
		Rectangle r = bounds(stage, actor);
		for (Actor p = actor.getParent(); p != null; p = p.getParent()) {
			// Each ScrollPane or clipping Table above cuts r in place; lying wholly outside one of
			// them gives null.
			if (p instanceof ScrollPane || (p instanceof Table && ((Table)p).getClip())) {
				Rectangle clip = bounds(stage, p);
				if (!intersect(r, clip)) return null;
			}
		}
		return intersect(r, new Rectangle(0, 0, WIDTH, HEIGHT)) ? r : null;
	}

	private static Rectangle bounds (Stage stage, Actor actor) {
		// Width and height are at least 1, so an actor of size 0 still has a point to tap.
		float w = Math.max(actor.getWidth(), 1), h = Math.max(actor.getHeight(), 1);
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			// All four corners go through the transforms, so a rotated or scaled actor gets the
			// axis-aligned box around it.
			Vector2 v = actor.localToStageCoordinates(new Vector2(i % 2 == 0 ? 0 : w, i < 2 ? 0 : h));
			// stageToScreenCoordinates gives y from the top, matching the surface pixels used
			// everywhere here.
			stage.stageToScreenCoordinates(v);
			minX = Math.min(minX, v.x);
			maxX = Math.max(maxX, v.x);
			minY = Math.min(minY, v.y);
			maxY = Math.max(maxY, v.y);
		}
		return new Rectangle(minX, minY, maxX - minX, maxY - minY);
	}

	private static boolean intersect (Rectangle r, Rectangle clip) {
		float x = Math.max(r.x, clip.x), y = Math.max(r.y, clip.y);
		float x2 = Math.min(r.x + r.width, clip.x + clip.width), y2 = Math.min(r.y + r.height, clip.y + clip.height);
		// Edges that only touch give false; on success r becomes the overlap, e.g. (0,0,100,50)
		// cut by (50,0,100,100) gives (50,0,50,50).
		if (x2 <= x || y2 <= y) return false;
		r.set(x, y, x2 - x, y2 - y);
		return true;
	}

	/** The actor's name, else that of the topmost visible image in it, else its class. */
	private static String imageName (Actor actor) {
		if (actor.getName() != null) return actor.getName();
		String name = imageNameIn(actor);
		if (name != null) return name;
		// A bare Actor is the touch area of what holds it (e.g. the tutorial's fairy).
		return (actor.getClass() == Actor.class && actor.getParent() != null ? actor.getParent() : actor).getClass().getSimpleName();
	}

	private static String imageNameIn (Actor actor) {
		if (!actor.isVisible()) return null;
		if (actor.getName() != null) return actor.getName();
		String name = null;
		// The last visible child with a name wins, being drawn topmost; an image's own drawable
		// counts only when no child gave a name.
		if (actor instanceof Group) for (Actor child : ((Group)actor).getChildren()) {
			String n = imageNameIn(child);
			if (n != null) name = n;
		}
		if (name == null && actor instanceof Image) name = drawableName(((Image)actor).getDrawable());
		return name;
	}

	private static String drawableName (Drawable drawable) {
		TextureRegion region = null;
		if (drawable instanceof TextureRegionDrawable) region = ((TextureRegionDrawable)drawable).getRegion();
		else if (drawable instanceof SpriteDrawable) region = ((SpriteDrawable)drawable).getSprite();
		else if (drawable instanceof NinePatchDrawable && drawable != null) region = ((NinePatchDrawable)drawable).getPatch().getTexture() == null ? null
			: new TextureRegion(((NinePatchDrawable)drawable).getPatch().getTexture());
		// Any other drawable is named by its class; no drawable gives null.
		if (region == null) return drawable == null ? null : drawable.getClass().getSimpleName();
		// An atlas region gives its region name, else the texture's file name without extension.
		if (region instanceof TextureAtlas.AtlasRegion) return ((TextureAtlas.AtlasRegion)region).name;
		Texture texture = region.getTexture();
		if (texture != null && texture.getTextureData() instanceof FileTextureData) {
			String path = ((FileTextureData)texture.getTextureData()).getFileHandle().nameWithoutExtension();
			return path;
		}
		// A texture not loaded from a file, such as one made from a Pixmap, is just "image".
		return "image";
	}

	// ------------------------------------------------------------------------------------------------------ Shown

	/** What a player sees: the screen's class and, in draw order, lines `text   "..."`, `button "..."` (a button
	 * with its texts, joined by " | "), `button <name>` (a button showing an image, by its name or its image's
	 * region or file) and `tile   <TYPE x,y>` (a dungeon tile the player can use now, at its centre; "highlighted"
	 * first when the tutorial asks for it). */
	public static final class Shown {
		public final String screen;
		public final List<String> lines;

		Shown (String screen, List<String> lines) {
			this.screen = screen;
			// Read-only view over the list the caller built.
			this.lines = Collections.unmodifiableList(lines);
		}

		/** The visible texts (not on buttons). */
		public List<String> texts () {
			// strip drops the prefix and the last character, the closing quote.
			return strip("text   \"");
		}

		/** The visible buttons' texts or names. */
		public List<String> buttons () {
			// strip returns a new list, so image buttons are appended after the text buttons, not
			// in draw order.
			List<String> buttons = strip("button \"");
			for (String line : lines)
				if (line.startsWith("button <")) buttons.add(line.substring(8, line.length() - 1));
			return buttons;
		}

		private List<String> strip (String prefix) {
			List<String> result = new ArrayList<>();
			for (String line : lines)
				if (line.startsWith(prefix)) result.add(line.substring(prefix.length(), line.length() - 1));
			return result;
		}

		/** Whether a text, button or tile shows this text (case and spacing ignored; a part of a text counts). */
		public boolean has (String text) {
			String wanted = normalize(text);
			for (String line : lines)
				if (normalize(line.substring(7)).contains(wanted)) return true;
			return false;
		}

		Shown withoutPositions () {
			List<String> stripped = new ArrayList<>();
			for (String line : lines)
				stripped.add(line.replaceAll(" -?\\d+,-?\\d+>$", ">"));
			return new Shown(screen, stripped);
		}

		String body () {
			StringBuilder b = new StringBuilder();
			for (String line : lines)
				b.append("    ").append(line).append('\n');
			return b.toString();
		}

		@Override
		public boolean equals (Object o) {
			// Equal when the screen and the lines match in order; printIfChanged compares states
			// this way.
			return o instanceof Shown && ((Shown)o).screen.equals(screen) && ((Shown)o).lines.equals(lines);
		}

		@Override
		public int hashCode () {
			return screen.hashCode() * 31 + lines.hashCode();
		}

		@Override
		public String toString () {
			return screen + "\n" + body();
		}
	}
}
