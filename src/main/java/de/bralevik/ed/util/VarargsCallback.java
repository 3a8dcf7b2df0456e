/*
 * A single-method callback that takes any number of untyped arguments.
 */
package de.bralevik.ed.util;

@FunctionalInterface
public interface VarargsCallback {
    void invoke(Object... args);
}
