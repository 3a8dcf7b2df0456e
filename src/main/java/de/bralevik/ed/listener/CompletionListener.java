package de.bralevik.ed.listener;

/**
 * A listener used to notify that a tile has completed its turn.
 */
public interface CompletionListener {
    /**
     * BaseTile calls this through notifyTurnComplete, and only when a listener is set.
     */
    void onComplete();
}
