// Stand-in for Fabric: with() accepts the kits and starts nothing remote.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	private static final Fabric INSTANCE = new Fabric();

	public static Fabric with(Context context, Kit... kits) {
		return INSTANCE;
	}
}
