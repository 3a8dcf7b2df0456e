package de.bralevik.ed.util;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.data.storage.Storage.IntegerValue;
import de.bralevik.ed.listener.ElementAccess;
import de.bralevik.ed.listener.NativePlatform;
import de.bralevik.ed.ui.AlertIcon;
import de.bralevik.ed.util.TimerManager.Timer;
import de.bralevik.ed.util.event.EventBus;

/**
 * Handles local scheduled notifications and displaying them, when they are
 * supposed to be displayed
 */
public final class NotificationHandler {

	/**
	 * Crossplatform notification scheduler
	 */
	private static NativePlatform scheduler;

	static {
		// The scheduler is only set on mobile, so every use of it below is guarded by
		// Main.isMobile().
		if (Main.isMobile()) {
			scheduler = (NativePlatform) (Main.platform);
		}
	}

	/**
	 * Retrieves all timers with a notification icon and schedules them again with
	 * the OS, together with the stamina and daily login notifications
	 */
	public static void scheduleAll() {
		if (Storage.BooleanValue.NOTIFICATION.value) {
			for (final Notifications notification : Notifications.values()) {
				// Persistent notifications, finished timers and notifications without a timer are
				// not posted to the OS. The ordinal doubles as the icon id.
				if (notification.timer != null && !notification.timer.hasEnded() && !notification.persistent)
					postNotification(KeySet.valueOf("NOTIFICATION_" + notification.name()).translate(),
							notification.timer.remainingTime(), notification.ordinal());
			}
			// Stamina full notification
			final int staminaDifference = IntegerValue.MAX_STAMINA.getValue() - IntegerValue.STAMINA.getValue();
			// Posted only while stamina is below its maximum. The delay is the missing points
			// times getMaxStamina() seconds, e.g. 5 missing and 60 gives 300000 ms.
			if (staminaDifference > 0)
				postNotification(KeySet.valueOf("NOTIFICATION_" + Notifications.STAMINA_FULL.name()).translate(),
						staminaDifference * AvatarData.getMaxStamina() * 1000,
						Notifications.STAMINA_FULL.ordinal());

			// Daily login notification
			final ElementAccess platformRef = Main.platform;
			final String localizedMessage = KeySet.NOTIFICATION_DAILY_LOGIN.translate();
			// The delay is (40 - getRows()) hours, (59 - getColumns()) minutes and (59 -
			// getDepth()) seconds. For example 10, 30 and 20 give 108000 + 1740 + 39 = 109779 s,
			// or 109779000 ms.
			final int hourMin = 60 * 60 * (24 - platformRef.getRows() + 16);
			final int minuteMin = 60 * (59 - platformRef.getColumns());
			final int seconds = 59 - platformRef.getDepth();
			postNotification(localizedMessage, (hourMin + minuteMin + seconds) * 1000,
					Notifications.DAILY_LOGIN.ordinal());
		}
	}

	/** Creates a Notification using the native Crossplatform NotificationService */
	private static void postNotification(String message, long timeInMilli, int icon) {
		// Logs the absolute target time on every platform, even where nothing is posted.
		DebugLog.log("Notification at", (TimerManager.getServerTime() + timeInMilli));
		if (Main.isMobile())
			scheduler.scheduleNotification(message, timeInMilli, icon);
	}

	/** Reattaches every Notification to its stored Timer */
	public static void restoreNotifications() {
		if (Main.isMobile())
			scheduler.cancelAllNotifications();
		for (final Notifications notification : Notifications.values()) {
			// Fields are reset before the lookup, so a notification without a stored timer ends up
			// inactive with no timer.
			final Timer timer = TimerManager.getTimer(TimerManager.makeKey(3, notification.ordinal()));
			notification.timer = null;
			notification.active = false;
			if (timer != null) {
				// Rebinding onEnd makes a restored timer mark its notification active and post it
				// when it ends.
				timer.onEnd = new Runnable() {
					@Override
					public void run() {
						final boolean alsoPermanent = true;
						notification.active = true;
						EventBus.publish(notification, alsoPermanent);
					}
				};
				notification.timer = timer;
			}
		}
	}

	/** Creates a Timer from the given TimerManager.Timer */
	public static void scheduleAtTimer(Notifications which, Timer timer) {
		// The timer's end time is used as the absolute target.
		scheduleAt(which, timer.endTime);
	}

