/*
 * Stands in for the device's EGL 1.4 binding, com.google.android.gles_jni.EGLImpl (the EGL10 that
 * javax.microedition.khronos.egl.EGLContext.getEGL() creates; its methods are native, over libEGL, which a JVM
 * host has not got). Because EGLContext is in javax.*, which Robolectric never loads into its sandbox, the
 * class comes from the class path, where this one precedes android-all's, so no Robolectric shadow can reach it.
 * It answers as a working EGL with one window-capable configuration for OpenGL ES 2.0 and 3.0: RGBA 8888,
 * depth 16, stencil 8, no multisampling. Displays, contexts and surfaces are handles that every call accepts;
 * the last context made current is the current one.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {

	private static final int EGL_OPENGL_ES2_BIT = 4, EGL_OPENGL_ES3_BIT = 0x40, EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	private static final int EGL_COVERAGE_BUFFERS_NV = 0x30E0, EGL_COVERAGE_SAMPLES_NV = 0x30E1;

	/** The one configuration, attribute by attribute. */
	private static final int[] ATTRIBUTES = {EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8, EGL_ALPHA_SIZE, 8,
		EGL_BUFFER_SIZE, 32, EGL_DEPTH_SIZE, 16, EGL_STENCIL_SIZE, 8, EGL_SAMPLES, 0, EGL_SAMPLE_BUFFERS, 0,
		EGL_COVERAGE_BUFFERS_NV, 0, EGL_COVERAGE_SAMPLES_NV, 0, EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT | EGL_OPENGL_ES3_BIT,
		EGL_SURFACE_TYPE, EGL_WINDOW_BIT | EGL_PBUFFER_BIT, EGL_CONFIG_CAVEAT, EGL_NONE, EGL_CONFIG_ID, 1, EGL_LEVEL, 0,
		EGL_NATIVE_RENDERABLE, 0, EGL_TRANSPARENT_TYPE, EGL_NONE, EGL_MAX_PBUFFER_WIDTH, 4096, EGL_MAX_PBUFFER_HEIGHT, 4096};

	private static final EGLConfig CONFIG = new EGLConfigImpl(1);

	private final EGLDisplay display = new EGLDisplayImpl(1);
	private long nextHandle = 1;
	private EGLContext currentContext = EGL_NO_CONTEXT;
	private EGLSurface currentDraw = EGL_NO_SURFACE, currentRead = EGL_NO_SURFACE;
	private EGLDisplay currentDisplay = EGL_NO_DISPLAY;
	private int error = EGL_SUCCESS;
	private int contextClientVersion = 2;

	public EGLImpl () {
	}

	public static int getInitCount (EGLDisplay display) {
		return 1;
	}

	private static Integer attribute (int name) {
		for (int i = 0; i < ATTRIBUTES.length; i += 2)
			if (ATTRIBUTES[i] == name) return ATTRIBUTES[i + 1];
		return null;
	}

	/** Whether the configuration meets an attribute list: sizes are minimums, bit masks must be contained. */
	private static boolean matches (int[] list) {
		if (list == null) return true;
		for (int i = 0; i + 1 < list.length && list[i] != EGL_NONE; i += 2) {
			int name = list[i], wanted = list[i + 1];
			Integer value = attribute(name);
			if (value == null || wanted == EGL_DONT_CARE) continue;
			if (name == EGL_RENDERABLE_TYPE || name == EGL_SURFACE_TYPE) {
				if ((value & wanted) != wanted) return false;
			} else if (name == EGL_CONFIG_CAVEAT || name == EGL_CONFIG_ID || name == EGL_TRANSPARENT_TYPE || name == EGL_LEVEL) {
				if (value != wanted) return false;
			} else if (value < wanted) return false;
		}
		return true;
	}

	private synchronized boolean fail (int code) {
		error = code;
		return false;
	}

	@Override
	public synchronized EGLDisplay eglGetDisplay (Object native_display) {
		return display;
	}

	@Override
	public boolean eglInitialize (EGLDisplay display, int[] major_minor) {
		if (major_minor != null && major_minor.length >= 2) {
			major_minor[0] = 1;
			major_minor[1] = 4;
		}
		return true;
	}

	@Override
	public boolean eglTerminate (EGLDisplay display) {
		return true;
	}

	@Override
	public String eglQueryString (EGLDisplay display, int name) {
		switch (name) {
		case EGL_VENDOR: return "de.bralevik.host";
		case EGL_VERSION: return "1.4 StandInEGL";
		case EGL_EXTENSIONS: return "";
		default:
			fail(EGL_BAD_PARAMETER);
			return null;
		}
	}

	@Override
	public boolean eglChooseConfig (EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size,
		int[] num_config) {
		if (num_config == null || num_config.length < 1) return fail(EGL_BAD_PARAMETER);
		int n = matches(attrib_list) ? 1 : 0;
		if (configs != null) {
			n = Math.min(n, Math.min(config_size, configs.length));
			if (n > 0) configs[0] = CONFIG;
		}
		num_config[0] = n;
		return true;
	}

	@Override
	public boolean eglGetConfigs (EGLDisplay display, EGLConfig[] configs, int config_size, int[] num_config) {
		return eglChooseConfig(display, null, configs, config_size, num_config);
	}

	@Override
	public boolean eglGetConfigAttrib (EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		// The config argument is ignored: every config answers from the one table.
		Integer v = attribute(attribute);
		if (v == null) return fail(EGL_BAD_ATTRIBUTE);
		value[0] = v;
		return true;
	}

	/**
	 * The client version read here is kept for the whole EGL, not per context, so eglQueryContext
	 * reports the last created context's version for any context, where EGL answers per context.
	 */
	@Override
	public synchronized EGLContext eglCreateContext (EGLDisplay display, EGLConfig config, EGLContext share_context,
		int[] attrib_list) {
		for (int i = 0; attrib_list != null && i + 1 < attrib_list.length && attrib_list[i] != EGL_NONE; i += 2)
			if (attrib_list[i] == EGL_CONTEXT_CLIENT_VERSION) contextClientVersion = attrib_list[i + 1];
		return new EGLContextImpl(nextHandle++);
	}

	@Override
	public synchronized EGLSurface eglCreateWindowSurface (EGLDisplay display, EGLConfig config, Object native_window,
		int[] attrib_list) {
		return new EGLSurfaceImpl(nextHandle++);
	}

	@Override
	public synchronized EGLSurface eglCreatePbufferSurface (EGLDisplay display, EGLConfig config, int[] attrib_list) {
		return new EGLSurfaceImpl(nextHandle++);
	}

	@Override
	public synchronized EGLSurface eglCreatePixmapSurface (EGLDisplay display, EGLConfig config, Object native_pixmap,
		int[] attrib_list) {
		return new EGLSurfaceImpl(nextHandle++);
	}

	@Override
	public synchronized boolean eglDestroyContext (EGLDisplay display, EGLContext context) {
		if (context.equals(currentContext)) currentContext = EGL_NO_CONTEXT;
		return true;
	}

	@Override
	public boolean eglDestroySurface (EGLDisplay display, EGLSurface surface) {
		return true;
	}

	/**
	 * Current state is one set shared by all threads, where EGL keeps a current context, surfaces
	 * and display per thread.
	 */
	@Override
	public synchronized boolean eglMakeCurrent (EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
		currentDisplay = display;
		currentDraw = draw;
		currentRead = read;
		currentContext = context;
		return true;
	}

	/** The context last made current, or one stood for by this EGL when none has been (GLSurfaceView makes its
	 * context current before its Renderer is called; with no GLSurfaceView thread, the Renderer is called straight). */
	@Override
	public synchronized EGLContext eglGetCurrentContext () {
		// EGL itself answers EGL_NO_CONTEXT when no context is current; each call here makes a new
		// handle object, equal to the others by handle.
		return EGL_NO_CONTEXT.equals(currentContext) ? new EGLContextImpl(0x7fffffff) : currentContext;
	}

	@Override
	public synchronized EGLDisplay eglGetCurrentDisplay () {
		// EGL answers EGL_NO_DISPLAY when no display is current; this gives the one display
		// instead.
		return EGL_NO_DISPLAY.equals(currentDisplay) ? display : currentDisplay;
	}

	@Override
	public synchronized EGLSurface eglGetCurrentSurface (int readdraw) {
		return readdraw == EGL_READ ? currentRead : currentDraw;
	}

	@Override
	public boolean eglQueryContext (EGLDisplay display, EGLContext context, int attribute, int[] value) {
		if (attribute == EGL_CONTEXT_CLIENT_VERSION) value[0] = contextClientVersion;
		else if (attribute == EGL_CONFIG_ID) value[0] = 1;
		else return fail(EGL_BAD_ATTRIBUTE);
		return true;
	}

	@Override
	public boolean eglQuerySurface (EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
		// Width and height are always 0 and the surface is not looked at, where EGL gives the
		// surface's own size.
		Integer v = attribute == EGL_WIDTH || attribute == EGL_HEIGHT ? Integer.valueOf(0) : attribute(attribute);
		if (v == null) return fail(EGL_BAD_ATTRIBUTE);
		value[0] = v;
		return true;
	}

	@Override
	public synchronized int eglGetError () {
		int e = error;
		error = EGL_SUCCESS;
		return e;
	}

	@Override
	public boolean eglSwapBuffers (EGLDisplay display, EGLSurface surface) {
		return true;
	}

	@Override
	public boolean eglCopyBuffers (EGLDisplay display, EGLSurface surface, Object native_pixmap) {
		return true;
	}

	@Override
	public boolean eglReleaseThread () {
		return true;
	}

	@Override
	public boolean eglWaitGL () {
		return true;
	}

	@Override
	public boolean eglWaitNative (int engine, Object bindTarget) {
		return true;
	}
}
