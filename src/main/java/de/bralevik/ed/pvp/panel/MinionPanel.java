/*
 * Builds a minion slot inside setSize: a glow disc, a shine image and two particle actors. With no
 * minion it adds an add button and an alert; otherwise it adds the minion's sprite with hit-point
 * and damage labels. Children draw in the order they are added, so the sprite sits under the shine
 * and particles, and the add icon sits above them. Each particle actor advances its effect by the
 * frame delta while drawing, so the effects run only while the panel is drawn. Every setSize call
 * creates a fresh set of children.
 */
package de.bralevik.ed.pvp.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.ui.AlertIcon;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.AuraActor;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.particle.CustomParticleEffect;

public class MinionPanel extends Table {
    public com.badlogic.gdx.scenes.scene2d.ui.Image icon;
    private Minions.Minion minion;

    public MinionPanel(Minions.Minion minion) {
        this.minion = minion;
    }

    @Override
    public final void setSize(float w, float h) {
        super.setSize(w, h);
        Image glow = new Image(AtlasRegionAsset.BLUECIRCLE.getRegion());
        // The glow may be up to 1.2 times the panel width. It is centred horizontally and hangs
        // 20% of its own height below the panel bottom.
        ActorScaling.fitToBounds(glow, this.getWidth() * 1.2f, this.getHeight());
        glow.setPosition(this.getWidth() / 2f - glow.getWidth() / 2f, -glow.getHeight() * 0.2f);
        addActor(glow);
        Image shine = new Image(AtlasRegionAsset.BLUESHINE.getRegion());
        // Float.MAX_VALUE leaves the height unbounded, so only the width limit of 60% of the glow
        // sizes the shine.
        ActorScaling.fitToBounds(shine, glow.getWidth() * 0.6f, Float.MAX_VALUE);
        shine.setPosition(glow.getWidth() * 0.1f, glow.getY());

        CustomParticleEffect shineEffect = ParticleAsset.PORTAL_SHINE.createEffect();
        // Both particle actors cover the glow's bounds, and their draw places the effect relative
        // to those bounds.
        com.badlogic.gdx.scenes.scene2d.Actor particleShine = new ShineParticles(this, shineEffect);
        particleShine.setSize(glow.getWidth(), glow.getHeight());
        particleShine.setPosition(glow.getX(), glow.getY());

        // Each emitter's x offset is set to 45% of the actor width, and its tint colors to three
        // 0–1 components (151, 236, 242 out of 255).
        for (ParticleEmitter particleEmitter : shineEffect.getEmitters()) {
            particleEmitter.getXOffsetValue().setLowMin(particleShine.getWidth() * 0.45f);
            particleEmitter.getTint().setColors(new float[]{151f/255f, 236f/255f, 242f/255f});
        }

        CustomParticleEffect liftEffect = ParticleAsset.PORTAL_LIFT.createEffect();
        com.badlogic.gdx.scenes.scene2d.Actor particleLift = new LiftParticles(this, liftEffect);
        particleLift.setSize(glow.getWidth(), glow.getHeight());
        particleLift.setPosition(glow.getX(), glow.getY());

        for (ParticleEmitter particleEmitter : liftEffect.getEmitters()) {
            // Uses the same 45% x offset as the shine emitters; the lift tints are left as loaded.
            particleEmitter.getXOffsetValue().setLowMin(particleLift.getWidth() * 0.45f);
        }

        if (this.minion == null) {
            // With no minion, an add button is centred horizontally on the glow, with its bottom
            // at the glow's middle.
            this.icon = new Image(AtlasRegionAsset.BTN_ADD_ROUND.getRegion());
            ActorScaling.fitToBounds(this.icon, shine.getWidth() / 3f, this.getHeight());
            this.icon.setPosition(glow.getX() + glow.getWidth() / 2f - this.icon.getWidth() / 2f, glow.getY() + glow.getHeight() / 2f);

            addActor(shine);
            addActor(particleShine);
            addActor(particleLift);
            addActor(this.icon);

            AlertIcon alert = new AlertIcon();
            // The alert fits within 100 by 200 units times the screen scale and sits 90% across
            // and halfway up the add icon.
            ActorScaling.fitToBounds(alert, 100f * ConstantHolder.ScreenSize.scale, 100f * ConstantHolder.ScreenSize.scale * 2f);
            alert.setPosition(this.icon.getX() + this.icon.getWidth() * 0.9f, this.icon.getY() + this.icon.getHeight() * 0.5f);
            addActor(alert);
        } else {
            AuraActor auraActor = new AuraActor(this.minion.enemyType.createSprite());
            // setClampedSize receives the enemy type's scale with bounds of full width and 90%
            // height. The sprite is raised 40% of the glow height above the glow's bottom.
            auraActor.setClampedSize(getWidth(), getHeight() * 0.9f, minion.enemyType.scale);
            auraActor.setPosition(getWidth() / 2f - auraActor.getWidth() / 2f, glow.getY() + glow.getHeight() * 0.4f);
            auraActor.reset();
            addActor(auraActor);

            addActor(shine);
            addActor(particleShine);
            addActor(particleLift);

            Image hpIcon = new Image(AtlasRegionAsset.ICON_HP.getRegion());
            // Both stat icons are bounded to 22.5% of the panel size and sit on its bottom edge;
            // the hp icon starts at 10% of the width and the damage icon ends at 90%.
            ActorScaling.fitToBounds(hpIcon, getWidth() * 0.225f, getHeight() * 0.225f);
            hpIcon.setPosition(getWidth() * 0.1f, 0);
            addActor(hpIcon);

            // The value is cast to float and shortened by formatCompact. The label covers its icon
            // at 90% of the icon's height and is centred on it.
            ShadowLabel hpLabel = new ShadowLabel(NumberFormatter.formatCompact((float) minion.hitPoints.getValue()), FontAsset.ROUNDS.createDefaultStyle());
            hpLabel.setSize(hpIcon.getWidth(), hpIcon.getHeight() * 0.9f);
            hpLabel.setPosition(hpIcon.getX() + hpIcon.getWidth() / 2f - hpLabel.getWidth() / 2f, hpIcon.getY() + hpIcon.getHeight() / 2f - hpLabel.getHeight() / 2f);
            hpLabel.setAlignment(1);
            LabelScaler.fitToBounds(hpLabel);
            addActor(hpLabel);

            Image dmgIcon = new Image(AtlasRegionAsset.ICON_DMG.getRegion());
            ActorScaling.fitToBounds(dmgIcon, getWidth() * 0.225f, getHeight() * 0.225f);
            dmgIcon.setPosition(getWidth() * 0.9f - dmgIcon.getWidth(), 0);
            addActor(dmgIcon);

            ShadowLabel dmgLabel = new ShadowLabel(NumberFormatter.formatCompact((float) minion.damage.getValue()), FontAsset.ROUNDS.createDefaultStyle());
            dmgLabel.setSize(dmgIcon.getWidth(), dmgIcon.getHeight() * 0.9f);
            dmgLabel.setPosition(dmgIcon.getX() + dmgIcon.getWidth() / 2f - dmgLabel.getWidth() / 2f, dmgIcon.getY() + dmgIcon.getHeight() / 2f - dmgLabel.getHeight() / 2f);
            dmgLabel.setAlignment(1);
            LabelScaler.fitToBounds(dmgLabel);
            addActor(dmgLabel);
        }

        addActor(shine);
    }

