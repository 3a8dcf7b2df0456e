/*
 * Turns numbers into display strings: compact values with suffixes, platform-grouped numbers and
 * clock-style durations.
 */
package de.bralevik.ed.util;

import de.bralevik.ed.Main;

public final class NumberFormatter {

    /**
     * Values below 1000 are truncated to an int. Larger values are divided by 1000 until they fall
     * below it and rounded to one decimal: 1234567 gives "1.2M" and 2000 gives "2.0k".
     */
    public static String formatCompact(float number) {
        if (number < 1000) {
            return String.valueOf((int) number);
        }
        int order = 0;
        while (number >= 1000) {
            number /= 1000;
            order++;
        }
        return String.valueOf(Math.round(number * 10) / 10F) + (order < suffixes.length ? suffixes[order] : "");
    }

    public static String formatFloat(float number) {
        return Main.platform.formatNumber(number);
    }

    /** A whole number with the platform's grouping, e.g. "1,234" */
    public static String format(long number) {
        return formatFloat(number);
    }

    /**
     * The input is seconds: 3725 gives "01:02:05" and 125 gives "02:05".
     */
    public static String formatTime(int time) {
        if (time <= 0) {
            return "00:00";
        } else {
            int hours = time / 3600;
            int minutes = (time / 60) % 60;
            int seconds = time % 60;
            if (hours > 0) {
                return (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
            } else {
                return (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
            }
        }
    }

    /**
     * Indexed by the number of times formatCompact divided by 1000.
     */
    private static String[] suffixes = new String[]{"", "k", "M", "B", "T", "q", "Q"};

}
