/*
 * Holds one HTTP request together with the listener for its response, its URL, and started and
 * finished flags that package-level code can set.
 */
package de.bralevik.ed.util.net;

import com.badlogic.gdx.Net;

import de.bralevik.ed.listener.MessageListener;

public final class PendingRequest {
    /**
     * Both flags start false; the constructor does not set them.
     */
    boolean started, finished;
    final Net.HttpRequest loader;
    final MessageListener callback;
    final String url;

    PendingRequest(Net.HttpRequest loader, MessageListener callback, String url) {
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }
}
