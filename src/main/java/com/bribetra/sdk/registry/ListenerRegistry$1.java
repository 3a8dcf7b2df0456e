/*
 * Callback bound to a ListenerRegistry; its onResult accepts any result and does nothing with it.
 */
package com.bribetra.sdk.registry;

import com.bribetra.sdk.util.callback.ObjectCallback;

public final class ListenerRegistry$1 implements ObjectCallback {
    final ListenerRegistry registry;
    
    public ListenerRegistry$1(final ListenerRegistry registry) {
        this.registry = registry;
    }
    
    @Override
    public final void onResult(Object result) {
    }
}
