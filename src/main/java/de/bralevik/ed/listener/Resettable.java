package de.bralevik.ed.listener;

/**
 * Interface for an object that can be reset.
 */
public interface Resettable {
    /**
     * Implementations define which state a reset restores; the interface fixes only the call.
     */
    void reset();
}