	/** Creates a Timer using the according Notifications constant */
	public static void scheduleAt(final Notifications which, long millis) {
		final Timer timer = TimerManager.createTimerWithTarget(millis,
				TimerManager.makeKey(3, which.ordinal()));
		timer.removable = true; // Removes timer after finished
		timer.onEnd = new Runnable() {
			@Override
			public void run() {
				final boolean alsoPermanent = true;
				which.active = true;
				EventBus.publish(which, alsoPermanent);
			}
		};
		which.timer = timer;
	}

	/** Creates a Timer ending at the current server time using the according Notifications instance */
	public static void scheduleDefault(final Notifications which) {
		// The target is the current server time, so the timer is already due when it is created.
		long millis = TimerManager.getServerTime();
		final Timer timer = TimerManager.createTimerWithTarget(millis,
				TimerManager.makeKey(3, which.ordinal()));
		timer.removable = true; // Removes timer after finished
		timer.onEnd = new Runnable() {
			@Override
			public void run() {
				final boolean alsoPermanent = true;
				which.active = true;
				EventBus.publish(which, alsoPermanent);
			}
		};
		which.timer = timer;
	}

	/**
	 * Cancels a Notification.
	 */
	public static void clearNotification(Notifications which) {
		// With false, the stored timer under the key is removed only if it has already ended.
		dismissNotification(which, false);
	}

	/**
	 * Clears a Notification's LobbyScreen Icon
	 * 
	 * @param oneTimeOnly
	 *            Determines if the stored timer should be removed even if it
	 *            has not yet run out.
	 */
	public static void dismissNotification(Notifications which, boolean oneTimeOnly) {
		// This stays false, so the notification always ends inactive and any attached timer is
		// always removed.
		final boolean alsoPermanent = false;
		final Timer timer = TimerManager.getTimerByKey(3, which.ordinal());
		if (timer != null && (timer.hasEnded() || oneTimeOnly)) {
			timer.removable = true;
			timer.remove();
		}
		which.active = alsoPermanent;
		if (which.timer != null && !alsoPermanent) {
			which.timer.removable = true;
			which.timer.remove();
			which.timer = null;
		}
		EventBus.publish(which, alsoPermanent);
	}

	/** Creates a Notification icon at the top right of this Actor */
	public static com.badlogic.gdx.scenes.scene2d.ui.Image createOverlay(com.badlogic.gdx.scenes.scene2d.Actor actor) {
		return createOverlayAt(actor, actor.getWidth(), actor.getHeight());
	}

	/** Creates a Notification icon centered at the given position of this Actor */
	public static com.badlogic.gdx.scenes.scene2d.ui.Image createOverlayAt(com.badlogic.gdx.scenes.scene2d.Actor actor, float width, float height) {
		final AlertIcon icon = new AlertIcon();
		// Fits the icon into 100 x 200 scaled units, e.g. scale 1.5 gives 150 x 300.
		ActorScaling.fitToBounds(icon, 100F * ConstantHolder.ScreenSize.scale, 100F * ConstantHolder.ScreenSize.scale * 2);
		icon.setPosition(width - icon.getWidth() / 2, height - icon.getHeight() / 2);
		if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
			((com.badlogic.gdx.scenes.scene2d.Group) actor).addActor(icon);			
		} else {
			icon.setX(icon.getX() + actor.getX());
			icon.setY(icon.getY() + actor.getY());
			actor.getParent().addActor(icon);
		}
		
		return icon;
	}

	/** Used Notification types */
	public enum Notifications {

		/**
		 * Ordinals serve as timer keys and OS icon ids, so reordering or inserting constants
		 * breaks stored timers. Add new constants at the end.
		 */
		CRAFT_COMPLETE(false), PORTAL_READY(false), STAMINA_FULL(false), MESSAGE_RECEIVED(true), 
		CREATION_COMPLETE(true), DAILY_QUEST_RESET(true),
		GUILD_PORTAL_OPEN(false), TRADER_RESTOCK(false), 
		SPELL_UNLOCKED(true), ARENA_UNLOCKED(true),
		GUILD_UNLOCKED(true), PORTAL_UNLOCKED(true), BLUEPRINT_UNLOCKED(true),
		BLUEPRINT_COMBINE_UNLOCKED(true),
		DAILY_LOGIN(false),
		CHALLENGE(true);

		/** If true, the notification is not scheduled with the operating system */
		public final boolean persistent;
		private Timer timer;
		public boolean active;

		private Notifications(boolean persistent) {
			this.persistent = persistent;
		}

	}

	/**
	 * Clears only the in-memory state. Stored timers and OS notifications are left untouched.
	 */
	public static void resetAll() {
		for (Notifications n : Notifications.values()) {
			n.timer = null;
			n.active = false;
		}
	}

}
