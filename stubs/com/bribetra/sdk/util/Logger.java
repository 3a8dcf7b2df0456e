// Stand-in for the ad SDK's missing Logger: writes to Android's log under the tag "AdSdk".
package com.bribetra.sdk.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "AdSdk";

    private Logger() {
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

}
