/*
 * Stands in for GLSurfaceView's GL thread (android.opengl.GLSurfaceView.GLThread), which needs an EGL window
 * surface that the JVM host has not got. It makes the calls that thread makes on libGDX's AndroidGraphics (a
 * GLSurfaceView.Renderer): onSurfaceCreated, onSurfaceChanged(width, height), then onDrawFrame once per frame,
 * on the caller's thread. Before the surface is created it installs a StandInGL where AndroidGraphics would
 * create its AndroidGL20/AndroidGL30 (through Graphics.setGL20/setGL30, so AndroidGraphics.setupGL keeps it),
 * a GL 3.0 one when the application's configuration asks for useGL30. The EGL calls AndroidGraphics makes go
 * to the platform's EGL (EGLContext.getEGL()), which the host must answer.
 */
package de.bralevik.host;

import android.opengl.GLSurfaceView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Field;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class SurfaceDriver {

	private final AndroidGraphics graphics;
	private final StandInGL gl;
	private final GL10 gl10;
	private int frames;
	private boolean created;

	/** For an AndroidApplication whose initialize(...) has run (in its onCreate). */
	public SurfaceDriver (AndroidApplication application) {
		if (!(application.getGraphics() instanceof AndroidGraphics))
			throw new IllegalStateException("AndroidApplication.initialize(...) has not run: no AndroidGraphics");
		graphics = (AndroidGraphics)application.getGraphics();
		gl = new StandInGL(configuration(graphics).useGL30);
		gl10 = gl.asGL10();
	}

	private static AndroidApplicationConfiguration configuration (AndroidGraphics graphics) {
		try {
			Field config = AndroidGraphics.class.getDeclaredField("config");
			config.setAccessible(true);
			return (AndroidApplicationConfiguration)config.get(graphics);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public StandInGL getGL () {
		return gl;
	}

	public GLSurfaceView.Renderer getRenderer () {
		return graphics;
	}

	/** Frames drawn so far. */
	public int getFrames () {
		return frames;
	}

	/** The surface is created: GL is installed, AndroidGraphics sets itself up. */
	public void surfaceCreated () {
		if (gl.isGL30())
			graphics.setGL30(gl);
		else
			graphics.setGL20(gl);
		graphics.onSurfaceCreated(gl10, chooseConfig());
		created = true;
	}

	/** The surface has its size: the first time the ApplicationListener is created, then it is resized. */
	public void surfaceChanged (int width, int height) {
		if (!created) surfaceCreated();
		graphics.onSurfaceChanged(gl10, width, height);
	}

	/** One frame: posted runnables, input events, ApplicationListener.render(). */
	public void drawFrame () {
		// No buffer swap follows, unlike GLSurfaceView's GL thread, which swaps the EGL surface
		// after every onDrawFrame.
		graphics.onDrawFrame(gl10);
		frames++;
	}

	/**
	 * Picks a fixed RGB 888 OpenGL ES 2.0 config and takes the first match, ignoring the color,
	 * depth, stencil and sample sizes the application configured, whereas GLSurfaceView asks the
	 * EGLConfigChooser that AndroidGraphics installs.
	 */
	private static EGLConfig chooseConfig () {
		EGL10 egl = (EGL10)EGLContext.getEGL();
		EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		egl.eglInitialize(display, new int[2]);
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		egl.eglChooseConfig(display, new int[] {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
			EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE}, configs, 1, count);
		if (count[0] < 1) throw new IllegalStateException("EGL has no configuration for OpenGL ES 2.0");
		return configs[0];
	}
}
