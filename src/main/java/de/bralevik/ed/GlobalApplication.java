/*
 * Runs once per process before any activity: it starts OneSignal push handling and Adjust
 * attribution tracking. Each attribution change is written into the libGDX preferences named
 * ".ADJUST". Lifecycle callbacks then forward activity resume and pause to Adjust.
 */
package de.bralevik.ed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.onesignal.OneSignal;

import de.bralevik.ed.util.DebugLog;

public class GlobalApplication extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		OneSignal.Builder notification = OneSignal.startInit(this);
		// Notifications arriving while the app is in the foreground are still shown as
		// notifications, and the device is unsubscribed when the user disables notifications.
		notification.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
		notification.unsubscribeWhenNotificationsAreDisabled(true);
		notification.init();
		final String appToken = "YOUR_ADJUST_APP_TOKEN";
		String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
		AdjustConfig config = new AdjustConfig(this, appToken, environment, true);
		config.setLogLevel(LogLevel.WARN);
		// Each change overwrites the same five keys, so the preferences hold only the latest
		// attribution; flush writes them to storage.
		config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
			@Override
			public void onAttributionChanged(AdjustAttribution attribution) {
				DebugLog.log("Attribution", attribution.toString());
				Preferences pref = Gdx.app.getPreferences(".ADJUST");
				pref.putString("network", attribution.network);
				pref.putString("campaign", attribution.campaign);
				pref.putString("adgroup", attribution.adgroup);
				pref.putString("creative", attribution.creative);
				pref.putString("ad_id", attribution.adid);
				pref.flush();
			}
		});
		Adjust.onCreate(config);
		// Registered after Adjust.onCreate, so each activity's resume and pause reach an already
		// configured SDK.
		registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
	}

	/**
	 * Only resume and pause are forwarded, since those are the transitions Adjust needs for
	 * session tracking; the other callbacks do nothing.
	 */
	private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			Adjust.onResume();
		}

		@Override
		public void onActivityPaused(Activity activity) {
			Adjust.onPause();
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}

}
