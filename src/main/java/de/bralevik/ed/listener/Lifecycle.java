package de.bralevik.ed.listener;

/**
 * Lifecycle hooks
 */
public interface Lifecycle {

    /**
     * Create, pause and resume are separate hooks; nothing here enforces a call order.
     */
    void create();

    void pause();

    void resume();
}
