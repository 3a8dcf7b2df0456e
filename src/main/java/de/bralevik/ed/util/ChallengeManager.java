/*
 * Holds the daily challenge mode as static state: tickets, extra tickets, session, daily and
 * weekly scores, the continue count, the round timer and the banner showing the round.
 * loadFromServer and addTicketAndSync fetch the user's challenge record and rebuild the counters
 * from it. startChallenge, returnToTitle and refresh send state back through syncThen. startTimer
 * and resumeIfActive create the round timer under key makeKey(7, 1), and its end opens
 * ChallengeContinuePrompt. timer and challengeScreen must be set before returnToTitle, extendTimer
 * and getRemainingSeconds are called, because those methods use them without null checks.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.challenge.ChallengeMilestone;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.ui.RoundBanner;
import de.bralevik.ed.ui.dialog.ChallengeDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Iterator;

/**
 * Manages the Daily Challenge mode: ticket tracking, session scoring,
 * timer-based gameplay, server synchronization, and continue prompts.
 */
public final class ChallengeManager {
    /**
     * sessionScore counts points in the running round. dailyScore and weeklyScore accumulate
     * across rounds until the next server load replaces them.
     */
    private static int sessionScore, // the current score in round
            dailyScore, // the total score today
            weeklyScore, tickets, extraTickets;
    /**
     * This counts continues bought in the current session. startChallenge resets it, and
     * startTimer and ChallengeContinuePrompt read it for the round length and the price.
     */
    static int continueCount;
    /**
     * This field is shared with ChallengeContinuePrompt, which removes it after a paid continue.
     * resumeIfActive replaces it.
     */
    static TimerManager.Timer timer;
    static RoundBanner challengeScreen;
    /**
     * startChallenge and the paid continue set this to true, and startTimer clears it. While it is
     * true, resumeIfActive does not show the continue prompt for a missing or ended timer.
     */
    static boolean resumed = false;

    public static void loadFromServer() {
        ServerApi.getDailyChallenge(new MessageListener() {
        @Override
        public void onMessage(String msg) {
            JsonValue result = JsonExporter.parseJson(msg);
            if (result.has("user")) {
                JsonValue user = result.get("user");

                // Reset all challenge state before loading
                tickets = 2;
                dailyScore = 0;
                weeklyScore = 0;
                extraTickets = 0;
                ChallengeMilestone.resetClaimed();

                // When the server sends a boolean instead of a user object, the defaults set above
                // are kept.
                if (!user.isBoolean()) {
                    String milestoneString = user.getString("milestones", "");
                    JsonValue milestoneJSON = null;

                    // Milestones are parsed only when the string begins with "{". Any other
                    // non-empty text is ignored, the same as an empty string.
                    if (!milestoneString.isEmpty()) {
                        if (milestoneString.startsWith("{"))
                            milestoneJSON = JsonExporter.parseJson(milestoneString);
                    }

                    // Daily fields are used only if last_entry falls on the current day according
                    // to the platform. Otherwise tickets stay at 2 and the daily score at 0.
                    if (Main.platform.isSameDay(user.getLong("last_entry"))) {
                        dailyScore = user.getInt("daily_score");
                        tickets = user.getInt("tickets");
                        extraTickets = user.getInt("extra_tickets");

                        if (milestoneJSON != null && milestoneJSON.has("daily")) {
                            Iterator iterator = milestoneJSON.get("daily").iterator();
                            while (iterator.hasNext()) {
                                JsonValue obj = (JsonValue) iterator.next();
                                // Each child of "daily" that has a "claimed" child marks the
                                // ChallengeMilestone constant with the same name. valueOf throws
                                // IllegalArgumentException for a name that is not a constant.
                                if (obj.hasChild("claimed"))
                                    ChallengeMilestone.valueOf(obj.name).claimed = true;
                            }
                        }
                    }

                    // A stored ticket count above 2 is kept even on a new day. For example, a
                    // stored 5 stays 5, while a stored 1 from yesterday becomes 2.
                    if (user.has("tickets") && user.getInt("tickets") > 2)
                        tickets = user.getInt("tickets");

                    // The weekly score and weekly milestones are used only when the last entry's
                    // year-week equals the current one.
                    if (user.getInt("last_entry_yearweek") == user.getInt("current_yearweek")) {
                        weeklyScore = user.getInt("weekly_score");

                        if (milestoneJSON != null && milestoneJSON.has("weekly")) {
                            Iterator iterator = milestoneJSON.get("weekly").iterator();
                            while (iterator.hasNext()) {
                                JsonValue obj = (JsonValue) iterator.next();
                                if (obj.hasChild("claimed"))
                                    ChallengeMilestone.valueOf(obj.name).claimed = true;
                            }
                        }
                    }
                }

                if (result.has("ranking")) {
                    DialogManager.show(new ChallengeDialog(result.get("ranking")));
                }
            }
        }
    });
    }

