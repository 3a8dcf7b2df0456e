// Stand-in for gdx-facebook's GDXFacebook: the Facebook API the game signs in and sends graph
// requests through.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.Array;

/**
 * Declares only signIn and graph; gdx-facebook's interface also has signOut and other session
 * methods.
 */
public interface GDXFacebook {

	void signIn(SignInMode mode, Array<String> permissions, GDXFacebookCallback<?> callback);

	void graph(GDXFacebookGraphRequest request, GDXFacebookCallback<?> callback);
}
