/*
 * An Image that can carry a particle aura anchored at its horizontal centre, a tenth of its height
 * above the bottom. spawnAura creates the effect on the next act pass, draw moves it to that
 * anchor every frame and drops it once complete, and clearAura drops it early. The first
 * setPosition call is remembered so that reset can return there.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.util.effects.BounceEffect;
import de.bralevik.ed.util.particle.CustomParticleEffect;

public final class AuraActor extends com.badlogic.gdx.scenes.scene2d.ui.Image {
    protected CustomParticleEffect aura;
    public com.badlogic.gdx.math.Vector2 position;
    public BounceEffect effects;

    {
        effects = new BounceEffect();
    }

    public AuraActor(com.badlogic.gdx.graphics.g2d.TextureRegion style) {
        super(style);
    }


    @Override
    public void setPosition(float width, float height) {
        super.setPosition(width, height);
        if (position == null) {
            position = new com.badlogic.gdx.math.Vector2(width, height);
        }
    }

    /**
     * setPosition must have been called before, otherwise position is still null.
     */
    public void reset() {
        setPosition(position.x, position.y);
        setColor(com.badlogic.gdx.graphics.Color.WHITE);
        setScaleY(1.0F);
        effects.bounce(this);
    }

    public void fitToActor(com.badlogic.gdx.scenes.scene2d.Actor target, float spacing) {
        setClampedSize(target.getWidth(), target.getHeight(), spacing);
    }

    // keeps the height at most 1.1 times the width before scaling
    public void setClampedSize(float width, float height, float spacing) {
        // For example, 100×200 becomes 100×110, and 100×100 becomes about 90.9×100. The result is
        // then scaled by spacing.
        if (width * 1.1F < height) {
            height = width * 1.1F;
        } else if (width * 1.1F > height) {
            width = height / 11 * 10;
        }
        ActorScaling.fitToBounds(this, width * spacing, height * spacing);
    }

    public void spawnAura() {
        addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            @Override
            public boolean act(float delta) {
                AuraActor.this.aura = ParticleAsset.BOSSAURA.createEffect();
                com.badlogic.gdx.math.Vector2 position = AuraActor.this.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(AuraActor.this.getWidth() / 2, AuraActor.this.getHeight() * 0.1F));
                AuraActor.this.aura.setPosition(position.x, position.y);
                AuraActor.this.aura.scaleEffect(1.5F);
                return true;
            }
        });
    }

    public void clearAura() {
        aura = null;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (aura != null) {
            com.badlogic.gdx.math.Vector2 position = localToStageCoordinates(new com.badlogic.gdx.math.Vector2(getWidth() / 2, getHeight() * 0.1F));
            aura.setPosition(position.x, position.y);
            aura.draw(batch, Gdx.graphics.getDeltaTime());
            if (aura.isComplete()) {
                aura = null;
            }
        }
    }

}
