package de.bralevik.ed.listener;

/**
 * An interface used to inform a dependent tile that events have occurred. These objects can
 * be added to a <code>BaseTile</code>.
 */
public interface TileListener {

    /**
     * Notifies the object that a tile event has occurred.
     */
    void onTileEvent();

    /**
     * Notifies the object that a pending tile event has ended.
     */
    void onTurnEnd();
}
