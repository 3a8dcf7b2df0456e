/*
 * Stands in for the device's EGL context handle, com.google.android.gles_jni.EGLContextImpl, whose constructor
 * creates the device's GL binding (GLImpl, native, over libGLESv1_CM, which a JVM host has not got). EGL10's
 * EGL_NO_CONTEXT is one, so EGL10 cannot even be loaded without this stand-in. It is the same handle without the
 * binding: getGL() has none to give (under the host, GL calls go to de.bralevik.host.StandInGL).
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

	long mEGLContext;

	public EGLContextImpl (long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL () {
		throw new UnsupportedOperationException("no device GL binding on this host");
	}

	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		return mEGLContext == ((EGLContextImpl)o).mEGLContext;
	}

	@Override
	public int hashCode () {
		return 31 * 17 + (int)(mEGLContext ^ (mEGLContext >>> 32));
	}
}
