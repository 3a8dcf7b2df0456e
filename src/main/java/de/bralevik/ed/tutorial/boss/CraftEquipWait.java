/*
 * Holds the craft step until the player has equipped items twice in the inventory. The first act
 * call subscribes two listeners and sets count to 1: EquipOpenedListener raises count on each
 * equip event, while EquipClosedListener only re-points the fairy. The equipViews binding is kept
 * here so both listeners can reach the equipment tables.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.util.event.EventBus;

final class CraftEquipWait extends Action {
    int count = 0;
    final CraftStep outer;
    final TutorialStep.Binding<com.badlogic.gdx.scenes.scene2d.ui.Table[]> equipViews;

    CraftEquipWait(CraftStep outer, TutorialStep.Binding<com.badlogic.gdx.scenes.scene2d.ui.Table[]> equipViews) {
        this.outer = outer;
        this.equipViews = equipViews;
    }

    @Override
    public final boolean act(float v) {
        boolean done = true;
        if (count == 0) {
            // setup the events
            EventBus.subscribe(EventBus.EventType.TUTORIAL_INVENTORY_EQUIP,
                    new EquipOpenedListener(this), true);
            EventBus.subscribe(EventBus.EventType.TUTORIAL_EQUIP_CLOSED,
                    new EquipClosedListener(this), true);
            count++;
        }

        // Needs count 3: the subscription mark plus two equip events.
        if (count < 3) {
            done = false;
        }

        return done;
    }
}
