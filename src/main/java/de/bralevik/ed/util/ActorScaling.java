package de.bralevik.ed.util;

import de.bralevik.ed.data.constants.ConstantHolder;

public final class ActorScaling {

    public static void fitScaled(com.badlogic.gdx.f.a.b.b_2 target, com.badlogic.gdx.f.a.b_2 parent, float offset) {
        offset *= ConstantHolder.ScreenSize.scale;
        // The scaled offset is trimmed on both sides: offset 5 at scale 2 removes 20 from each
        // dimension.
        ActorScaling.fitAndCenter(target, parent, parent.k_3 - 2 * offset, parent.l_2 - 2 * offset);
    }

    public static void fitToParent(com.badlogic.gdx.f.a.b.b_2 target, com.badlogic.gdx.f.a.b_2 parent) {
        ActorScaling.fitAndCenter(target, parent, parent.k_3, parent.l_2);
    }

    public static void fitAndCenter(com.badlogic.gdx.f.a.b.b_2 target, com.badlogic.gdx.f.a.b_2 parent, float width, float height) {
        ActorScaling.fitToBounds(target, width, height);
        // Centring uses the parent's k_3 and l_2, not the width and height passed in.
        target.a(parent.k_3 / 2f - target.k_3 / 2f, parent.l_2 / 2f - target.l_2 / 2f);
    }

    /**
     * Scales to the height first, then shrinks again if k_3 exceeds width. The same factor is
     * applied to both sides, so proportions are kept.
     */
    public static void fitToBounds(com.badlogic.gdx.f.a.b.b_2 target, float width, float height) {
        float sc = height / target.l_2;
        target.c(target.k_3 * sc, target.l_2 * sc);

        float w = target.k_3;

        if (w > width) {
            sc = width / target.k_3;
            target.c(target.k_3 * sc, target.l_2 * sc);
        }
    }

    public static void fitToWidth(com.badlogic.gdx.f.a.b.b_2 target, float width) {
        float sc = width / target.l_2;
        target.c(target.k_3 * sc, target.l_2 * sc);

        if (target.k_3 > width) {
            sc = width / target.k_3;
            target.c(target.k_3 * sc, target.l_2 * sc);
        }
    }

    public static float scaleToFit(com.badlogic.gdx.f.a.b.b_2 actor, float maxWidth, float maxHeight) {
        // One factor for both sides keeps proportions: 200×100 into 100×100 gives 0.5.
        float sc = Math.min(maxWidth / actor.k_3, maxHeight / actor.l_2);
        actor.c(actor.k_3 * sc, actor.l_2 * sc);
        return sc;
    }
}
