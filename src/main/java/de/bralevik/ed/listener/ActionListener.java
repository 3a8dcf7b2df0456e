package de.bralevik.ed.listener;

/**
 * The listener interface for an object to be notified of an action
 */
public interface ActionListener {

    /**
     * Called by notifier when action has happened
     */
    void onAction();
}
