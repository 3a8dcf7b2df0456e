/*
 * Holds the craft step until the first crafted item is reported. On its first act call it
 * subscribes a CraftCompleteListener and sets count to 1, so the subscription is made only once.
 * The listener raises count to 2 when crafting completes, and the next act call then sends the
 * fairy home and returns true; until then act returns false.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.util.event.EventBus;

final class CraftCompleteWait extends Action {
    int count = 0;
    final CraftStep outer;

    CraftCompleteWait(CraftStep outer) {
        this.outer = outer;
    }

    @Override
    public final boolean act(float v) {
        boolean done = true;
        if (count == 0) {
            // setup the events
            EventBus.subscribe(EventBus.EventType.TUTORIAL_CRAFTING_COMPLETE,
                    new CraftCompleteListener(this), true);
            count++;
        }

        // continue once the crafting has completed
        if (count >= 2) {
            Tutorial.getInstance().fairy.returnHome();
        } else {
            done = false;
        }

        return done;
    }
}
