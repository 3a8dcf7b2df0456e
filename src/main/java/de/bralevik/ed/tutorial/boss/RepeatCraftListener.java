/*
 * Same handling as CraftCompleteListener for the second craft: it forces the crafted EquipItem,
 * taken from the first argument, to level 4, raises RepeatCraftWait's count and hides the tutorial
 * dialog.
 */
package de.bralevik.ed.tutorial.boss;

import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.util.VarargsCallback;

final class RepeatCraftListener implements VarargsCallback {
    final RepeatCraftWait waitStep;

    RepeatCraftListener(RepeatCraftWait waitStep) {
        this.waitStep = waitStep;
    }

    @Override
    public final void invoke(Object... args) {
        EquipItem item = (EquipItem)args[0];
        item.level = 4;
        waitStep.count++;
        Tutorial.hideDialog();
    }
}
