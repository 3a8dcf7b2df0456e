/*
 * Holds two final references; without an equals override, two pairs with equal values are still
 * different objects.
 */
package de.bralevik.ed.util;

/**
 * Two values kept together, e.g. an equipment template with its quality.
 */
public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
