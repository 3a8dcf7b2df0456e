// Stand-in for Google Play services' GoogleApiAvailability: there are no Play services to install
// or update here, so the availability request does nothing.
package com.google.android.gms.common;

import android.app.Activity;

public class GoogleApiAvailability {

	private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return INSTANCE;
	}

	/**
	 * The library's method returns a Task; this one returns void.
	 */
	public void makeGooglePlayServicesAvailable(Activity activity) {
	}
}
