package de.bralevik.ed.util.net;

import com.badlogic.gdx.l;

import de.bralevik.ed.listener.MessageListener;

public final class PendingRequest {
    boolean started, finished;
    final l.a_2 loader;
    final MessageListener callback;
    final String url;

    PendingRequest(l.a_2 loader, MessageListener callback, String url) {
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }
}
