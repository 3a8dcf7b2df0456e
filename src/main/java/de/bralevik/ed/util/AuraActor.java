package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.util.effects.BounceEffect;
import de.bralevik.ed.util.particle.ParticleInstance;

public final class AuraActor extends com.badlogic.gdx.f.a.b.b_2 {
    protected ParticleInstance aura;
    public com.badlogic.gdx.math.l position;
    public BounceEffect effects;

    {
        effects = new BounceEffect();
    }

    public AuraActor(com.badlogic.gdx.graphics.g2d.n style) {
        super(style);
    }


    @Override
    public void a(float width, float height) {
        super.a(width, height);
        if (position == null) {
            position = new com.badlogic.gdx.math.l(width, height);
        }
    }

    public void reset() {
        a(position.d, position.e);
        a(com.badlogic.gdx.graphics.b_2.c);
        p_2 = 1.0F;
        effects.bounce(this);
    }

    public void fitToActor(com.badlogic.gdx.f.a.b_2 target, float spacing) {
        setClampedSize(target.k_3, target.l_2, spacing);
    }

    // keeps the height at most 1.1 times the width before scaling
    public void setClampedSize(float width, float height, float spacing) {
        if (width * 1.1F < height) {
            height = width * 1.1F;
        } else if (width * 1.1F > height) {
            width = height / 11 * 10;
        }
        ActorScaling.fitToBounds(this, width * spacing, height * spacing);
    }

    public void spawnAura() {
        a(new com.badlogic.gdx.f.a.a_2() {
            @Override
            public boolean a(float delta) {
                AuraActor.this.aura = ParticleAsset.BOSSAURA.createEffect();
                com.badlogic.gdx.math.l position = AuraActor.this.b(new com.badlogic.gdx.math.l(AuraActor.this.k_3 / 2, AuraActor.this.l_2 * 0.1F));
                AuraActor.this.aura.setPosition(position.d, position.e);
                AuraActor.this.aura.setScale(1.5F);
                return true;
            }
        });
    }

    public void clearAura() {
        aura = null;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        if (aura != null) {
            com.badlogic.gdx.math.l position = b(new com.badlogic.gdx.math.l(k_3 / 2, l_2 * 0.1F));
            aura.setPosition(position.d, position.e);
            aura.draw(batch, Gdx.graphics.g());
            if (aura.isComplete()) {
                aura = null;
            }
        }
    }

}
