/*
 * Copies a loaded ParticleEmitter through libGDX's copy constructor and picks, by its EmitterType,
 * which particle class it creates: VECTOR emitters make particles that turn to their direction of
 * travel whenever they are moved, NORMAL ones keep libGDX's own particles.
 */
package de.bralevik.ed.util.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;

/**
 * A ParticleEmitter of an EmitterType.
 */
public class CustomEmitter extends ParticleEmitter {

    public final EmitterType type;

    public CustomEmitter(ParticleEmitter emitter, EmitterType type) {
        super(emitter);
        this.type = type;
    }

    @Override
    protected Particle newParticle(Sprite sprite) {
        return type == EmitterType.VECTOR ? new VectorParticle(sprite) : super.newParticle(sprite);
    }

    /**
     * Turned each step to the way it moves (velocity with wind and gravity), its image facing
     * right at rotation 0.
     */
    private static final class VectorParticle extends Particle {

        VectorParticle(Sprite sprite) {
            super(sprite);
        }

        @Override
        public void translate(float xAmount, float yAmount) {
            super.translate(xAmount, yAmount);
            if (xAmount != 0 || yAmount != 0) {
                // atan2 gives the heading of this step's move, e.g. (0, 2) gives 90 degrees,
                // pointing up; a step with no move keeps the last rotation, since atan2(0, 0)
                // would snap it to 0.
                setRotation(MathUtils.atan2(yAmount, xAmount) * MathUtils.radiansToDegrees);
            }
        }
    }

    public enum EmitterType {
        /**
         * Particles turn as the effect file says.
         */
        NORMAL,
        /**
         * Particles point along their movement, like sparks.
         */
        VECTOR
    }
}