    public static void startWithExtraTicket() {
        // The extra ticket is counted before the normal start. startChallenge still takes one
        // ordinary ticket if any remain.
        extraTickets += 1;
        ChallengeManager.startChallenge();
    }

    public static void startChallenge() {
        sessionScore = 0;
        continueCount = 0;
        // Ticket count never drops below zero, and a start with zero tickets still goes ahead.
        if (tickets > 0)
            tickets -= 1;

        // The dungeon screen opens only after the update reply arrives, so the reduced ticket
        // count is sent before play begins.
        syncThen(new Runnable() {
            @Override
            public void run() {
                resumed = true;
                // The cast requires the current screen to be a DoorTransitionScreen. Any other
                // screen type throws a ClassCastException.
                ScreenManager.switchScreen(new DungeonScreen(new ScreenCaller((DoorTransitionScreen) ScreenManager.currentScreen)
                        .withValue(ScreenCaller.PassValues.DUNGEON_TYPE, ConstantHolder.DungeonType.CHALLENGE)));

            }
        });
    }

    public static void returnToTitle() {
        timer.removable = true;
        timer.remove();
        challengeScreen = null;
        // The sync does not wait for a reply, so navigation happens at once. The runnable passed
        // to the title screen then reloads the fresh state from the server.
        syncThen(null);
        ScreenManager.goBack(new FluentMap<ScreenCaller.PassValues, Object>().with(ScreenCaller.PassValues.TITLE_SCREEN_RUNNABLE, new Runnable() {
            @Override
            public void run() {
                loadFromServer();
            }
        }));
    }

    public static void startTimer() {
        resumed = false;
        long serverTime = TimerManager.getServerTime();
        // The first round lasts 60 seconds and a continued round lasts 20. For example, a server
        // time of T with continueCount 0 gives an end of T + 60000 ms.
        timer = TimerManager.createTimerWithTarget(serverTime + (continueCount > 0 ? 20000 : 1000 * 60),
                TimerManager.makeKey(7, 1));
        timer.onEnd = new ChallengeContinuePrompt();
        timer.removable = true;
    }

    public static void recordScore() {
        // Every point raises all three scores by one. Only the session score is shown on the
        // banner, and only when the banner and its label exist.
        dailyScore += 1;
        weeklyScore += 1;
        sessionScore += 1;

        if (challengeScreen != null && challengeScreen.roundLabel != null)
            challengeScreen.roundLabel.setText(String.valueOf(sessionScore));
    }

