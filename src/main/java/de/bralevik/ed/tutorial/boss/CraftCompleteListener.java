/*
 * Handles a crafting-complete event: it casts the first argument to the crafted EquipItem, forces
 * its level to 4, advances CraftCompleteWait's counter and hides the tutorial dialog.
 */
package de.bralevik.ed.tutorial.boss;

import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.util.VarargsCallback;

final class CraftCompleteListener implements VarargsCallback {
    final CraftCompleteWait waitStep;

    CraftCompleteListener(CraftCompleteWait waitStep) {
        this.waitStep = waitStep;
    }

    @Override
    public final void invoke(Object... args) {
        // set the level of the item
        EquipItem item = (EquipItem)args[0];
        // The cast throws if the event passes no arguments or its first argument is not an
        // EquipItem.
        item.level = 4;

        // count up
        waitStep.count++;

        // hide the dialog
        Tutorial.hideDialog();
    }
}
