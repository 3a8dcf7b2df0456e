/*
 * On each equip-closed event, points the fairy back at the equipment tables from CraftEquipWait's
 * binding, leaving the wait counter unchanged.
 */
package de.bralevik.ed.tutorial.boss;

import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.util.VarargsCallback;

final class EquipClosedListener implements VarargsCallback {
    final CraftEquipWait waitStep;

    EquipClosedListener(CraftEquipWait waitStep) {
        this.waitStep = waitStep;
    }

    @Override
    public final void invoke(Object... args) {
        Tutorial.getInstance().fairy.pointAt(waitStep.equipViews.get());
    }
}
