/*
 * Holds only CustomEmitters: the first constructor converts every emitter of a loaded effect to
 * one type, and the copy constructor goes through ParticleEffect's copy, which builds each emitter
 * by newEmitter, so copies keep each emitter's own type.
 */
package de.bralevik.ed.util.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

/**
 * A ParticleEffect whose emitters are CustomEmitters; copies keep their emitters' types.
 */
public class CustomParticleEffect extends ParticleEffect {

    /**
     * Takes the loaded effect's emitters as emitters of the given type.
     */
    public CustomParticleEffect(ParticleEffect effect, CustomEmitter.EmitterType type) {
        for (ParticleEmitter emitter : effect.getEmitters()) {
            getEmitters().add(new CustomEmitter(emitter, type));
        }
    }

    public CustomParticleEffect(CustomParticleEffect effect) {
        super(effect);
    }

    @Override
    protected ParticleEmitter newEmitter(ParticleEmitter emitter) {
        return new CustomEmitter(emitter, emitter instanceof CustomEmitter ? ((CustomEmitter) emitter).type : CustomEmitter.EmitterType.NORMAL);
    }

    /**
     * Runs the emitters once for the given seconds.
     */
    public void setDuration(float seconds) {
        // Seconds become milliseconds cut toward zero: 1.5 gives 1500, 0.0004 gives 0.
        setDuration((int) (seconds * 1000));
    }
}