    public static void addTicketAndSync() {
        // This uses the same rebuild as loadFromServer but shows no ranking dialog. After the
        // rebuild it adds one ticket and pushes the result to the server.
        ServerApi.getDailyChallenge(new MessageListener() {
        @Override
        public void onMessage(String msg) {
            JsonValue result = JsonExporter.parseJson(msg);
            if (result.has("user")) {
                JsonValue user = result.get("user");

                // Reset all challenge state before loading
                tickets = 2;
                dailyScore = 0;
                weeklyScore = 0;
                extraTickets = 0;
                ChallengeMilestone.resetClaimed();

                if (!user.isBoolean()) {
                    String milestoneString = user.getString("milestones", "");
                    JsonValue milestoneJSON = null;

                    if (!milestoneString.isEmpty()) {
                        if (milestoneString.startsWith("{"))
                            milestoneJSON = JsonExporter.parseJson(milestoneString);
                    }

                    if (Main.platform.isSameDay(user.getLong("last_entry"))) {
                        dailyScore = user.getInt("daily_score");
                        tickets = user.getInt("tickets");
                        extraTickets = user.getInt("extra_tickets");

                        if (milestoneJSON != null && milestoneJSON.has("daily")) {
                            Iterator iterator = milestoneJSON.get("daily").iterator();
                            while (iterator.hasNext()) {
                                JsonValue obj = (JsonValue) iterator.next();
                                if (obj.hasChild("claimed"))
                                    ChallengeMilestone.valueOf(obj.name).claimed = true;
                            }
                        }
                    }

                    if (user.has("tickets") && user.getInt("tickets") > 2)
                        tickets = user.getInt("tickets");

                    if (user.getInt("last_entry_yearweek") == user.getInt("current_yearweek")) {
                        weeklyScore = user.getInt("weekly_score");

                        if (milestoneJSON != null && milestoneJSON.has("weekly")) {
                            Iterator iterator = milestoneJSON.get("weekly").iterator();
                            while (iterator.hasNext()) {
                                JsonValue obj = (JsonValue) iterator.next();
                                if (obj.hasChild("claimed"))
                                    ChallengeMilestone.valueOf(obj.name).claimed = true;
                            }
                        }
                    }
                }

                // Now add the ticket on top
                tickets += 1;
                refresh();
            }
        }
    });
    }

    public static int getDailyScore() {
        return dailyScore;
    }

    public static int getRemainingSeconds() {
        // Milliseconds are rounded to seconds, and only a remainder above 500 rounds up. For
        // example, 12501 ms gives 13 and 12500 ms gives 12.
        return (int) (timer.remainingTime() / 1000) + (timer.remainingTime() % 1000 > 500 ? 1 : 0);
    }

    public static void setChallengeScreen(RoundBanner challengeScreen) {
        ChallengeManager.challengeScreen = challengeScreen;
    }

    public static int getTickets() {
        return tickets;
    }

    public static int getExtraTickets() {
        return extraTickets;
    }

    public static void extendTimer() {
        // MathUtils.random(int, int) includes both ends, so the timer gains 5, 6, 7 or 8 whole
        // seconds. The banner's timer display is refreshed after the change.
        timer.endTime += MathUtils.random(5, 8) * 1000;
        challengeScreen.refreshTimer();
    }

    public static int getWeeklyScore() {
        return weeklyScore;
    }

    public static String getStoredData() {
        return JsonExporter.challengesToJson();
    }

    public static void refresh() {
        syncThen(null);
    }

    public static void resumeIfActive() {
        // Nothing happens unless a challenge dungeon is the current screen.
        if (ScreenManager.currentScreen instanceof DungeonScreen && DungeonScreen.getDungeonType() == ConstantHolder.DungeonType.CHALLENGE) {
            timer = TimerManager.getTimer(TimerManager.makeKey(7, 1));

            // A missing or ended timer opens the continue prompt, unless a resume is already
            // pending.
            if (timer == null || timer.hasEnded()) {
                if (!resumed)
                    (new ChallengeContinuePrompt()).run();
            } else {
                // A running timer is replaced by a new one with the same end time and id and a
                // fresh prompt callback. challengeScreen must be non-null here.
                long endTime = timer.endTime;
                long id = timer.id;
                timer.removable = true;
                timer.remove();
                timer = TimerManager.createTimerWithTarget(endTime, id);
                timer.onEnd = new ChallengeContinuePrompt();
                timer.removable = true;
                challengeScreen.refreshTimer();
            }
        }
    }

    public static void clearTimerCallback() {
        if (timer != null) {
            // With onEnd cleared, the timer can still expire but no continue prompt opens.
            timer.onEnd = null;
        }
    }

    public static int getSessionScore() {
        return sessionScore;
    }

    /**
     * The callback runs after any reply, whatever it contains. Passing null turns the call into a
     * sync with no follow-up.
     */
    private static void syncThen(final Runnable onSynced) {
        ServerApi.updateDailyChallenge(new MessageListener() {
        @Override
        public void onMessage(String msg) {
            if (onSynced != null) {
                onSynced.run();
            }
        }
    });
    }
}
