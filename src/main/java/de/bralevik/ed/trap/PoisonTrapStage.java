package de.bralevik.ed.trap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.graphics.g2d.h;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.util.particle.ParticleEffect;

public final class PoisonTrapStage extends TrapDefuseStage {

    private b_2 glow;
    private final float pulseInterval = 2.0f;
    /**
     * Counts down once per interval: at zero the emitters are stopped, below zero the glow fades
     * out and the stage removes itself, so a start value of 1 gives two intervals of poison.
     */
    private int pulses = 1;
    private float elapsed = 0f;
    private float pulseTime = 0f;

    private com.badlogic.gdx.utils.a_2<ParticleEffect> particleEffects = new com.badlogic.gdx.utils.a_2<ParticleEffect>();

    public PoisonTrapStage(Runnable onComplete) {
        super(onComplete);
        // With pulses at 1 this leaves duration at 20. The base class computed its target time
        // from duration during super(), so changing duration here does not alter it.
        duration /= pulses;
    }

    @Override
    protected void start() {
        SoundAsset.POISON_TRAP.play();

        // one poison effect along each edge of the screen
        ParticleEffect left = ParticleAsset.POISON.createEffect();
        ParticleEffect top = ParticleAsset.POISON.createEffect();
        ParticleEffect right = ParticleAsset.POISON.createEffect();
        ParticleEffect bottom = ParticleAsset.POISON.createEffect();

        for (int i = 0, n = left.a.b; i < n; i++) {
            h emitter = left.a.a(i);
            emitter.d.b(0.0f);
            emitter.C = true;
            emitter.j.b(0.0f);
            emitter.k.b(l_2);
        }
        // Each effect sits at the middle of the span it spreads over; left and right differ only
        // in angle and x position, top and bottom only in angle and y position.
        left.a(0, l_2 / 2f);
        left.a();
        for (int i = 0, n = top.a.b; i < n; i++) {
            h emitter = top.a.a(i);
            emitter.d.b(270.0f);

            emitter.C = true;
            emitter.j.b(k_3);
            emitter.k.b(0.0f);
        }
        top.a(k_3 / 2f, l_2);
        top.a();
        for (int i = 0, n = right.a.b; i < n; i++) {
            h emitter = right.a.a(i);
            emitter.d.b(180.0f);
            emitter.C = true;
            emitter.j.b(0.0f);
            emitter.k.b(l_2);
        }
        right.a(k_3, l_2 / 2f);
        right.a();
        for (int i = 0, n = bottom.a.b; i < n; i++) {
            h emitter = bottom.a.a(i);
            emitter.d.b(90.0f);
            emitter.C = true;
            emitter.j.b(k_3);
            emitter.k.b(0.0f);
        }
        bottom.a(k_3 / 2f, 0);
        bottom.a();
        // The effects are drawn in this list order: left, right, bottom, top.
        particleEffects.a(left, right, bottom, top);

        glow = new b_2(AtlasRegionAsset.TRAP_POISON_GLOW.getRegion());
        glow.c(k_3, l_2);
        glow.a(1);
        glow.b(1, 1, 1, 0);

        b(glow);

        com.badlogic.gdx.f.a.a.b_2 pulse = com.badlogic.gdx.f.a.a.a_2.b(1, 1);
        pulse.a(glow);

        // after the fade-in the glow pulses; every interval one pulse is used up,
        // the emitters stop on the last one and then the glow fades out
        a(com.badlogic.gdx.f.a.a.a_2.a(pulse, new com.badlogic.gdx.f.a.a_2() {
            @Override
            public boolean a(float delta) {
                elapsed += delta;
                pulseTime += delta;
                glow.g(1 + 0.5f * com.badlogic.gdx.math.f.a(pulseTime * 0.25f));

                // This elapsed is this class's own counter and is separate from the private timer
                // in the base class.
                if (elapsed >= pulseInterval) {
                    elapsed = 0;
                    pulses--;
                    if (pulses < 0) {
                        glow.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0, 2),
                                com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                            @Override
                            public void run() {
                                PoisonTrapStage.this.M_();
                            }
                        })));
                        return false;
                    } else {
                        // Restarting pulseTime makes the glow's scale curve begin again with every
                        // pulse.
                        pulseTime = 0f;
                        if (pulses == 0) {
                            for (int i = 0, n = particleEffects.b; i < n; i++) {
                                ParticleEffect effect = particleEffects.a(i);
                                for (int j = 0, m = effect.a.b; j < m; j++) {
                                    h emitter = effect.a.a(j);
                                    emitter.v = true;
                                    emitter.y = emitter.x;
                                }
                            }
                        }
                    }
                }

                return false;
            }
        }));
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        for (int i = 0, n = particleEffects.b; i < n; i++) {
            ParticleEffect effect = particleEffects.a(i);
            effect.a(batch, Gdx.graphics.g());
        }
        // The effects are drawn before the children, so the glow lies on top of the poison.
        super.a(batch, parentAlpha);
    }

    @Override
    public boolean M_() {
        // The effects are dropped before the base removal, so a later draw finds an empty list.
        particleEffects.d();
        return super.M_();
    }
}
