/*
 * Carries a new screen's incoming values and the way back. The constructor records the calling
 * screen's class and that screen's own caller, so callers form a chain that can be walked back one
 * screen at a time. Values are keyed by PassValues and added with withValue.
 */
package de.bralevik.ed.util;

import de.bralevik.ed.screen.BaseScreen;

/**
 * What a new screen is given: the values passed to it, and the screen to return to. That screen is
 * rebuilt later from its class and its own caller.
 */
public final class ScreenCaller {

    /**
     * Each caller starts with its own empty map.
     */
    public final FluentMap<PassValues, Object> passValues = new FluentMap<>();
    /**
     * Null when there is no screen to return to.
     */
    public final Class<? extends BaseScreen> screenClass;
    public final ScreenCaller previousCaller;

    public ScreenCaller() {
        this(null);
    }

    /**
     * A null screen means there is no screen to return to.
     */
    public ScreenCaller(BaseScreen screen) {
        if (screen != null) {
            this.screenClass = screen.getClass();
            // Keeping the calling screen's caller links this caller to the one before it, so
            // returning can go back further than one step.
            this.previousCaller = screen.getCaller();
        } else {
            this.screenClass = null;
            this.previousCaller = null;
        }
    }

    /**
     * Returns this for chaining; a second value for the same key replaces the first.
     */
    public ScreenCaller withValue(PassValues key, Object value) {
        passValues.put(key, value);
        return this;
    }

    /**
     * Keys for passValues; the value type for each key is up to the screens that read it.
     */
    public enum PassValues {
        DUNGEON_TYPE,
        PORTAL,
        MAINTENANCE_SCREEN_TYPE,
        MAINTENANCE_SCREEN_RUNNABLE,
        TITLE_SCREEN_RUNNABLE,
        PORTAL_DUNGEON_RESULT_RUNNABLE,
        ARENA_SCREEN_RUNNABLE,
        PVP_FIGHT_RESULT_RUNNABLE,
        PVE_ENEMIES,
        PVE_FIGHT_RESULT_RUNNABLE,
        PVP_DATA,
        PVP_RANK_DIFF,
        PVP_ARENA_POINTS
    }
}
