package de.bralevik.ed.pvp.panel;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.util.particle.GameParticleEffect;

final class MinionPanel$1 extends com.badlogic.gdx.f.a.b_2 {
    final MinionPanel panel;
    final GameParticleEffect effect;

    MinionPanel$1(MinionPanel panel, GameParticleEffect effect) {
        super();
        this.panel = panel;
        this.effect = effect;
    }

    /**
     * Places the effect at 25% of the actor's width and 41.25% of its height, then updates and
     * draws it with the frame's delta time.
     */
    @Override
    public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        this.effect.a(i_3 + k_3 * 0.25f, j_3 + l_2 * 0.4125f);
        this.effect.a(batch, Gdx.graphics.g());
    }
}
