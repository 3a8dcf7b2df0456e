package de.bralevik.ed.listener;

/**
 * Interface for a class that can be stopped
 */
public interface Stoppable {
    /**
     * Counterpart of Startable.start; this interface sets no order between the two.
     */
    void stop();
}
