package de.bralevik.ed.util.effects;

import a.a.d;

import com.badlogic.gdx.math.f;

import de.bralevik.ed.Main;

public final class BounceEffect {
    private float startScale = 1f;
    private float scaleStep = 1.01f;
    private float baseScale = 0.5f;
    
    public float offsetX = 0.2f;
    public float startY = -50f;
    public float endY = -100f;
    
    public float duration = 0.2f;
    
    public float delay = 15f;
    public float amplitude = 10f;
    
    public void bounce(final com.badlogic.gdx.f.a.b.b_2 actor) {
        ensureRegistered(actor);
        d tween = (d) d.a(actor, 6, startScale).a(f.a(0F, 1f));
        // Appends the scale step as a further target value
        float step = scaleStep;
        if (tween.p == d.m) {
            d.m();
        }
        tween.q[tween.p] = step;
        tween.p++;
        tween = (d) tween.e(actor.p_2).b(f.a(baseScale - baseScale / 10, baseScale + baseScale / 10));
        Main.actions.a(tween);
    }

    public static void ensureRegistered(com.badlogic.gdx.f.a.b.b_2 actor) {
    	if(!Main.actions.a(actor)) {
    		Main.actions.b(actor);
    	}
    }
}
