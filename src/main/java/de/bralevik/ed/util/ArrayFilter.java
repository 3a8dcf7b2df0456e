/*
 * Filters a libGDX Array in place with a caller-supplied predicate and returns the same, now
 * shortened, instance.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.utils.Array;

public final class ArrayFilter {

    public static <T> Array<T> filter(Array<T> items, Predicate<T> callback) {
        // Walking backwards means removeIndex only shifts elements that have already been checked.
        for (int i = items.size - 1; i >= 0; i--) {
            if (!callback.accept(items.get(i))) {
                items.removeIndex(i);
            }
        }
        return items;
    }

    public interface Predicate<T> {
        public boolean accept(T obj);
    }
}
