/*
 * Counts each equip event for CraftEquipWait and hides the tutorial dialog, then re-points the
 * fairy after the first equip only.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.util.VarargsCallback;

final class EquipOpenedListener implements VarargsCallback {
    final CraftEquipWait waitStep;

    EquipOpenedListener(CraftEquipWait waitStep) {
        this.waitStep = waitStep;
    }

    @Override
    public final void invoke(Object... args) {
        waitStep.count++;
        Tutorial.hideDialog();

        // until the player has equipped twice, re-point the fairy
        if (waitStep.count <= 2) {
            // The first equip moves count from 1 to 2 and schedules the re-point after 0.1 seconds
            // on the stage; the second makes 3, skips it, and lets the wait finish.
            Tutorial.getInstance().stage.addAction(
                    Actions.sequence(
                            Actions.delay(0.1F), new DelayedEquipAction(this)));
        }
    }
}
