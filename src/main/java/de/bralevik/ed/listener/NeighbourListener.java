package de.bralevik.ed.listener;

/**
 * A listener that receives the turn state of a neighbouring tile.
 */
public interface NeighbourListener {
    /**
     * BaseTile.notifyListeners passes its own turnState; BaseTile receivers adopt turnState + 1
     * only when that is smaller.
     */
    void onNeighbourChanged(int turnState);
}
