/*
 * Starts an endless yoyo tween on an image through the shared Main.actions manager, after first
 * killing any tween that manager already holds for that image. The start delay and the repeat
 * delay are random, so several images bouncing together do not move in step.
 */
package de.bralevik.ed.util.effects;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.MathUtils;

import de.bralevik.ed.Main;

public final class BounceEffect {
    private float startScale = 1f;
    private float scaleStep = 1.01f;
    private float baseScale = 0.5f;
    
    public float damageDuration = 0.2f;
    public float damageOffsetX = -50f;
    public float damageOffsetY = -100f;
    
    public float attackDuration = 0.2f;
    
    public float attackOffsetX = 15f;
    public float attackOffsetY = 10f;
    
    public void bounce(final com.badlogic.gdx.scenes.scene2d.ui.Image actor) {
        ensureRegistered(actor);
        // The start delay is random between 0 and 1.
        Tween tween = (Tween) Tween.to(actor, 6, startScale).delay(MathUtils.random(0F, 1f));
        // Appends the scale step as a further target value
        float step = scaleStep;
        tween.waypoint(step);
        // The repeat delay lies within 10% of baseScale, which is 0.45 to 0.55 with the default
        // 0.5.
        tween = (Tween) tween.target(actor.getScaleY()).repeatYoyo(Tween.INFINITY, MathUtils.random(baseScale - baseScale / 10, baseScale + baseScale / 10));
        Main.actions.add(tween);
    }

    /**
     * Kills any existing tweens on the actor so that a second bounce does not stack on the first.
     */
    public static void ensureRegistered(com.badlogic.gdx.scenes.scene2d.ui.Image actor) {
    	if(Main.actions.containsTarget(actor)) {
    		Main.actions.killTarget(actor);
    	}
    }
}
