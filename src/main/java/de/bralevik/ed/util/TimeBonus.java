/*
 * Converts an idle time in milliseconds into a whole-number bonus.
 */
package de.bralevik.ed.util;

public final class TimeBonus {

    public static int calculate(long idle) {
        // For example, 10 minutes idle is 600000 ms → 10 * 0.3 = 3, plus 1 = 4.
        return (int) ((idle / 60000f) * 0.3f) + 1;
    }
}
