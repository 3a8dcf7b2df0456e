/*
 * Stands in, under Robolectric, for the GL thread's part in libGDX's AndroidGraphics.destroy() (a shadow of
 * com.badlogic.gdx.backends.android.AndroidGraphics). When a finishing AndroidApplication pauses, destroy()
 * raises its destroy flag and waits for the GL thread's next frame to dispose the ApplicationListener; with no
 * GL thread that wait never ends. Here the flag is raised and that frame is drawn at once, on the caller's
 * thread. Listing this shadow also makes Robolectric instrument AndroidGraphics, so its frame times
 * (System.nanoTime) follow Robolectric's clock, which GdxHost advances by one frame's time per frame.
 */
package de.bralevik.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowGdxGraphics {

	/**
	 * Robolectric injects the AndroidGraphics instance that this shadow belongs to.
	 */
	@RealObject
	private AndroidGraphics graphics;

	@Implementation
	protected void destroy () {
		GraphicsReflector fields = reflector(GraphicsReflector.class, graphics);
		// With running false the frame below renders nothing. With destroy true it pauses and
		// disposes the listener, and it clears destroy, which the real destroy() waits on.
		fields.setRunning(false);
		fields.setDestroy(true);
		// Runs on the caller's thread, so the listener is disposed by the time destroy() returns.
		graphics.onDrawFrame(null);
	}

	/**
	 * The accessors write AndroidGraphics' private fields by name, so these names must match
	 * libGDX's fields.
	 */
	@ForType(AndroidGraphics.class)
	interface GraphicsReflector {
		@Accessor("running")
		void setRunning (boolean running);

		@Accessor("destroy")
		void setDestroy (boolean destroy);
	}
}
