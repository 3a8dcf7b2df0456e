/*
 * Time and position helpers. They derive clock values from the server time and the platform's
 * getRows, getColumns and getDepth values, format durations as H:MM:SS, sum actor offsets up to
 * the stage, and split strings on a literal separator.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import de.bralevik.ed.Main;

public final class TimeUtil {

    public static long millisOfDay() {
        long now = TimerManager.getServerTime();
        // Subtracts getRows() hours, getColumns() minutes and getDepth() seconds. For example, 2,
        // 3 and 4 remove 7,384,000 ms.
        now -= Main.platform.getRows() * 60 * 60 * 1000;
        now -= Main.platform.getColumns() * 60 * 1000;
        now -= Main.platform.getDepth() * 1000;
        return now;
    }

    public static Vector2 stageOrigin(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // A new Vector2 is allocated on every call; use stagePosition to reuse one.
        return TimeUtil.stagePosition(actor, new Vector2());
    }

    /**
     * Adds the x/y of the actor and of every ancestor along getParent() into out, which is also
     * returned.
     */
    public static Vector2 stagePosition(com.badlogic.gdx.scenes.scene2d.Actor actor, Vector2 out) {
        out.set(actor.getX(), actor.getY());

        com.badlogic.gdx.scenes.scene2d.Actor parent = actor.getParent();
        while (parent != null) {
            com.badlogic.gdx.scenes.scene2d.Actor p = parent;
            float par_1 = p.getX();
            float par_2 = p.getY();
            out.x += par_1;
            out.y += par_2;
            parent = parent.getParent();
        }

        return out;
    }

    public static String timeUntilMidnight() {
        int seconds = Main.platform.getDepth();   //Seconds
        int minutes = Main.platform.getColumns() + 1; //Minutes
        int hours = Main.platform.getRows() + 1;   //Hours

        // Trace: depth 0, columns 30, rows 10 → minutes 30, seconds 60, hours 11 → "13:30:00".
        // Trace: depth 15, columns 59, rows 23 → "0:00:45".
        if (seconds == 0) {
            minutes--;
            seconds = 60;
        }
        if (minutes <= 0) {
            minutes = 60;
            hours--;
        }

        return formatHms(24 - hours, 60 - minutes, 60 - seconds);
    }

    public static String formatWithUnit(long seconds, String unit) {
        return Main.platform.formatTime(seconds, unit);
    }

    public static String formatHms(long hours, long minutes, long seconds) {
        // Minutes and seconds get a leading zero below 10; hours are never padded.
        return "" + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    public static String formatSeconds(long seconds) {
        long min = 0;
        long hours = 0;

        // For example, 3725 seconds → 62 minutes and 5 seconds → 1 hour and 2 minutes → "1:02:05".
        if (seconds >= 60) {
            min += (int) (0 + seconds / 60);
            seconds %= 60;
        }

        if (min >= 60) {
            hours += (int) (0 + min / 60);
            min %= 60;
        }

        return formatHms(hours, min, seconds);
    }

    public static String[] splitString(String source, String separator) {
        int i = 0;
        Array<String> result = new Array<String>(String.class);
        while (true) {
            // Searching continues just past each separator, so empty pieces are kept. For example,
            // "a,,b," with "," gives "a", "", "b" and "".
            int diff = source.indexOf(separator, i);
            if (diff == -1) {
                result.add(source.substring(i));
                return result.toArray();
            }
            result.add(source.substring(i, diff));
            i = diff + separator.length();
        }
    }
}
