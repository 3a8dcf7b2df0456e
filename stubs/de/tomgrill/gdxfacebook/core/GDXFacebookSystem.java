// Stand-in for gdx-facebook's GDXFacebookSystem: install() gives a GDXFacebook that cannot reach
// Facebook, so every sign-in and graph request fails as when the service is unreachable.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.Array;

import java.io.IOException;

public class GDXFacebookSystem {

	/**
	 * The config is ignored, and onFail runs at once on the caller's thread before signIn or graph
	 * returns, whereas gdx-facebook answers only after its request completes.
	 */
	public static GDXFacebook install(GDXFacebookConfig config) {
		return new GDXFacebook() {
			@Override
			public void signIn(SignInMode mode, Array<String> permissions, GDXFacebookCallback<?> callback) {
				callback.onFail(new IOException("Facebook is unreachable"));
			}

			@Override
			public void graph(GDXFacebookGraphRequest request, GDXFacebookCallback<?> callback) {
				callback.onFail(new IOException("Facebook is unreachable"));
			}
		};
	}
}
