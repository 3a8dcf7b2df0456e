package de.bralevik.ed.listener;

/**
 * Interface for a class that can be started / activated
 */
public interface Startable {
    /**
     * Counterpart of Stoppable.stop; this interface enforces no call order.
     */
    void start();
}
