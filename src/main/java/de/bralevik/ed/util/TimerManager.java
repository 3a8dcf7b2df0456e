/*
 * Keeps a static table of countdown timers measured against a server clock. load fetches that
 * clock once, and update then advances it locally from frame deltas. After load receives a time it
 * enables timers, rebuilds them from the stored JSON through restoreTimers and grants stamina for
 * the offline gap since logout; saveTimers writes the table back. Each update fires the callbacks
 * and messages of ended timers, drops ended or never-started ones, and adds one stamina point per
 * AvatarData.getMaxStamina() seconds of play. restoreTimers and saveTimers do nothing until load
 * has received a time, and clearTimers or reset switch that off again.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.premium.MonthlyBoost;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.Toast;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Iterator;

/**
 * Offline-Timer for special actions, time synchronization, timed boosts and
 * stamina-recovery
 */
public final class TimerManager {

    /**
     * Keyed by timer id; newTimer puts each new timer under its id, so a later timer with the same
     * id replaces the earlier one. Quest timers use ids built by makeKey.
     */
    private static com.badlogic.gdx.utils.ObjectMap<Long, Timer> timers = new com.badlogic.gdx.utils.ObjectMap<Long, Timer>();
    /** The local timestamp of the server's time. */
    private static long serverTime = 0L;
    /**
     * Seconds played since the last stamina point; update subtracts one stamina interval whenever
     * this passes it and keeps the remainder.
     */
    private static float elapsedSeconds;
    /** Fraction of a millisecond not yet added to the server time. */
    private static float pendingMillis;

    /**
     * Set only when load receives a server time, so timers are never rebuilt or persisted against
     * a zero clock.
     */
    private static boolean timersEnabled = false;
    /**
     * Label that update rewrites on every frame with the countdown to the next stamina point, or
     * empties when stamina is full.
     */
    private static com.badlogic.gdx.scenes.scene2d.ui.Label staminaListener;

    /** Fetches the server time, then restores the timers and the stamina */
    public static void load() {
        load(null);
    }

