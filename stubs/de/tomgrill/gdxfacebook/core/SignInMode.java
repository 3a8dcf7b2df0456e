// Stand-in for gdx-facebook's SignInMode.
package de.tomgrill.gdxfacebook.core;

/**
 * Only READ here; gdx-facebook also has PUBLISH.
 */
public enum SignInMode {
	READ
}
