// Stand-in for the ad SDK's missing DensityUtil: the display's density (pixels per dp).
package com.bribetra.sdk.util.display;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

}
