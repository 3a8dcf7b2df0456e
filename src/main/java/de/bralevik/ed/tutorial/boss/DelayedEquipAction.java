/*
 * Runs once and finishes: it points the fairy at the equipment tables held by the listener's
 * CraftEquipWait, and EquipOpenedListener queues it behind a short delay.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;
import de.bralevik.ed.tutorial.Tutorial;

final class DelayedEquipAction extends Action {
    final EquipOpenedListener listener;

    DelayedEquipAction(EquipOpenedListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean act(float v) {
        Tutorial.getInstance().fairy.pointAt(listener.waitStep.equipViews.get());
        return true;
    }
}
