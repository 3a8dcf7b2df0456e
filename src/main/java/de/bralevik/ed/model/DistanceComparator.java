package de.bralevik.ed.model;

import com.badlogic.gdx.math.Vector2;

import java.util.Comparator;

/**
 * Orders Vector2 points by dst(origin), descending, because the second argument's value is compared
 * first. Other argument types throw ClassCastException.
 */
public final class DistanceComparator implements Comparator {
    final DungeonGenerator generator;
    final Vector2 origin;

    public DistanceComparator(DungeonGenerator generator, Vector2 origin) {
        this.generator = generator;
        this.origin = origin;
    }

    @Override
    public final int compare(Object object, Object object1) {
        Vector2 point;
        float distance = (point = (Vector2)object).dst(this.origin);
        return Float.compare((point = (Vector2)object1).dst(this.origin), distance);
    }
}
