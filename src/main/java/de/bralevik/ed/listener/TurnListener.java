package de.bralevik.ed.listener;

/**
 * Receives the turn state of a tile it is registered to.
 */
public interface TurnListener {

    /**
     * Called with the new turn state of the notifying tile.
     *
     * @param turnState the new turn state
     */
    void onTurnChanged(int turnState);
}
