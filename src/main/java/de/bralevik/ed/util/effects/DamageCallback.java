/*
 * Tween callback that makes the given BounceEffect bounce the held image on every event the tween
 * hands it, ignoring the event type and source; built with enabled false it never does anything.
 */
package de.bralevik.ed.util.effects;

import aurelienribon.tweenengine.TweenCallback;

public final class DamageCallback implements TweenCallback {
    final BounceEffect effect;
    final boolean enabled;
    final com.badlogic.gdx.scenes.scene2d.ui.Image actor;

    public DamageCallback(BounceEffect effect, boolean enabled, com.badlogic.gdx.scenes.scene2d.ui.Image actor) {
        this.effect = effect;
        this.enabled = enabled;
        this.actor = actor;
    }

    @Override
    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
        if(enabled)
            effect.bounce(actor);
    }
}
