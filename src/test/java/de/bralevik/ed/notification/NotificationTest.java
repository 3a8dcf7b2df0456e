/*
 * Checks the game's Android notifications under Robolectric, using the shadows of AlarmManager and
 * NotificationManager. Pausing the game schedules reminder alarms. Firing an alarm makes
 * AlarmReceiver post a notification, and a new start clears the notifications and alarms again. A
 * push message handed to EDFirebaseMessagingService posts a notification whose tap intent restarts
 * AndroidLauncher. The private awaitTracked helper polls the harness's server until the expected
 * tracking request for the player shows up.
 */
package de.bralevik.ed.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import de.bralevik.ed.AndroidLauncher;
import de.bralevik.ed.GameHarness;
import de.bralevik.ed.account.Players;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.receiver.AlarmReceiver;
import de.bralevik.ed.rewards.SavedPlayer;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.service.EDFirebaseMessagingService;
import de.bralevik.ed.stub.server.GameServer;
import de.bralevik.ed.util.NotificationHandler.Notifications;
import de.bralevik.host.GdxHost;
import de.bralevik.host.ShadowGdxGraphics;
import de.bralevik.host.ShadowGdxSurfaceView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** Reminders the game schedules when the player leaves it, and push messages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGdxSurfaceView.class, ShadowGdxGraphics.class})
public class NotificationTest {

	/** Leaving the game schedules the daily gift's reminder as an alarm; when it goes off the receiver shows it, and
	 * its tap opens the game; the next start cancels the reminders. */
	@Test
	public void remindersAreScheduledOnPauseShownAndCancelledOnStart () {
		Application app = RuntimeEnvironment.getApplication();
		GameHarness game = Players.startOnTitle();
		// Pausing the controller is the lifecycle step that schedules the reminders.
		game.host().controller().pause();

		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm daily = null;
		// The loop picks the alarm whose intent carries DAILY_LOGIN's ordinal as notification_id.
		// The default of -1 can never match an ordinal, so an alarm without that extra is skipped,
		// and if several match, the last one wins.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("notification_id", -1) == Notifications.DAILY_LOGIN.ordinal()) daily = alarm;
		assertNotNull("no daily reminder is scheduled", daily);
		assertEquals(AlarmManager.RTC_WAKEUP, daily.type);
		assertTrue(daily.triggerAtTime > System.currentTimeMillis());
		Intent fired = shadowOf(daily.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

		// Firing the alarm sends its intent to AlarmReceiver, and idling the main looper runs the
		// receiver before the notification is looked up.
		alarms.fireAlarm(daily);
		ShadowLooper.idleMainLooper();
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		// Reminder notifications are posted with the enum ordinal as their id, which is why both
		// the alarm and the notification are looked up by ordinal.
		Notification shown = shadowOf(notifications).getNotification(Notifications.DAILY_LOGIN.ordinal());
		assertNotNull("the receiver shows no reminder", shown);
		assertEquals(KeySet.NOTIFICATION_DAILY_LOGIN.translate(), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The content intent can hold a stack of intents, and the one that is actually started is
		// the last, so only that one must target AndroidLauncher.
		Intent[] tap = shadowOf(shown.contentIntent).getSavedIntents();
		assertEquals(AndroidLauncher.class.getName(), tap[tap.length - 1].getComponent().getClassName());

		// Restarting the game runs the start path, which must remove the posted notification and
		// cancel every scheduled alarm. The alarms stay listed in the shadow, so each one is
		// checked for the canceled flag.
		game = game.restart();
		assertTrue(game.runUntil(() -> ScreenManager.currentScreen instanceof TitleScreen, 3000));
		assertTrue("the reminder stays", shadowOf(notifications).getAllNotifications().isEmpty());
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			assertTrue("an alarm stays", shadowOf(alarm.operation).isCanceled());
	}

	/** The stamina's reminder keeps its word: when it shows, the game opened again has the stamina full (the time away
	 * passed for the server, whose time the game takes, too). */
	@Test
	public void staminaIsFullWhenItsReminderShows () {
		// The saved player starts with 50 stamina. game.leave(140000) moves the game to the
		// background for that span and runs the scheduled reminders, so the STAMINA_FULL
		// notification has to exist afterwards.
		GameHarness game = SavedPlayer.start("stamina", 50);
		game.leave(140000);
		Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
			.getNotification(Notifications.STAMINA_FULL.ordinal());
		assertNotNull("no stamina reminder", shown);
		// After reopening, the stamina must reach MAX_STAMINA within 300 steps of runUntil. That
		// only holds if the server's clock moved forward by the same span.
		game.open();
		assertTrue("the stamina is " + Storage.IntegerValue.STAMINA.getValue(),
			game.runUntil(() -> Storage.IntegerValue.STAMINA.getValue() == Storage.IntegerValue.MAX_STAMINA.getValue(), 300));
	}

	/** A push message is shown as a notification; its tap starts the game with remote=true, which reports the tap to
	 * the server. */
	@Test
	public void aPushMessageIsShownAndItsTapReported () {
		Application app = RuntimeEnvironment.getApplication();
		GameHarness game = Players.startOnTitle();
		// Pausing and then stopping puts the game in the background, as it would be when a push
		// arrives.
		game.host().controller().pause().stop();

		Map<String, String> data = new HashMap<>();
		data.put("title", "Epic Dungeon");
		data.put("body", "The portal is open!");
		data.put("message_id", "42");
		// The service is created through Robolectric so that its context is set before
		// onMessageReceived posts the notification.
		Robolectric.setupService(EDFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
		// The notification id is the message_id from the data map, 42 here.
		Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(42);
		assertNotNull("the push message is not shown", shown);
		assertEquals("Epic Dungeon", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("The portal is open!", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		awaitTracked(game.server(), "remote_notification_received");

		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(AndroidLauncher.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra("remote", false));
		// One more frame runs, and then the controller is destroyed, so the tap's intent starts a
		// fresh activity, as on a cold start.
		game.frames(1).host().controller().destroy();
		GdxHost.start(Robolectric.buildActivity(AndroidLauncher.class, tap), GameHarness.WIDTH, GameHarness.HEIGHT);
		awaitTracked(game.server(), "remote_notification_pressed");
	}

	/** Waits (at most 10 s) until the server has tracked the event of the player. */
	private static void awaitTracked (GameServer server, String event) {
		// The deadline is 10,000 ms of wall time. Each round scans every tracked request, idles
		// the main looper so that callbacks posted meanwhile can run, and sleeps 10 ms.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (String request : server.trackedRequests())
				if (request.contains("\"" + event + "\"") && request.contains("\"userid\":" + Players.ID)) return;
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt sets the flag again and lets the loop continue until the deadline.
				Thread.currentThread().interrupt();
			}
		}
		// When the deadline passes, the error lists every tracked request to show what did arrive.
		throw new AssertionError(event + " is not tracked; tracked: " + server.trackedRequests());
	}
}
