/*
 * Holds the craft step until a second crafted item is reported. Its first act call subscribes a
 * RepeatCraftListener to the crafting-complete event and sets count to 1. When that listener
 * raises count to 2, act sends the fairy home and returns true; otherwise it returns false and is
 * called again.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.util.event.EventBus;

final class RepeatCraftWait extends Action {
    int count = 0;
    final CraftStep outer;

    RepeatCraftWait(CraftStep outer) {
        this.outer = outer;
    }

    @Override
    public final boolean act(float v) {
        boolean done = true;
        if (count == 0) {
            // setup the events
            EventBus.subscribe(EventBus.EventType.TUTORIAL_CRAFTING_COMPLETE,
                    new RepeatCraftListener(this), true);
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
