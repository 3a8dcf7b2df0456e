/*
 * Blocks the craft step until the armor-chosen event fires once, using count both as a marker that
 * the subscription exists and as an event tally.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;
import de.bralevik.ed.util.event.EventBus;

final class ArmorChoseWait extends Action {
    int count = 0;
    final CraftStep outer;

    ArmorChoseWait(CraftStep outer) {
        this.outer = outer;
    }

    @Override
    public final boolean act(float v) {
        boolean done = true;
        if (count == 0) {
            // setup the events
            EventBus.subscribe(EventBus.EventType.TUTORIAL_CRAFT_CHOSE_ARMOR,
                    new ArmorChoseListener(this), true);
            count++;
        }

        // The first act call sets count to 1 after subscribing; one listener call makes it 2, and
        // act then returns true.
        if (count < 2) {
            done = false;
        }

        return done;
    }
}
