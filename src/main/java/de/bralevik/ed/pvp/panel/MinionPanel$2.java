package de.bralevik.ed.pvp.panel;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.util.particle.CustomParticleEffect;

final class MinionPanel$2 extends com.badlogic.gdx.scenes.scene2d.Actor {
    final MinionPanel panel;
    final CustomParticleEffect effect;

    MinionPanel$2(MinionPanel panel, CustomParticleEffect effect) {
        super();
        this.panel = panel;
        this.effect = effect;
    }

    /**
     * Same placement as the shine effect: the effect is moved to the fixed offset every frame,
     * then updated and drawn.
     */
    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        this.effect.setPosition(getX() + getWidth() * 0.25f, getY() + getHeight() * 0.4125f);
        this.effect.draw(batch, Gdx.graphics.getDeltaTime());
    }
}
