// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: topic subscriptions are accepted and
// sent nowhere, as no push service is reachable here.
package com.google.firebase.messaging;

public class FirebaseMessaging {

	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	public static FirebaseMessaging getInstance() {
		// Needs no initialized FirebaseApp, unlike Firebase, which throws IllegalStateException
		// without one.
		return INSTANCE;
	}

	public void subscribeToTopic(String topic) {
	}

	public void unsubscribeFromTopic(String topic) {
	}
}
