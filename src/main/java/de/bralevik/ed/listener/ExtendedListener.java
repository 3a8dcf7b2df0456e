package de.bralevik.ed.listener;

/**
 * Interface used for objects that can handle messages and events.
 */
public interface ExtendedListener extends MessageListener{

    /**
     * Implementers must also handle onMessage, which comes from MessageListener.
     */
    void onExtendedEvent();
}
