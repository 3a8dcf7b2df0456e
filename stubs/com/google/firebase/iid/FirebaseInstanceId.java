// Stand-in for Firebase's FirebaseInstanceId: no Firebase service is reachable, so no push token is
// ever issued and getToken() answers null, as before a token arrives.
package com.google.firebase.iid;

public class FirebaseInstanceId {

	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	/**
	 * Needs no initialized FirebaseApp, unlike Firebase, which throws IllegalStateException
	 * without one.
	 */
	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	public String getToken() {
		return null;
	}
}
