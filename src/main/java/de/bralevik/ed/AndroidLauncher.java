/*
 * Hosts the libGDX game in an Android activity and acts as its NativePlatform, so the game reaches
 * device time, formatting, assets, tracking, notifications and dialogs through this class.
 * onCreate starts crash reporting, passes this activity to the game's Main, and resets push-topic
 * subscriptions to the device language. It also installs a crash handler chained to the process's
 * first handler and saves the messaging token. The time helpers share one calendar, and the
 * notification methods pair with AlarmReceiver through request codes equal to the notification
 * identifier.
 */
package de.bralevik.ed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import io.fabric.sdk.android.Fabric;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import de.bralevik.core.FeatureFlags;
import de.bralevik.core.assets.AssetZipArchive;
import de.bralevik.ed.dialog.WebViewDialog;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.Finishable;
import de.bralevik.ed.listener.NativePlatform;
import de.bralevik.ed.receiver.AlarmReceiver;
import de.bralevik.ed.service.EDFirebaseMessagingService;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.endlessdungeon.android.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.zip.ZipFile;

public class AndroidLauncher extends AndroidApplication implements NativePlatform {

	/**
	 * Every time helper sets this calendar's time before reading from it, so no result depends on
	 * an earlier call's value.
	 */
	private Calendar calendar;
	/**
	 * Built once with the default locale's pattern, so formatNumber groups and rounds per that
	 * locale; for example 1234.5678 gives "1,234.568" in an English locale, since at most three
	 * fraction digits are kept.
	 */
	private DecimalFormat decimalFormat;

	// The handler in place before the first launch in this process: every launch's handler hands
	// the exception on to it (a later launch must not chain to an earlier launch's handler).
	private static Thread.UncaughtExceptionHandler previousHandler;
	/**
	 * Set on the first launch so previousHandler is captured once per process; otherwise a second
	 * onCreate would capture the first launch's handler and chain through it.
	 */
	private static boolean crashHandlerSet;

