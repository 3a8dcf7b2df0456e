package de.bralevik.ed.listener;

/**
 * Interface for an object that can be finished
 */
public interface Finishable {

    /**
     * ElementAccess.runTask takes a Finishable, so registered objects must implement this.
     */
    void finish();
}
