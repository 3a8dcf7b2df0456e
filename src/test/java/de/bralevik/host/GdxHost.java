/*
 * Hosts a libGDX AndroidApplication under Robolectric as Android would run it, standing in for the device's
 * display loop: the activity is built and set up (created, started, resumed, visible), then the GL surface is
 * created and sized and frames are drawn on the main looper with de.bralevik.host.SurfaceDriver and StandInGL.
 * Each frame advances Robolectric's clock by one frame's time (AndroidGraphics' delta time follows it, see
 * ShadowGdxGraphics), draws the frame, and runs what the main looper then has due; paced(true) also keeps the
 * frames in step with the wall clock (for code that times itself with System.currentTimeMillis). MediaPlayer
 * (libGDX Music) is given a default length for any data source, as Robolectric's MediaPlayer knows none itself.
 * libGDX's natives need nothing here: on a JVM, AndroidApplication's GdxNativesLoader takes libGDX's desktop path
 * and loads the library for os.arch (libgdx64.so, libgdxarm64.so) from gdx-platform's natives-desktop jar.
 *
 * The test class needs: @Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
 */
package de.bralevik.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Holds one activity's controller, its surface driver, and the Gdx view with its shadow. Frames,
 * taps and drags all run on the calling thread, which Robolectric treats as the main thread.
 */
public final class GdxHost<A extends AndroidApplication> {

	/** One frame's time, about 60 frames a second. */
	public static final Duration FRAME = Duration.ofMillis(16);
	/** The length MediaPlayer gives every data source: an hour, so that looping music's events don't pile up on the
	 * main looper. */
	public static final int MEDIA_MILLIS = 3600000;

	private final ActivityController<A> controller;
	private final SurfaceDriver surface;
	private final View view;
	private final ShadowGdxSurfaceView shadowView;
	private boolean paced;
	/**
	 * Set when the host is built, so the first paced frame waits only for what is left of 16 ms
	 * since then.
	 */
	private long lastFrameNanos = System.nanoTime();

	private GdxHost (ActivityController<A> controller) {
		this.controller = controller;
		this.surface = new SurfaceDriver(controller.get());
		this.view = ((AndroidGraphics)controller.get().getGraphics()).getView();
		Object shadow = Shadow.extract(view);
		// Without the listed shadow, Shadow.extract gives Robolectric's own one and takeFrame is
		// not there, so a missing config fails at start.
		if (!(shadow instanceof ShadowGdxSurfaceView))
			throw new IllegalStateException("the test needs @Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})");
		this.shadowView = (ShadowGdxSurfaceView)shadow;
	}

	/** Starts the activity as the launcher would and gives it a surface of width x height pixels. */
	public static <A extends AndroidApplication> GdxHost<A> start (Class<A> activityClass, int width, int height) {
		return start(Robolectric.buildActivity(activityClass), width, height);
	}

	/** Starts a prepared activity (e.g. built with an Intent) and gives it a surface of width x height pixels. */
	public static <A extends AndroidApplication> GdxHost<A> start (ActivityController<A> controller, int width, int height) {
		// A new process on a device: nothing of an earlier application in this class loader stays in Gdx.
		Gdx.app = null;
		Gdx.graphics = null;
		Gdx.audio = null;
		Gdx.input = null;
		Gdx.files = null;
		Gdx.net = null;
		Gdx.gl = null;
		Gdx.gl20 = null;
		Gdx.gl30 = null;
		// Set before setup(), since the activity may open music while it is created; every source
		// gets MEDIA_MILLIS and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MILLIS, 0));
		// setup() creates, starts, post-creates, resumes and shows the activity, after which its
		// graphics and view exist for the constructor.
		controller.setup();
		GdxHost<A> host = new GdxHost<>(controller);
		// The surface is created before it is sized, the order in which a real surface reports
		// itself.
		host.surface.surfaceCreated();
		host.surface.surfaceChanged(width, height);
		// Runs what setup and the surface callbacks posted to the main looper, without moving the
		// clock.
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	public A activity () {
		return controller.get();
	}

	public ActivityController<A> controller () {
		return controller;
	}

	public SurfaceDriver surface () {
		return surface;
	}

	public StandInGL gl () {
		return surface.getGL();
	}

	/** Frames drawn so far. */
	public int frameCount () {
		return surface.getFrames();
	}

	/** With true, each frame also waits until a frame's time has passed on the wall clock since the last one. */
	public GdxHost<A> paced (boolean paced) {
		this.paced = paced;
		return this;
	}

	/** Lets n frames' time pass, drawing each frame a GL thread would draw (every one when rendering continuously,
	 * else those requested). */
	public GdxHost<A> frames (int n) {
		for (int i = 0; i < n; i++) {
			if (paced) {
				// E.g. 5 ms after the last frame the wait is 11 ms; a negative wait, from a frame
				// already late, sleeps not at all.
				long wait = FRAME.toNanos() - (System.nanoTime() - lastFrameNanos);
				if (wait > 0) {
					try {
						Thread.sleep(wait / 1000000, (int)(wait % 1000000));
					} catch (InterruptedException e) {
						// Restores the interrupt flag and stops early, so the rest of the n frames
						// are not drawn.
						Thread.currentThread().interrupt();
						return this;
					}
				}
				lastFrameNanos = System.nanoTime();
			}
			// The clock moves 16 ms before the frame is drawn, running whatever becomes due, so
			// the frame's delta time sees the time that passed.
			shadowOf(Looper.getMainLooper()).idleFor(FRAME);
			// takeFrame also clears a render request, so in when-dirty mode one request draws one
			// frame.
			if (shadowView.takeFrame()) surface.drawFrame();
			// Runs what the frame itself posted before the next frame starts.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return this;
	}

	/** Lets about this many seconds of frames pass. */
	public GdxHost<A> seconds (float seconds) {
		// With 16 ms frames, seconds(1) gives round(62.5) = 63 frames, and zero or less still
		// gives one.
		return frames(Math.max(1, Math.round(seconds * 1000 / FRAME.toMillis())));
	}

	/** A finger touches the surface at (x, y) (pixels from the top left), stays for a frame, and lifts, followed by a
	 * frame. */
	public GdxHost<A> tap (float x, float y) {
		// All events of one gesture share this down time, while each later event carries the
		// current uptime.
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(1);
		touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		return frames(1);
	}

	/** A finger touches the surface at (x1, y1), moves to (x2, y2) over ten frames, and lifts, followed by a frame. */
	public GdxHost<A> drag (float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 10; i++) {
			frames(1);
			// Step i moves i tenths of the way: from x 0 to 100 the moves report 10, 20 and so on
			// up to 100, so the lift happens at the end point.
			touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
		}
		frames(1);
		touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
		return frames(1);
	}

	private void touch (MotionEvent event) {
		view.dispatchTouchEvent(event);
		// The event is recycled right after dispatch, so nothing may keep it once the call
		// returns.
		event.recycle();
	}
}
