// Stand-in for the ad SDK's missing AppContext: holds the application Context the SDK works in;
// the host sets it once with setContext.
package com.bribetra.sdk.util;

import android.content.Context;

public final class AppContext {

    private static volatile Context context = null;

    private AppContext() {
    }

    public static void setContext(Context context) {
        AppContext.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return AppContext.context;
    }

}
