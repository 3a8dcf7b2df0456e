package de.bralevik.ed.util.effects;

import a.a.f;

public final class BounceEffect$2 implements f {
    final BounceEffect effect;
    final boolean enabled;
    final com.badlogic.gdx.f.a.b.b_2 actor;

    public BounceEffect$2(BounceEffect effect, boolean enabled, com.badlogic.gdx.f.a.b.b_2 actor) {
        this.effect = effect;
        this.enabled = enabled;
        this.actor = actor;
    }

    @Override
    public void a(int type) {
        if(enabled)
            effect.bounce(actor);
    }
}
