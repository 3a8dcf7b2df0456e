/*
 * Manages a timed premium boost and the stamina cap, keeping all state in Storage.
 * startMonthlyBoost stores a 30-day end time and runs checkMonthlyBoost at once. While the boost
 * lasts, the check keeps the flag set and pays premium for each whole day since the last reward.
 * Once the boost has ended, it pays the remaining days, clears the stored boost state and shows a
 * dialog. tick repeats the check every five seconds between startTimer and stopTimer.
 */
package de.bralevik.ed.data.premium;

import com.badlogic.gdx.math.MathUtils;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.screen.screens.PremiumShopScreen;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.screens.premiumshop.PremiumInfo;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.TimerManager;

public final class MonthlyBoost {
    private static boolean timerRunning = false;
    private static float elapsedTime = 0;

    public static void refreshMaxStamina() {
        Storage.IntegerValue.MAX_STAMINA.setValue(computeMaxStamina(), true);
    }

    private static int computeMaxStamina() {
        // The level is rounded down to a multiple of five and capped at 200 before 200 is added.
        // Example: level 37 with both boosts gives 35 + 200 + 200 + 150 = 585.
        int nextMax = Math.min(Storage.IntegerValue.LEVEL.getValue() / 5 * 5, 200) + 200;
        nextMax += Storage.BooleanValue.STAMINABOOST.value ? 200 : 0;
        nextMax += Storage.BooleanValue.MONTHBOOST.value ? 150 : 0;
        return nextMax;
    }

    public static void enableStaminaBoost() {
        Storage.BooleanValue.STAMINABOOST.setValue(true);
        Storage.IntegerValue.MAX_STAMINA.setValue(computeMaxStamina(), true);
        // Stamina is refilled to the newly raised cap.
        Storage.IntegerValue.STAMINA.setValue(Storage.IntegerValue.MAX_STAMINA.getValue(), true);
        PremiumShopScreen.requestRefresh();
    }

    public static void startMonthlyBoost() {
        Storage.LongValue.MONTHBOOST_end.setValue(TimerManager.getServerTime() + (60 * 60 * 24 * 30) * 1000L, true);
        // With lastRewarded just before now, the check that follows sees only a fraction of a day,
        // which floors to zero. No premium is paid, but the next reward time moves to the coming
        // midnight.
        Storage.LongValue.MONTHBOOST_lastRewarded.setValue(TimerManager.getServerTime() - 5L, true);

        checkMonthlyBoost();
        Storage.IntegerValue.MAX_STAMINA.setValue(computeMaxStamina(), true);
        Storage.IntegerValue.STAMINA.setValue(Storage.IntegerValue.MAX_STAMINA.getValue(), true);
        PremiumShopScreen.requestRefresh();
    }

    public static void checkMonthlyBoost() {
        // An end time of zero or less means no boost is running.
        if (Storage.LongValue.MONTHBOOST_end.value <= 0) {
            Storage.BooleanValue.MONTHBOOST.setValue(false);
        } else if (TimerManager.getServerTime() <= Storage.LongValue.MONTHBOOST_end.value) {

            Storage.BooleanValue.MONTHBOOST.setValue(true);
            Storage.IntegerValue.VIDEOBONI.setValue(3, true);
            Storage.IntegerValue.MAX_STAMINA.setValue(computeMaxStamina(), true);
            giveMonthlyReward(true);
        } else {
            // This runs before the reset so that the days up to the stored end time still count.
            giveMonthlyReward(false);

            Storage.BooleanValue.MONTHBOOST.setValue(false);
            Storage.LongValue.MONTHBOOST_end.setValue(0, true);
            Storage.IntegerValue.VIDEOBONI.setValue(0, true);
            Storage.LongValue.MONTHBOOST_lastRewarded.setValue(0, true);
            Storage.IntegerValue.MAX_STAMINA.setValue(computeMaxStamina(), true);

            DialogManager.show(new PremiumInfo(PremiumInfo.Type.BORIS_RAN));
        }
    }

    private static void giveMonthlyReward(boolean returnZeroDay) {
        long endingTime = TimerManager.getServerTime();
        if (!returnZeroDay)
            endingTime = Storage.LongValue.MONTHBOOST_end.value;

        if (Storage.LongValue.MONTHBOOST_lastRewarded.value < endingTime) {
            // Whole elapsed days are paid, so 2.7 days floors to 2. The daily rate is 80 when the
            // boost ends at or before a fixed timestamp and 50 otherwise.
            float remaing = (endingTime - Storage.LongValue.MONTHBOOST_lastRewarded.value) / (1000f * 60 * 60 * 24);
            int amount = MathUtils.floor(remaing) * (Storage.LongValue.MONTHBOOST_end.value <= 1503014399 * 1000L ? 80 : 50);
            // The premium and the dialog are issued even when the amount is zero. The next reward
            // time is now plus 3600*(23 - getRows()) + 60*(59 - getColumns()) + (60 - getDepth())
            // seconds; values 22, 30 and 15 give 3600 + 1740 + 45 = 5385 seconds.
            PremiumHandler.addPremium(amount, true);
            // Next reward at the coming midnight
            Storage.LongValue.MONTHBOOST_lastRewarded.setValue(
                    ((3600 * (23 - Main.platform.getRows())) + (60 * (59 - Main.platform.getColumns())) + (60 - Main.platform.getDepth())) * 1000L + TimerManager.getServerTime(), true);
            DialogManager.show(new PremiumInfo(PremiumInfo.Type.BORIS_GIVE, amount, Dialog.ShowMode.OVERLAP_NO_FOLLOW));
        }
    }

    public static String getRemainingText() {
        String value = "";
        if (Storage.BooleanValue.MONTHBOOST.value)
            if (Storage.LongValue.MONTHBOOST_end.value - TimerManager.getServerTime() > 1000L * 60 * 60 * 24) {
                long days = (Storage.LongValue.MONTHBOOST_end.value - TimerManager.getServerTime()) / (1000L * 60 * 60 * 24);
                value = days + " " + KeySet.HANDLER_SPECIAL2_DAYS_LEFT.translate();
            } else {
                int remaining = (int) ((Storage.LongValue.MONTHBOOST_end.value - TimerManager.getServerTime()) / 1000);
                value = NumberFormatter.formatTime(remaining);
            }
        return value;
    }

    public static void startTimer() {
        timerRunning = true;
    }

    public static void tick(float delta) {
        if (timerRunning) {
            // elapsedTime accumulates frame deltas and restarts after each check. With a delta of
            // 0.016 the check fires on the 313th tick.
            if ((elapsedTime += delta) > 5) {
                checkMonthlyBoost();
                elapsedTime = 0;
            }
        }
    }

    public static void stopTimer() {
        // Clearing elapsedTime makes the next startTimer wait a full five seconds before checking.
        timerRunning = false;
        elapsedTime = 0;
    }
}
