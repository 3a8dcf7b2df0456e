package de.bralevik.ed.util.effects;

import a.a.f;

public final class BounceEffect$1 implements f {
    final BounceEffect effect;
    final boolean enabled;
    final com.badlogic.gdx.f.a.b.b_2 actor;

    public BounceEffect$1(BounceEffect effect, com.badlogic.gdx.f.a.b.b_2 actor) {
        this.effect = effect;
        enabled = true;
        this.actor = actor;
    }

    @Override
    public void a(int type) {
        if(enabled)
            effect.bounce(actor);
    }
}
