/*
 * Helpers that resize a scene2d Image uniformly so it fits a box, and optionally centre it inside
 * a parent actor. fitScaled and fitToParent work out the box size and pass it to fitAndCenter,
 * which calls fitToBounds and then positions the image. scaleToFit applies a single factor and
 * returns it so callers can reuse it.
 */
package de.bralevik.ed.util;

import de.bralevik.ed.data.constants.ConstantHolder;

public final class ActorScaling {

    public static void fitScaled(com.badlogic.gdx.scenes.scene2d.ui.Image target, com.badlogic.gdx.scenes.scene2d.Actor parent, float offset) {
        // The offset is multiplied by the screen scale and removed from both sides. For example,
        // offset 10 at scale 2 in a 200-wide parent leaves a 160-wide box.
        offset *= ConstantHolder.ScreenSize.scale;
        ActorScaling.fitAndCenter(target, parent, parent.getWidth() - 2 * offset, parent.getHeight() - 2 * offset);
    }

    public static void fitToParent(com.badlogic.gdx.scenes.scene2d.ui.Image target, com.badlogic.gdx.scenes.scene2d.Actor parent) {
        ActorScaling.fitAndCenter(target, parent, parent.getWidth(), parent.getHeight());
    }

    public static void fitAndCenter(com.badlogic.gdx.scenes.scene2d.ui.Image target, com.badlogic.gdx.scenes.scene2d.Actor parent, float width, float height) {
        ActorScaling.fitToBounds(target, width, height);
        // Centring uses the parent's getWidth() and getHeight(), not the width and height passed in.
        target.setPosition(parent.getWidth() / 2f - target.getWidth() / 2f, parent.getHeight() / 2f - target.getHeight() / 2f);
    }

    /**
     * Scales to the height first, then shrinks again if getWidth() exceeds width. The same factor is
     * applied to both sides, so proportions are kept.
     */
    public static void fitToBounds(com.badlogic.gdx.scenes.scene2d.ui.Image target, float width, float height) {
        float sc = height / target.getHeight();
        target.setSize(target.getWidth() * sc, target.getHeight() * sc);

        float w = target.getWidth();

        if (w > width) {
            sc = width / target.getWidth();
            target.setSize(target.getWidth() * sc, target.getHeight() * sc);
        }
    }

    public static void fitToWidth(com.badlogic.gdx.scenes.scene2d.ui.Image target, float width) {
        float sc = width / target.getHeight();
        target.setSize(target.getWidth() * sc, target.getHeight() * sc);

        // If the first resize leaves the image wider than width, a second uniform factor brings
        // its width down to width.
        if (target.getWidth() > width) {
            sc = width / target.getWidth();
            target.setSize(target.getWidth() * sc, target.getHeight() * sc);
        }
    }

    public static float scaleToFit(com.badlogic.gdx.scenes.scene2d.ui.Image actor, float maxWidth, float maxHeight) {
        // The smaller of the two ratios keeps both sides inside the limits. For example, 100x50
        // into 200x200 gives min(2, 4) = 2, so the result is 200x100.
        float sc = Math.min(maxWidth / actor.getWidth(), maxHeight / actor.getHeight());
        actor.setSize(actor.getWidth() * sc, actor.getHeight() * sc);
        return sc;
    }
}