	public AndroidLauncher() {
		this.calendar = GregorianCalendar.getInstance();
		this.decimalFormat = new DecimalFormat();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("OnCreate", "called");
		// Fabric starts before the handler is captured below, so previousHandler is whatever
		// handler is installed once Crashlytics has been set up.
		Fabric.with(this, new Crashlytics());
		GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
		final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The wakelock keeps the screen on while the game runs.
		config.useWakelock = true;
		// The game receives this activity as its NativePlatform, so every platform method below is
		// reached from Main.
		this.initialize(new Main(this), config);
		// Topic names are "android_" plus a language code, with "_dev" appended for development.
		// For example, device language "de" gives android_de and android_de_dev. Every language's
		// pair is unsubscribed before the device language's topic is subscribed.
		for (final ConstantHolder.Languages language : ConstantHolder.Languages.values()) {
			FirebaseMessaging.getInstance().unsubscribeFromTopic("android_" + language.languageCode);
			FirebaseMessaging.getInstance().unsubscribeFromTopic("android_" + language.languageCode + "_dev");

		}
		// getName gives the device language, so a device set to "fr" ends up on android_fr only,
		// plus android_fr_dev in dev mode.
		FirebaseMessaging.getInstance().subscribeToTopic("android_" + ConstantHolder.Languages.fromLanguageTag(getName()).languageCode);
		if (ConstantHolder.DebugSettings.devMode)
			FirebaseMessaging.getInstance().subscribeToTopic("android_" + ConstantHolder.Languages.fromLanguageTag(getName()).languageCode + "_dev");
		if (!crashHandlerSet) {
			crashHandlerSet = true;
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		// A new handler is installed on each launch so the toast and the system services use the
		// current activity instance.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable) {
				Crashlytics.logException(throwable);
				throwable.printStackTrace();
				Toast.makeText(AndroidLauncher.this, "Internal error occured!", Toast.LENGTH_LONG).show();
				// Request code 1001 with FLAG_ONE_SHOT schedules a single start of the messaging
				// service after the crash.
				PendingIntent activity = PendingIntent.getService(AndroidLauncher.this.getApplicationContext(), 1001,
						new Intent(AndroidLauncher.this.getApplicationContext(), EDFirebaseMessagingService.class), PendingIntent.FLAG_ONE_SHOT);
				((AlarmManager) AndroidLauncher.this.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, activity);
				// The exception then goes to the captured handler; with none, the process exits
				// with status 2.
				if (previousHandler != null)
					previousHandler.uncaughtException(thread, throwable);
				else
					System.exit(2);
			}
		});
		// Notification channels exist only from Android 8, and notifications built with channel id
		// "ED" in scheduleNotification need this channel there; creating it again with the same id
		// makes no second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel("ED", "Epic Dungeon", NotificationManager.IMPORTANCE_DEFAULT);
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(notificationChannel);
		}
		// A launch from a remote notification carries "remote" = true; the event is sent only when
		// an id was saved under LAST_ID, since -1 means none.
		if (this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey("remote")) {
			if (this.getIntent().getExtras().getBoolean("remote")) {
				int id = this.getSharedPreferences("de.bralevik.ed.LAST_ID", Context.MODE_PRIVATE).getInt("id", -1);
				if (id != -1) {
					Log.e("Track", "Notification track send");
					ServerApi.trackEvent(id, "remote_notification_pressed");
				}
			}
		}
		// The token is stored under FIREBASE_TOKEN only when it is non-null; otherwise the
		// earlier stored token stays.
		if (FirebaseInstanceId.getInstance().getToken() != null) {
			SharedPreferences.Editor preferenceEditor = this.getSharedPreferences(Storage.Type.FIREBASE.prefName, MODE_PRIVATE).edit();
			preferenceEditor.putString("FIREBASE_TOKEN", FirebaseInstanceId.getInstance().getToken());
			preferenceEditor.apply();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("OnStart", "called");
		if (this.getIntent().getExtras() == null)
			Log.e("Extras", "No extras");
		else
			for (String k : this.getIntent().getExtras().keySet())
				Log.e("Extras", "Key: " + k + " | Value: " + this.getIntent().getExtras().get(k));
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
	}

	@Override
	public boolean isSameDay(long time) {
		// Both dates are read in the default time zone and the time of day is ignored; server time
		// 23:59 and a time of 00:01 the next day give false.
		this.calendar.setTimeInMillis(TimerManager.getServerTime());
		Calendar target = GregorianCalendar.getInstance();
		target.setTimeInMillis(time);
		return this.calendar.get(Calendar.DAY_OF_MONTH) == target.get(Calendar.DAY_OF_MONTH) &&
				this.calendar.get(Calendar.MONTH) == target.get(Calendar.MONTH) &&
				this.calendar.get(Calendar.YEAR) == target.get(Calendar.YEAR);
	}

	@Override
	public int getTurns() {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
		this.calendar.setTimeInMillis(TimerManager.getServerTime());
		return this.calendar.get(Calendar.DAY_OF_WEEK);
	}

	@Override
	public int getRows() {
		// Hour 0–23 of server time; getColumns and getDepth likewise give its minute and second,
		// each 0–59.
		return this.getHour(TimerManager.getServerTime());
	}

	@Override
	public int getColumns() {
		return this.getMinute(TimerManager.getServerTime());
	}

	@Override
	public int getDepth() {
		return this.getSecond(TimerManager.getServerTime());
	}

	@Override
	public int getHour(long time) {
		// HOUR_OF_DAY is the 24-hour clock in the default time zone, so 15:30 gives 15.
		this.calendar.setTimeInMillis(time);
		return this.calendar.get(Calendar.HOUR_OF_DAY);
	}

	@Override
	public int getMinute(long time) {
		this.calendar.setTimeInMillis(time);
		return this.calendar.get(Calendar.MINUTE);
	}

	@Override
	public int getSecond(long time) {
		this.calendar.setTimeInMillis(time);
		return this.calendar.get(Calendar.SECOND);
	}

	@Override
	public String formatTime(long time, String format) {
		this.calendar.setTimeInMillis(time);
		// The pattern uses the default locale for names, and an invalid pattern makes the
		// constructor throw IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		return sdf.format(this.calendar.getTime());
	}

	@Override
	public String formatNumber(float in) {
		return this.decimalFormat.format(in);
	}

	@Override
	public FileHandleResolver createAssetArchive() throws IOException {
		ZipFile file;
		// Opening fails with an IOException when the archive is missing from external storage or
		// is not a zip file.
		file = new ZipFile(Gdx.files.external("assets-ED/assetsV43.zip").file());
		return new AssetZipArchive(file);
	}

	@Override
	public boolean isActive() {
		return FeatureFlags.isEnabled();
	}

	@Override
	public String getName() {
		// The language code is lowercased, e.g. "de", and the topic subscription in onCreate
		// depends on it.
		return Locale.getDefault().getLanguage().toLowerCase();
	}

	@Override
	public void trackEvent(AdjustToken id, String... params) {
		AdjustEvent event = new AdjustEvent(id.getToken());
		// params must alternate key and value: ("level", "3", "mode", "hard") adds two callback
		// parameters, while an odd count throws ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < params.length; i += 2)
			event.addCallbackParameter(params[i], params[i + 1]);
		Adjust.trackEvent(event);
	}

	@Override
	public void trackRevenueEvent(AdjustToken id, double amount, String currency) {
		AdjustEvent event = new AdjustEvent(id.getToken());
		// The amount is attached with its currency code and sent as one event under the token.
		event.setRevenue(amount, currency);
		Adjust.trackEvent(event);
	}

	@Override
	public void runTask(Finishable finishable) {
		// The task runs at once on the calling thread; nothing is deferred.
		finishable.finish();
	}

	@Override
	public void logError(String tag, String msg) {
		Gdx.app.error(tag, msg);
	}

	@Override
	public String encodeBase64(String in) {
		// Starting from the input means a failed encoding returns it unchanged; Base64.DEFAULT
		// wraps output lines and ends with a newline.
		String convert = in;
		try {
			convert = Base64.encodeToString(in.getBytes("UTF-8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return convert;
	}

	/**
	 * @param text       notification text
	 * @param diff       time in ms
	 * @param identifier notification id, also used as request code
	 */
	@Override
	public void scheduleNotification(String text, long diff, int identifier) {
		Log.e("Time to notification", diff + " | Text: " + text);
		// Auto-cancel removes the notification once tapped, and channel id "ED" matches the
		// channel made in onCreate.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplication(), "ED")
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Epic Dungeon")
				.setContentText(text)
				.setAutoCancel(true);
		// Tapping reopens the launcher over its parent stack; the request code is the identifier,
		// so each identifier keeps its own content PendingIntent.
		Intent resultIntent = new Intent(this.getApplication(), AndroidLauncher.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.getApplication());
		stackBuilder.addParentStack(AndroidLauncher.class);
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent pendingIntent = stackBuilder.getPendingIntent(identifier, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(pendingIntent);
		// The built notification and its id travel as extras to AlarmReceiver, which gets them
		// when the alarm fires.
		Intent notificationIntent = new Intent(this.getApplication(), AlarmReceiver.class);
		notificationIntent.putExtra("notification", builder.build());
		notificationIntent.putExtra("notification_id", identifier);
		// With the same request code, FLAG_CANCEL_CURRENT replaces any earlier pending broadcast
		// for this identifier, so scheduling an id again supersedes the old alarm.
		PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this.getApplication(), identifier, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager notificationManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		// The trigger uses wall-clock time: diff 3600000 fires one hour from now, and a time
		// already past fires at once.
		notificationManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + diff,
				pendingIntent2);
	}

	@Override
	public void cancelAllNotifications() {
		// First clears notifications already shown, then cancels pending alarms.
		NotificationManager nNotifyMgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nNotifyMgr != null)
			nNotifyMgr.cancelAll();
		// Intents match without comparing extras, so this plain intent finds the broadcasts made
		// in scheduleNotification; only identifiers equal to a Notifications ordinal are reached.
		Intent pushIntent = new Intent(this.getApplication(), AlarmReceiver.class);
		AlarmManager nManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		if (nManager != null)
			for (NotificationHandler.Notifications orderNot : NotificationHandler.Notifications.values())
				nManager.cancel(PendingIntent.getBroadcast(this.getApplication(), orderNot.ordinal(), pushIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	@Override
	public void reportError(Throwable t) {
		// Logged as a non-fatal report; the app keeps running.
		Crashlytics.logException(t);
	}

	@Override
	public String getVersionName() {
		return "2.5.7";
	}

	@Override
	public void openTermsOfService() {
		String title = KeySet.DSGVO_TOS_DIALOG_HEAD.translate();
		// The language comes from the stored setting index, not from the device language used for
		// push topics.
		String url = "https://www.game.example/terms.php?lang=" + ConstantHolder.Languages.fromIndex(Storage.IntegerValue.LANGUAGE.getValue()).languageCode;
		this.showWebDialog(title, url);
	}

	@Override
	public void openPrivacyPolicy() {
		String title = KeySet.DSGVO_PP_DIALOG_HEAD.translate();
		String url = "http://www.game.example/privacy.php?lang=" + ConstantHolder.Languages.fromIndex(Storage.IntegerValue.LANGUAGE.getValue()).languageCode;
		this.showWebDialog(title, url);
	}

	private void showWebDialog(final String title, final String url) {
		// The dialog is built on the UI thread because game calls arrive from the libGDX render
		// thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WebViewDialog dlg = new WebViewDialog(getContext(), title, url);
				dlg.show();
			}
		});
	}

	@Override
	public String getAdvertisingId() {
		String version;
		// If the ad id cannot be read and an exception is thrown, the literal string "null" is
		// returned instead.
		try {
			version = Adjust.getAdid();
		} catch (Exception e) {
			version = "null";
		}

		return version;
	}

}
