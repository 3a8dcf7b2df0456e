/*
 * An ObjectMap with a put that returns the map, so several entries can be added in one expression.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * An ObjectMap whose put can be chained, e.g. the values handed to the screen that is returned to.
 */
public class FluentMap<K, V> extends ObjectMap<K, V> {

    public FluentMap<K, V> with(K key, V value) {
        put(key, value);
        // Returning this is what allows chaining, as in new FluentMap<>().with(a, 1).with(b, 2).
        return this;
    }
}
