package de.bralevik.ed.listener;

import java.io.IOException;

/**
 * NativePlatform extends this interface, so every platform implementation must also provide these
 * lookups.
 */
public interface ElementAccess {

    int getTurns();

    String formatValue(float val);

    String getText(long absValue, String text);

    void register(Finishable element);

    void setValue(String text, String value);

    boolean isUnlocked(long id);

    int getRows();

    int getCount(long id);

    int getColumns();

    int getLevel(long id);

    int getDepth();

    int getCost(long id);

    com.badlogic.gdx.a.a.e load() throws IOException;

    boolean isActive();

    String getName();
}
