// Stand-in for the ad SDK's missing LayoutUtil: the ad is shown over the whole display (real size,
// system bars included) when the context is an activity whose window is fullscreen.
package com.bribetra.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public final class LayoutUtil {

    private LayoutUtil() {
    }

    public static boolean shouldUseRealSize(Context context) {
        return context instanceof Activity && ((Activity) context).getWindow() != null
                && (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

}
