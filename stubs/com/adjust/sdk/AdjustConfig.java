// Stand-in for the Adjust SDK's AdjustConfig: takes the start settings; as nothing is sent
// anywhere, no attribution ever reaches the listener.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

	public static final String ENVIRONMENT_PRODUCTION = "production";

	public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
	}

	public void setLogLevel(LogLevel logLevel) {
	}

	public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
	}
}
