/*
 * Services the game asks of its platform. They cover grid size and depth, the turn count, number
 * and time formatting, time parts, running Finishable tasks, error logging and an asset file
 * resolver whose creation may throw IOException.
 */
package de.bralevik.ed.listener;

import java.io.IOException;

public interface ElementAccess {

    int getTurns();

    String formatNumber(float val);

    String formatTime(long time, String format);

    void runTask(Finishable element);

    void logError(String tag, String msg);

    boolean isSameDay(long time);

    int getRows();

    int getHour(long time);

    int getColumns();

    int getMinute(long time);

    int getDepth();

    int getSecond(long time);

    com.badlogic.gdx.assets.loaders.FileHandleResolver createAssetArchive() throws IOException;

    boolean isActive();

    String getName();
}
