/*
 * Posts a notification carried inside the received intent: the parcelable under "notification" is
 * shown by the system notification manager under the int id stored in "notification_id".
 */
package de.bralevik.ed.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra("notification");
        // Without an id extra the id is 0, so such notifications share one id and each replaces
        // the last.
        int id = intent.getIntExtra("notification_id", 0);
        notificationManager.notify(id, notification);
	}

}
