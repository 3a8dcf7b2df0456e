package de.bralevik.ed.listener;

/**
 * A listener that is called when a tile gets disabled.
 */
public interface ToggleListener {
    /**
     * BaseTile.hide always passes removed as true; animated is the caller's own flag.
     */
    void onToggled(boolean animated, boolean removed);
}
