package de.bralevik.ed.listener;

/**
 * Interface used for text messages that can be received by objects
 */
public interface MessageListener {
    /**
     * ExtendedListener inherits this, so its implementers receive messages as well as extended
     * events.
     */
    void onMessage(String message);
}
