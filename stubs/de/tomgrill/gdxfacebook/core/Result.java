// Stand-in for gdx-facebook's Result: what a callback's onSuccess receives.
package de.tomgrill.gdxfacebook.core;

public interface Result {
}
