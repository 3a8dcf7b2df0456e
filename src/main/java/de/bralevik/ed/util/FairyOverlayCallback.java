/*
 * Holds an overlay, an image and a label until run() is called, then adds both actors to the
 * overlay in a fixed order.
 */
package de.bralevik.ed.util;

import de.bralevik.ed.ui.ShadowLabel;

/**
 * Captures the overlay and two actors so run() can pass them to overlay.addActor later, target before
 * fairyText.
 */
public final class FairyOverlayCallback implements Runnable {
    final FairyOverlay overlay;
    final com.badlogic.gdx.scenes.scene2d.ui.Image target;
    final ShadowLabel fairyText;

    public FairyOverlayCallback(FairyOverlay overlay, com.badlogic.gdx.scenes.scene2d.ui.Image target, ShadowLabel fairyText) {
        this.overlay = overlay;
        this.target = target;
        this.fairyText = fairyText;
    }

    @Override
    public final void run() {
        // Scene2d draws children in the order they were added, so adding the target first puts
        // fairyText on top of it.
        overlay.addActor(target);
        overlay.addActor(fairyText);
    }
}
