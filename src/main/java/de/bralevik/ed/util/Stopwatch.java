/*
 * Measures elapsed time between start and stop calls and logs it with a tag.
 */
package de.bralevik.ed.util;

import java.util.Stack;

public final class Stopwatch {

    /**
     * A stack lets start/stop pairs nest: each stop ends the most recent start.
     */
    private static Stack<Long> startTimes = new Stack<Long>();

    public static void start() {
        startTimes.push(System.currentTimeMillis());
    }

    public static void stop(String tag) {
        // Calling stop with no pending start makes Stack.pop throw EmptyStackException.
        DebugLog.log(tag, System.currentTimeMillis() - startTimes.pop() + "ms");
    }
}
