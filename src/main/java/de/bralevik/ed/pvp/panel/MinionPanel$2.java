package de.bralevik.ed.pvp.panel;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.util.particle.GameParticleEffect;

final class MinionPanel$2 extends com.badlogic.gdx.f.a.b_2 {
    final MinionPanel panel;
    final GameParticleEffect effect;

    MinionPanel$2(MinionPanel panel, GameParticleEffect effect) {
        super();
        this.panel = panel;
        this.effect = effect;
    }

    /**
     * Same placement as the shine effect: the effect is moved to the fixed offset every frame,
     * then updated and drawn.
     */
    @Override
    public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        this.effect.a(i_3 + k_3 * 0.25f, j_3 + l_2 * 0.4125f);
        this.effect.a(batch, Gdx.graphics.g());
    }
}
