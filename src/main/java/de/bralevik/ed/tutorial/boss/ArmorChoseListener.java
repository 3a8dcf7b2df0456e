/*
 * Each invocation raises the ArmorChoseWait counter by one; that action reads the counter to
 * decide when the armor choice is done.
 */
package de.bralevik.ed.tutorial.boss;

import de.bralevik.ed.util.VarargsCallback;

final class ArmorChoseListener implements VarargsCallback {
    final ArmorChoseWait waitStep;

    ArmorChoseListener(ArmorChoseWait waitStep) {
        this.waitStep = waitStep;
    }

    @Override
    public final void invoke(Object... args) {
        waitStep.count++;
    }
}
