// Stand-in for the Adjust SDK's Adjust: sessions and events are accepted and sent nowhere, so no
// attribution and no Adjust device id (adid) ever arrive.
package com.adjust.sdk;

public class Adjust {

	public static void onCreate(AdjustConfig config) {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void trackEvent(AdjustEvent event) {
	}

	/**
	 * Always null here; Adjust gives null only until the device's adid is known.
	 */
	public static String getAdid() {
		return null;
	}
}
