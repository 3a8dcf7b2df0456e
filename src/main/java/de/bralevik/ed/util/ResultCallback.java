/*
 * Lets a VarargsCallback be fed a single boolean result.
 */
package de.bralevik.ed.util;

/**
 * A VarargsCallback that can also be told a plain success or failure, which arrives as its only
 * argument.
 */
public interface ResultCallback extends VarargsCallback {

    default void onResult(boolean success) {
        // The boolean is autoboxed to a Boolean, which becomes the only vararg.
        invoke(success);
    }
}