    /** Fetches the server time, then restores the timers and the stamina */
    public static void load(final Runnable onLoaded) {
        // The listener runs when the server answers; if the response has no "time" field, nothing
        // is set and onLoaded is never posted.
        ServerApi.getServerTimeDefault(new MessageListener() {
            @Override
            public void onMessage(String msg) {
                com.badlogic.gdx.utils.JsonValue parsed = JsonExporter.parseJson(msg);
                // Set current time - the starttime for timer calculations
                if (parsed.has("time")) {
                    // Take over the server's time
                    serverTime = Long.parseLong(parsed.getString("time"));                   
                    // Lets init the quests
                    QuestManager.initialize();
                    
                    // Max stamina is refreshed before the offline refill below, which clamps
                    // against MAX_STAMINA.
                    MonthlyBoost.refreshMaxStamina();
                    
                    // Must be set before restoreTimers, which returns at once while it is false.
                    timersEnabled = true;
                    restoreTimers();
                    NotificationHandler.restoreNotifications();

                    // Lets calculate stamina here! (This may be done, when
                    // current time is present after initializing the timers)
                    final long timeDiff = serverTime - Storage.LongValue.LOGOUT.value;
                    if (timeDiff > 0 && Storage.LongValue.LOGOUT.value != 0) {
                        // A gap of more than 30 minutes (1,800,000 ms) counts as a new session.
                        if(timeDiff > 30 * 60 * 1000) {
                            // On new session, we track the user
                            ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "session_start");
                            ServerApi.increaseSession();
                        }
                        if (Storage.IntegerValue.STAMINA.getValue() <= Storage.IntegerValue.MAX_STAMINA.getValue()) {
                            // One stamina point per getMaxStamina() seconds offline; e.g. an
                            // interval of 60 and a gap of 600,000 ms give 600000 / 60000 = 10
                            // points, and the sum is then clamped to 0..MAX_STAMINA.
                            final int time = (int) (timeDiff / (AvatarData.getMaxStamina() * 1000f));
                            Storage.IntegerValue.STAMINA.setValue(com.badlogic.gdx.math.MathUtils.clamp(Storage.IntegerValue.STAMINA.getValue() + time, 0, Storage.IntegerValue.MAX_STAMINA.getValue()), true);
                        }
                    }
                    // onLoaded is posted to the render thread rather than run inside the network
                    // callback.
                    if(onLoaded != null) Gdx.app.postRunnable(onLoaded);
                }
            }

        });
    }

    /** Recreates the timers saved in the storage */
    public static void restoreTimers() {
        // Only if current time was loaded
        if (!timersEnabled)
            return;
        // Holds the JSON written by saveTimers, with each entry carrying code, target, extra,
        // remove and message; onEnd callbacks are not stored, so restored timers have none.
        String timerString = Storage.StringValue.TIMER.value;
        if (!timerString.isEmpty()) {
            com.badlogic.gdx.utils.JsonValue object = JsonExporter.parseJson(timerString);
            Iterator timerEntries = object.iterator();
            while (timerEntries.hasNext()) {
                com.badlogic.gdx.utils.JsonValue timerObject = (com.badlogic.gdx.utils.JsonValue) timerEntries.next();
                // newTimer replaces any timer already registered under this code.
                Timer timer = newTimer(timerObject.getLong("code"));
                timer.endTime = timerObject.getLong("target");
                timer.extra = timerObject.getInt("extra");
                timer.removable = timerObject.getBoolean("remove");
                // withMessage drops the message if the target time has already passed, so no toast
                // is shown for a timer that expired offline.
                timer = timer.withMessage(timerObject.getString("message", null));
                // Timer 2 carries the VIDEOBONI count in extra; a value outside 0..3, or an
                // expired timer without MONTHBOOST, resets the count to 0.
                if(timer.id == 2L) {
                    if(timer.extra < 0 || timer.extra > 3 || (timer.remainingTime() <= 0 && !Storage.BooleanValue.MONTHBOOST.value))
                        Storage.IntegerValue.VIDEOBONI.setValue(0, true);
                    else Storage.IntegerValue.VIDEOBONI.setValue(timer.extra, true);
                }
            }
        }
    }

    /**
     * Persists every timer in the map, including ended removable ones that update keeps.
     */
    public static void saveTimers() {
        // Only if current time was loaded
        if (!timersEnabled)
            return;
        Storage.StringValue.TIMER.setValue(JsonExporter.timersToJson(timers.values()), true);
    }

    public static Timer getTimer(final long code) {
        return timers.get(code);
    }

    /**
     * Looks up a quest-step timer by the id that makeKey builds.
     */
    public static Timer getTimerByKey(final int questCode, final int step) {
        return getTimer(makeKey(questCode, step));
    }

    /**
     * Frame tick; nothing runs until load has set serverTime.
     */
    public static void update(final float delta) {
        // Only if current time was loaded
        if (serverTime == 0) return;
        // Frame time is gathered in milliseconds, only the whole part is added to the clock and
        // the rest is carried over; e.g. 0.0167 s gives 16.7 ms, so 16 is added and 0.7 kept.
        pendingMillis += delta * 1000f;
        final long wholeMillis = (long) pendingMillis;
        serverTime += wholeMillis;
        pendingMillis -= wholeMillis;
        // Walks the entries with an explicit iterator so that iterator.remove can drop timers
        // during the loop.
        for (Iterator iterator = timers.entries(); iterator.hasNext();) {
            com.badlogic.gdx.utils.ObjectMap.Entry entry = (com.badlogic.gdx.utils.ObjectMap.Entry) iterator.next();
            Timer t = (Timer) entry.value;
            boolean remove = false;
            if (t.hasEnded()) {
                if (t.onEnd != null) {
                    t.onEnd.run();
                    DebugLog.log("Timer ended", "Logic called");
                }
                if (t.message != null && !t.message.isEmpty()) {
                    new Toast(t.message);
                    // Cleared so the toast shows only once, even for a removable timer that stays
                    // in the map.
                    t.message = null;
                }
                
                // When timer 2 ends, the video bonus count resets unless the monthly boost is
                // active.
                if(t.id == 2L) {
                    if(!Storage.BooleanValue.MONTHBOOST.value) {
                        Storage.IntegerValue.VIDEOBONI.setValue(0, true);                        
                    }
                }
                
                if (t.removable) {
                    // Manually removable timers stay, but their callback must not run again
                    t.onEnd = null;
                } else
                    // Ended timers are dropped unless they are manually removable
                    remove = true;
            } else if (!t.isRunning())
                // Timers without an end time are dropped
                remove = true;
            if (remove)
                iterator.remove();
        }
        final int maxStamina = AvatarData.getMaxStamina();
        // Adds at most one stamina interval per call: the played time grows by the interval in
        // milliseconds, and stamina grows by one only if it stays within MAX_STAMINA.
        if ((elapsedSeconds += delta) > maxStamina) {
            elapsedSeconds -= maxStamina;
            Storage.LongValue.PLAYEDSECOND.setValue(Storage.LongValue.PLAYEDSECOND.value + maxStamina * 1000, true);
            if (Storage.IntegerValue.STAMINA.getValue() + 1 <= Storage.IntegerValue.MAX_STAMINA.getValue()) {
                Storage.IntegerValue.STAMINA.addValue(1);
            }
        }
        if (staminaListener != null) {
            // Shows the whole seconds left until the next point; e.g. an interval of 60 with 12.4
            // s elapsed gives (int) 48.6 = 48.
            if (Storage.IntegerValue.STAMINA.getValue() < Storage.IntegerValue.MAX_STAMINA.getValue())
                staminaListener.setText(KeySet.INGAME_UI_STAMINA_REFILL.format((int)(maxStamina - elapsedSeconds + 1)));
            else
                staminaListener.setText("");
        }
    }

    public static void setStaminaListener(com.badlogic.gdx.scenes.scene2d.ui.Label listener) {
        staminaListener = listener;
    }

    public static long getServerTime() {
        return serverTime;
    }

    /**
     * Packs quest code and step into one id, e.g. quest 7, step 3 gives 7003; ids stay distinct
     * only for steps below 1000.
     */
    public static int makeKey(final int questCode, final int step) {
        return questCode * 1000 + step;
    }

    /** Disables the timer handling and removes all timers */
    public static void clearTimers() {
    	// Also stops saving and restoring until load succeeds again.
    	timersEnabled = false;
    	timers.clear();
    }
    
    /**
     * Creates or replaces the timer for id without a callback; the message is dropped if the
     * target has already passed.
     */
    public static Timer createTimer(final long target, final long id, final int extra, final String message) {
        Timer timer = createTimerWithTarget(target, id);
        timer.onEnd = null;
        timer.extra = extra;
        return timer.withMessage(message);
    }

    public static Timer createTimerWithTarget(final long target, final long id) {
        Timer timer = newTimer(id);
        timer.endTime = target;
        return timer;
    }

    /**
     * Registers the timer at once; an older timer object under the same id is no longer updated.
     */
    private static Timer newTimer(final long id) {
        Timer t = new Timer();
        t.id = id;
        timers.put(id, t);
        return t;
    }

    /** Resets all timers, the server time and the stamina counter */
    public static void reset() {
        // A zero serverTime stops update until the next load.
        TimerManager.clearTimers();
        TimerManager.serverTime = 0L;
        TimerManager.elapsedSeconds = 0f;
    }

    /**
     * endTime is an absolute server time in milliseconds; values of 0 or below mean the timer is
     * not running.
     */
    public static final class Timer {
        long id = -1L;
        public long endTime = -1L;

        public boolean removable;
        public int extra = -1;
        public Runnable onEnd;
        String message;

        private Timer() {
        }

        @Override
        public boolean equals(Object obj) {
            // Two timers are equal when their ids match, whatever their other fields hold.
            return obj instanceof Timer && id == ((Timer) obj).id;
        }

        public long remainingTime() {
            return Math.max(endTime - serverTime, 0);
        }

        public boolean hasEnded() {
            // Ended means a positive end time at or before the current server clock.
            return endTime <= serverTime && isRunning();
        }

        /** Sets the message shown on the end; it is dropped if the timer has already ended */
        public Timer withMessage(String message) {
            this.message = message;
            if (hasEnded())
                this.message = null;
            return this;
        }

        public boolean isRunning() {
            return endTime > 0;
        }

        /** Removes a manually removable timer and clears its values */
        public void remove() {
            // Only removable timers may be taken out by hand; all others are dropped by update
            // when they end. Afterwards id and endTime are -1, so isRunning returns false.
            if (!removable)
                throw new IllegalStateException(
                        "Timer was not set to manual removable! Invalid method call!");
            // Removes timer from global list
            TimerManager.timers.remove(id);
            // Destroy all relevant stored values in this object
            endTime = -1L;
            extra = -1;
            onEnd = null;
            message = null;
            id = -1L;
        }
    }
}
