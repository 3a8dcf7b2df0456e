/*
 * Stands in for android.opengl.GLSurfaceView's GL thread under Robolectric (a shadow; Robolectric's own
 * ShadowGLSurfaceView lets setRenderer start a GL thread that needs a real EGL window surface). setRenderer
 * keeps the renderer and starts no thread; the renderer's callbacks are made by de.bralevik.host.SurfaceDriver
 * on the thread that drives it (the main looper's, through GdxHost). Render mode and render requests are kept
 * so that a driver draws only the frames a GL thread would; queueEvent runs the event at once, as the GL thread
 * would run it while the caller waits (AndroidGraphics.pause() waits for it).
 */
package de.bralevik.host;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGdxSurfaceView extends ShadowGLSurfaceView {

	/**
	 * Stored only so that a driver can fetch it through getRenderer and make its callbacks.
	 */
	private GLSurfaceView.Renderer renderer;
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	/**
	 * True at start, so the first takeFrame draws even in when-dirty mode, as a GL thread draws a
	 * first frame.
	 */
	private boolean renderRequested = true;

	@Implementation
	protected void setRenderer (GLSurfaceView.Renderer renderer) {
		// Throws on a second call, with the same message that GLSurfaceView gives.
		if (this.renderer != null) throw new IllegalStateException("setRenderer has already been called for this instance.");
		this.renderer = renderer;
	}

	public GLSurfaceView.Renderer getRenderer () {
		return renderer;
	}

	@Implementation
	protected void setRenderMode (int renderMode) {
		// Only the two GLSurfaceView modes are accepted; any other int throws, as it does on a
		// device.
		if (renderMode != GLSurfaceView.RENDERMODE_WHEN_DIRTY && renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY)
			throw new IllegalArgumentException("renderMode");
		this.renderMode = renderMode;
	}

	@Implementation
	protected int getRenderMode () {
		return renderMode;
	}

	@Implementation
	protected void requestRender () {
		// Requests do not queue: several made before the next takeFrame still draw a single frame.
		renderRequested = true;
	}

	/** Whether a GL thread would draw the next frame: always when rendering continuously, else once per
	 * requestRender(). */
	public boolean takeFrame () {
		// E.g. in when-dirty mode, one requestRender followed by two takeFrame calls gives true
		// and then false.
		boolean draw = renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY || renderRequested;
		renderRequested = false;
		return draw;
	}

	@Implementation
	protected void queueEvent (Runnable r) {
		if (r == null) throw new IllegalArgumentException("r must not be null");
		// Runs at once on the caller, so an event that queues another runs that one nested before
		// returning.
		r.run();
	}

	/**
	 * The surface callbacks do nothing here; the renderer learns of the surface only through the
	 * driver.
	 */
	@Implementation
	protected void surfaceCreated (SurfaceHolder holder) {
	}

	@Implementation
	protected void surfaceDestroyed (SurfaceHolder holder) {
	}

	@Implementation
	protected void surfaceChanged (SurfaceHolder holder, int format, int w, int h) {
	}

	@Implementation
	protected void surfaceRedrawNeeded (SurfaceHolder holder) {
	}

	@Implementation
	protected void surfaceRedrawNeededAsync (SurfaceHolder holder, Runnable finishDrawing) {
		// Called at once, so a caller waiting for the redraw to finish does not wait; no frame is
		// drawn here.
		finishDrawing.run();
	}
}
