/*
 * Plays the poison effect after the TrapDefuseStage timer runs out. start() sets up four
 * continuous poison particle effects aimed inward from the screen edges and a full-screen glow.
 * One per-frame action, sharing elapsed, pulseTime and pulses, then counts two-second intervals:
 * the first lets the emitters run out, and the next fades the glow and removes the stage. draw()
 * advances and draws the particles every frame, and remove() empties their list.
 */
package de.bralevik.ed.trap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.util.particle.CustomParticleEffect;

public final class PoisonTrapStage extends TrapDefuseStage {

    private Image glow;
    /**
     * With pulses at 1, the fade-in ends at 1 s, the emitters are let go at 3 s, the fade-out
     * starts at 5 s and removal follows at 7 s.
     */
    private final float pulseInterval = 2.0f;
    private int pulses = 1;
    private float elapsed = 0f;
    /**
     * Drives the glow's scale and is reset each interval, so the swell restarts from scale 1.
     */
    private float pulseTime = 0f;

    private com.badlogic.gdx.utils.Array<CustomParticleEffect> particleEffects = new com.badlogic.gdx.utils.Array<CustomParticleEffect>();

    public PoisonTrapStage(Runnable onComplete) {
        super(onComplete);
        // targetTime was already drawn from duration during super(), so this division changes only
        // duration itself, which stays 20 with pulses at 1.
        duration /= pulses;
    }

    @Override
    protected void start() {
        SoundAsset.POISON_TRAP.play();

        // one poison effect along each edge of the screen
        CustomParticleEffect left = ParticleAsset.POISON.createEffect();
        CustomParticleEffect top = ParticleAsset.POISON.createEffect();
        CustomParticleEffect right = ParticleAsset.POISON.createEffect();
        CustomParticleEffect bottom = ParticleAsset.POISON.createEffect();

        // Angle 0 points right, into the screen, and only the high end of each range is set. A
        // zero-width spawn area one screen high at the edge's midpoint covers the whole left edge.
        for (int i = 0, n = left.getEmitters().size; i < n; i++) {
            ParticleEmitter emitter = left.getEmitters().get(i);
            emitter.getAngle().setHigh(0.0f);
            emitter.setContinuous(true);
            emitter.getSpawnWidth().setHigh(0.0f);
            emitter.getSpawnHeight().setHigh(getHeight());
        }
        left.setPosition(0, getHeight() / 2f);
        left.start();
        // The top, right and bottom effects follow the same pattern with angles 270, 180 and 90.
        for (int i = 0, n = top.getEmitters().size; i < n; i++) {
            ParticleEmitter emitter = top.getEmitters().get(i);
            emitter.getAngle().setHigh(270.0f);

            emitter.setContinuous(true);
            emitter.getSpawnWidth().setHigh(getWidth());
            emitter.getSpawnHeight().setHigh(0.0f);
        }
        top.setPosition(getWidth() / 2f, getHeight());
        top.start();
        for (int i = 0, n = right.getEmitters().size; i < n; i++) {
            ParticleEmitter emitter = right.getEmitters().get(i);
            emitter.getAngle().setHigh(180.0f);
            emitter.setContinuous(true);
            emitter.getSpawnWidth().setHigh(0.0f);
            emitter.getSpawnHeight().setHigh(getHeight());
        }
        right.setPosition(getWidth(), getHeight() / 2f);
        right.start();
        for (int i = 0, n = bottom.getEmitters().size; i < n; i++) {
            ParticleEmitter emitter = bottom.getEmitters().get(i);
            emitter.getAngle().setHigh(90.0f);
            emitter.setContinuous(true);
            emitter.getSpawnWidth().setHigh(getWidth());
            emitter.getSpawnHeight().setHigh(0.0f);
        }
        bottom.setPosition(getWidth() / 2f, 0);
        bottom.start();
        particleEffects.addAll(left, right, bottom, top);

        glow = new Image(AtlasRegionAsset.TRAP_POISON_GLOW.getRegion());
        glow.setSize(getWidth(), getHeight());
        // Align value 1 is centre, so the glow scales around its middle.
        glow.setOrigin(1);
        glow.setColor(1, 1, 1, 0);

        addActor(glow);

        com.badlogic.gdx.scenes.scene2d.actions.AlphaAction pulse = com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1, 1);
        // Without setTarget, the action would fade this table, which is the actor it is added to.
        pulse.setTarget(glow);

        // after the fade-in the glow pulses; every interval one pulse is used up,
        // the emitters stop on the last one and then the glow fades out
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(pulse, new com.badlogic.gdx.scenes.scene2d.Action() {
            @Override
            public boolean act(float delta) {
                elapsed += delta;
                pulseTime += delta;
                // At pulseTime 2 the argument is 0.5 rad and its sine about 0.48, so the scale
                // peaks near 1.24 before the reset.
                glow.setScale(1 + 0.5f * com.badlogic.gdx.math.MathUtils.sin(pulseTime * 0.25f));

                if (elapsed >= pulseInterval) {
                    elapsed = 0;
                    pulses--;
                    if (pulses < 0) {
                        glow.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0, 2),
                                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                PoisonTrapStage.this.remove();
                            }
                        })));
                        return false;
                    } else {
                        pulseTime = 0f;
                        if (pulses == 0) {
                            // allowCompletion lets each continuous emitter finish its current
                            // cycle and then stop instead of restarting.
                            for (int i = 0, n = particleEffects.size; i < n; i++) {
                                CustomParticleEffect effect = particleEffects.get(i);
                                for (int j = 0, m = effect.getEmitters().size; j < m; j++) {
                                    ParticleEmitter emitter = effect.getEmitters().get(j);
                                    emitter.allowCompletion();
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
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        for (int i = 0, n = particleEffects.size; i < n; i++) {
            CustomParticleEffect effect = particleEffects.get(i);
            // Particles advance here with the frame delta rather than in act(), and they are drawn
            // before the children so the glow covers them.
            effect.draw(batch, Gdx.graphics.getDeltaTime());
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public boolean remove() {
        // Emptied so draw() has no effects left to update or draw.
        particleEffects.clear();
        return super.remove();
    }
}
