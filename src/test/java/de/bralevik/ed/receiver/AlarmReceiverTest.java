/*
 * Checks that AlarmReceiver posts a notification it receives in an Intent. The Intent carries the
 * notification under "notification" and its id under "notification_id". The test calls onReceive
 * directly, then reads the notification back from Robolectric's shadow NotificationManager by that
 * id and checks that it is the only one.
 */
package de.bralevik.ed.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmReceiverTest {

	@Test
	public void postsTheNotificationItIsHandedUnderItsId() {
		Context context = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel id "ED" must match the one the builder uses below.
		manager.createNotificationChannel(new NotificationChannel("ED", "ED", NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, "ED")
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle("Reminder")
				.build();
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("notification", notification);
		intent.putExtra("notification_id", 7);

		// Called directly: no broadcast or alarm is involved.
		new AlarmReceiver().onReceive(context, intent);

		Notification posted = Shadows.shadowOf(manager).getNotification(7);
		assertEquals("Reminder", posted.extras.getString(Notification.EXTRA_TITLE));
		// Exactly one notification was posted.
		assertSame(1, Shadows.shadowOf(manager).size());
	}
}
