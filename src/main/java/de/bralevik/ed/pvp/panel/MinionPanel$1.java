package de.bralevik.ed.pvp.panel;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.util.particle.CustomParticleEffect;

final class MinionPanel$1 extends com.badlogic.gdx.scenes.scene2d.Actor {
    final MinionPanel panel;
    final CustomParticleEffect effect;

    MinionPanel$1(MinionPanel panel, CustomParticleEffect effect) {
        super();
        this.panel = panel;
        this.effect = effect;
    }

    /**
     * Places the effect at 25% of the actor's width and 41.25% of its height, then updates and
     * draws it with the frame's delta time.
     */
    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        this.effect.setPosition(getX() + getWidth() * 0.25f, getY() + getHeight() * 0.4125f);
        this.effect.draw(batch, Gdx.graphics.getDeltaTime());
    }
}