    /**
     * Draws the effect each time the actor is drawn, advancing it by Gdx.graphics' delta time. The
     * effect is placed at 25% of the width and 41.25% of the height, so a 200 by 100 actor at (0,
     * 0) puts it at (50, 41.25).
     */
    static final class ShineParticles extends com.badlogic.gdx.scenes.scene2d.Actor {
        final MinionPanel panel;
        final CustomParticleEffect effect;

        ShineParticles(MinionPanel panel, CustomParticleEffect effect) {
            super();
            this.panel = panel;
            this.effect = effect;
        }

        @Override
        public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            this.effect.setPosition(getX() + getWidth() * 0.25f, getY() + getHeight() * 0.4125f);
            this.effect.draw(batch, Gdx.graphics.getDeltaTime());
        }
    }

    /**
     * Draws the lift effect the same way ShineParticles draws the shine.
     */
    static final class LiftParticles extends com.badlogic.gdx.scenes.scene2d.Actor {
        final MinionPanel panel;
        final CustomParticleEffect effect;

        LiftParticles(MinionPanel panel, CustomParticleEffect effect) {
            super();
            this.panel = panel;
            this.effect = effect;
        }

        @Override
        public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            this.effect.setPosition(getX() + getWidth() * 0.25f, getY() + getHeight() * 0.4125f);
            this.effect.draw(batch, Gdx.graphics.getDeltaTime());
        }
    }
}
