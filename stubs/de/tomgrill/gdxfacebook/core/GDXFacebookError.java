// Stand-in for gdx-facebook's GDXFacebookError: the error a callback's onError receives.
package de.tomgrill.gdxfacebook.core;

/**
 * Empty here, while gdx-facebook's error carries details such as its message.
 */
public class GDXFacebookError {
}
