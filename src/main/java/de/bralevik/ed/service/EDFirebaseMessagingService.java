/*
 * Turns each incoming push message into a system notification that reopens AndroidLauncher, then
 * reports the receipt to the server when a user id has been stored. Title, body and notification
 * id all come from the message's data payload, not from a notification payload.
 */
package de.bralevik.ed.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.bralevik.ed.AndroidLauncher;
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.endlessdungeon.android.R;

public class EDFirebaseMessagingService extends FirebaseMessagingService {

	/**
	 * Shows the received push message as a notification and reports its
	 * receipt if a user id is known.
	 */
	@Override
	public final void onMessageReceived(final RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);

		final Context context = getBaseContext();

		final Intent intent = new Intent(this, AndroidLauncher.class);
		// A fresh task is started and any existing one cleared, so tapping the notification always
		// begins at the launcher activity; the remote extra lets it tell this launch apart from a
		// normal start.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("remote", true);

		// With the request code fixed at 1, CANCEL_CURRENT replaces the pending intent left by any
		// earlier notification; IMMUTABLE keeps the receiving side from altering it.
		final int defaultFlag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		final PendingIntent pendingIntent =
				PendingIntent.getActivity(this, 1, intent, defaultFlag);
		final String title = remoteMessage.getData().get("title");
		final String body = remoteMessage.getData().get("body");
		final NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(context, "ED")
						.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle(title)
						.setContentText(body)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(body));

		mBuilder.setContentIntent(pendingIntent);

		final NotificationManager mNotifyMgr =
				(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The message_id data field must hold an integer; if it is absent or not numeric, parseInt
		// throws and no notification is shown. Messages sharing an id replace each other's
		// notification.
		final int minis = Integer.parseInt(remoteMessage.getData().get("message_id"));
		mNotifyMgr.notify(minis, mBuilder.build());
		final SharedPreferences prefs =
				getSharedPreferences("de.bralevik.ed.LAST_ID",
						Context.MODE_PRIVATE);
		// -1 marks that no id has been saved, and then nothing is tracked.
		final int id = prefs.getInt("id", -1);

		if (id != -1) {
			ServerApi.trackEvent(id, "remote_notification_received");
		}
	}

}
