/*
 * Singleton holding the current AdContainer and a semaphore that starts with zero permits, so any
 * acquire blocks until some thread releases a permit.
 */
package com.bribetra.sdk.session;

import com.bribetra.sdk.model.AdContainer;

import java.util.concurrent.Semaphore;

public final class SessionGate {

    private static SessionGate instance = null;

    public synchronized static SessionGate getInstance() {
        if (SessionGate.instance == null) {
            SessionGate.instance = new SessionGate();
        }
        return SessionGate.instance;
    }

    public AdContainer adContainer = null;
    public Semaphore gate = new Semaphore(0);

    public synchronized AdContainer getAdContainer() {
        return this.adContainer;
    }

}
