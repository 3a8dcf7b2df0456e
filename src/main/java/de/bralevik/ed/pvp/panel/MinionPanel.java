package de.bralevik.ed.pvp.panel;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.graphics.g2d.h;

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
import de.bralevik.ed.util.particle.GameParticleEffect;

/**
 * Arena slot for one minion. A null minion shows an add button with an alert badge instead of
 * stats.
 */
public class MinionPanel extends f {
    public com.badlogic.gdx.f.a.b.b_2 icon;
    private Minions.Minion minion;

    public MinionPanel(Minions.Minion minion) {
        this.minion = minion;
    }

    /**
     * Children are built on sizing. Later additions draw above earlier ones.
     */
    @Override
    public final void c(float w, float h) {
        super.c(w, h);
        b_2 glow = new b_2(AtlasRegionAsset.BLUECIRCLE.getRegion());
        ActorScaling.fitToBounds(glow, this.k_3 * 1.2f, this.l_2);
        glow.a(this.k_3 / 2f - glow.k_3 / 2f, -glow.l_2 * 0.2f);
        b(glow);
        b_2 shine = new b_2(AtlasRegionAsset.BLUESHINE.getRegion());
        // The maximum float height leaves width as the only bound.
        ActorScaling.fitToBounds(shine, glow.k_3 * 0.6f, 3.4028235E38f);
        shine.a(glow.k_3 * 0.1f, glow.j_3);

        GameParticleEffect shineEffect = ParticleAsset.PORTAL_SHINE.createEffect();
        com.badlogic.gdx.f.a.b_2 particleShine = new MinionPanel$1(this, shineEffect);
        particleShine.c(glow.k_3, glow.l_2);
        particleShine.a(glow.i_3, glow.j_3);

        // Each emitter's h_3 value is set to 45% of the actor width, and its g_3 values to three
        // 0–1 components (151, 236, 242 out of 255).
        for (h particleEmitter : shineEffect.a) {
            particleEmitter.h_3.a = particleShine.k_3 * 0.45f;
            particleEmitter.g_3.a = new float[]{151f/255f, 236f/255f, 242f/255f};
        }

        GameParticleEffect liftEffect = ParticleAsset.PORTAL_LIFT.createEffect();
        com.badlogic.gdx.f.a.b_2 particleLift = new MinionPanel$2(this, liftEffect);
        particleLift.c(glow.k_3, glow.l_2);
        particleLift.a(glow.i_3, glow.j_3);

        for (h particleEmitter : liftEffect.a) {
            particleEmitter.h_3.a = particleLift.k_3 * 0.45f;
        }

        // The add icon is added after the shine and particles so it draws above them.
        if (this.minion == null) {
            this.icon = new b_2(AtlasRegionAsset.BTN_ADD_ROUND.getRegion());
            ActorScaling.fitToBounds(this.icon, shine.k_3 / 3f, this.l_2);
            this.icon.a(glow.i_3 + glow.k_3 / 2f - this.icon.k_3 / 2f, glow.j_3 + glow.l_2 / 2f);

            b(shine);
            b(particleShine);
            b(particleLift);
            b(this.icon);

            AlertIcon alert = new AlertIcon();
            // The bounds come from a 100-unit base times the screen scale, e.g. scale 0.5 gives 50
            // by 100.
            ActorScaling.fitToBounds(alert, 100f * ConstantHolder.ScreenSize.scale, 100f * ConstantHolder.ScreenSize.scale * 2f);
            alert.a(this.icon.i_3 + this.icon.k_3 * 0.9f, this.icon.j_3 + this.icon.l_2 * 0.5f);
            b(alert);
        } else {
            // The aura is added first so the shine and particles draw over it.
            AuraActor auraActor = new AuraActor(this.minion.enemyType.getAura());
            auraActor.setClampedSize(k_3, l_2 * 0.9f, minion.enemyType.maxScale);
            auraActor.a(k_3 / 2f - auraActor.k_3 / 2f, glow.j_3 + glow.l_2 * 0.4f);
            auraActor.reset();
            b(auraActor);

            b(shine);
            b(particleShine);
            b(particleLift);

            b_2 hpIcon = new b_2(AtlasRegionAsset.ICON_HP.getRegion());
            ActorScaling.fitToBounds(hpIcon, k_3 * 0.225f, l_2 * 0.225f);
            hpIcon.a(k_3 * 0.1f, 0);
            b(hpIcon);

            ShadowLabel hpLabel = new ShadowLabel(NumberFormatter.formatCompact((float) minion.attack.getValue()), FontAsset.ROUNDS.createDefaultStyle());
            hpLabel.c(hpIcon.k_3, hpIcon.l_2 * 0.9f);
            hpLabel.a(hpIcon.i_3 + hpIcon.k_3 / 2f - hpLabel.k_3 / 2f, hpIcon.j_3 + hpIcon.l_2 / 2f - hpLabel.l_2 / 2f);
            hpLabel.c(1);
            LabelScaler.fitToBounds(hpLabel);
            b(hpLabel);

            b_2 dmgIcon = new b_2(AtlasRegionAsset.ICON_DMG.getRegion());
            ActorScaling.fitToBounds(dmgIcon, k_3 * 0.225f, l_2 * 0.225f);
            dmgIcon.a(k_3 * 0.9f - dmgIcon.k_3, 0);
            b(dmgIcon);

            ShadowLabel dmgLabel = new ShadowLabel(NumberFormatter.formatCompact((float) minion.health.getValue()), FontAsset.ROUNDS.createDefaultStyle());
            dmgLabel.c(dmgIcon.k_3, dmgIcon.l_2 * 0.9f);
            dmgLabel.a(dmgIcon.i_3 + dmgIcon.k_3 / 2f - dmgLabel.k_3 / 2f, dmgIcon.j_3 + dmgIcon.l_2 / 2f - dmgLabel.l_2 / 2f);
            dmgLabel.c(1);
            LabelScaler.fitToBounds(dmgLabel);
            b(dmgLabel);
        }

        // Adding an actor that already has a parent moves it to the end, so in both branches the
        // shine ends up drawn on top of everything.
        b(shine);
    }
}
