package de.bralevik.ed.listener;

/**
 * Lifecycle hooks
 */
public interface Lifecycle {

    /**
     * Success, failure and finish are separate hooks; nothing here enforces a call order.
     */
    void onSuccess();

    void onFailure();

    void onFinish();
}
