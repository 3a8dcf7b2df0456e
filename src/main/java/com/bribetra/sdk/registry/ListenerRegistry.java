/*
 * Lazily created singleton that holds one AdListener plus a set of further listeners. getInstance
 * checks the instance again inside the class lock, so concurrent first calls create just one
 * registry.
 */
package com.bribetra.sdk.registry;

import com.bribetra.sdk.AdListener;

import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {

    private static ListenerRegistry instance = null;

    public static ListenerRegistry getInstance() {
        if (ListenerRegistry.instance == null) {
            synchronized (ListenerRegistry.class) {
                if (ListenerRegistry.instance == null) {
                    ListenerRegistry.instance = new ListenerRegistry();
                }
            }
        }
        return ListenerRegistry.instance;
    }

    public AdListener adListener = null;
    public Set<AdListener> listeners = new HashSet<AdListener>();
}
