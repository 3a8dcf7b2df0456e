/*
 * Keeps the current Firebase instance token on the device: on each refresh it fetches the new
 * token and writes it under FIREBASE_TOKEN into the private preferences file named by
 * Storage.Type.FIREBASE.
 */
package de.bralevik.ed.service;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import de.bralevik.ed.data.storage.Storage;

public class EDFirebaseInstanceIDService extends FirebaseInstanceIdService {

	/**
	 * Stores the refreshed token in the Firebase preferences.
	 */
	@Override
	public final void onTokenRefresh() {
		final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.e("ED-Token-Refresh", "Refreshed Token: " + refreshedToken);
		final SharedPreferences prefs = getSharedPreferences(Storage.Type.FIREBASE.prefName, MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("FIREBASE_TOKEN", refreshedToken);
		// apply() writes in the background, so the callback returns without waiting for the disk.
		editor.apply();
	}

}
