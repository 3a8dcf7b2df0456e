/*
 * Plays a fire trap animation: four ember particle effects burn along the trap's edges while a
 * glow and a crack image pulse on a shared elapsed clock. A sequence waits for the crack to become
 * nearly opaque, stops the embers from emitting, then ties the glow's alpha to the crack's until
 * it reaches zero. Each frame, draw drops finished effects, and it calls finish once none are left
 * and the glow has faded.
 */
package de.bralevik.ed.trap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.util.particle.CustomEmitter;
import de.bralevik.ed.util.particle.CustomParticleEffect;

public class FireTrap extends TrapDefuseStage {
    private Array<CustomParticleEffect> emitters;
    private Image glow;
    /**
     * Seconds since start, advanced by the last action added in start; the glow scale and the
     * crack alpha are both computed from it.
     */
    private float elapsed = 0;

    public FireTrap(Runnable onSolve) {
        super(onSolve);
    }

    @Override
    protected final void start() {
        SoundAsset.FIRE.play();
        emitters = new Array<>();
        final CustomParticleEffect bot = ParticleAsset.EMBER.createEffect();
        final CustomParticleEffect top = ParticleAsset.EMBER.createEffect();
        final CustomParticleEffect left = ParticleAsset.EMBER.createEffect();
        final CustomParticleEffect right = ParticleAsset.EMBER.createEffect();
        // The four edge loops set the same flags and differ only in the angle ranges: -45..45,
        // 225..315, 135..225 and 45..135. Each effect is then positioned on its edge.
        for (int i = 0, n = bot.getEmitters().size; i < n; i++) {
            CustomEmitter emitter = (CustomEmitter) bot.getEmitters().get(i);
            emitter.getAngle().setHigh(-45, 45);
            emitter.getAngle().setLow(-90, 90);
            emitter.setContinuous(true);
            emitter.getXOffsetValue().setActive(true);
            emitter.getYOffsetValue().setActive(true);
            emitter.getXOffsetValue().setLow(0);
            // Offsets use the trap's size at the moment start runs, so the trap must be sized
            // first, and later resizes do not move the embers.
            emitter.getYOffsetValue().setLow(0, getHeight());
        }
        // By position and offsets, bot spreads along the x = 0 edge firing right, top spans the
        // top edge firing down, left spreads along the x = width edge firing left, and right spans
        // the bottom edge firing up.
        bot.setPosition(0, 0);
        bot.start();
        for (int i = 0, n = top.getEmitters().size; i < n; i++) {
            CustomEmitter emitter = (CustomEmitter) top.getEmitters().get(i);
            emitter.getAngle().setHigh(225, 315);
            emitter.getAngle().setLow(180, 360);
            emitter.setContinuous(true);
            emitter.getXOffsetValue().setActive(true);
            emitter.getYOffsetValue().setActive(true);
            emitter.getXOffsetValue().setLow(0, getWidth());
            emitter.getYOffsetValue().setLow(0);
        }
        top.setPosition(0, getHeight());
        top.start();
        for (int i = 0, n = left.getEmitters().size; i < n; i++) {
            CustomEmitter emitter = (CustomEmitter) left.getEmitters().get(i);
            emitter.getAngle().setHigh(135, 225);
            emitter.getAngle().setLow(90, 270);
            emitter.setContinuous(true);
            emitter.getXOffsetValue().setActive(true);
            emitter.getYOffsetValue().setActive(true);
            emitter.getXOffsetValue().setLow(0);
            emitter.getYOffsetValue().setLow(0, getHeight());
        }
        left.setPosition(getWidth(), 0);
        left.start();
        for (int i = 0, n = right.getEmitters().size; i < n; i++) {
            CustomEmitter emitter = (CustomEmitter) right.getEmitters().get(i);
            emitter.getAngle().setHigh(45, 135);
            emitter.getAngle().setLow(0, 180);
            emitter.setContinuous(true);
            emitter.getXOffsetValue().setActive(true);
            emitter.getYOffsetValue().setActive(true);
            emitter.getXOffsetValue().setLow(0, getWidth());
            emitter.getYOffsetValue().setLow(0);
        }
        right.setPosition(0, 0);
        right.start();
        emitters.addAll(bot, left, right, top);
        glow = new Image(AtlasRegionAsset.TRAP_FIRE_GLOW.getRegion());
        glow.setSize(getWidth(), getHeight());
        glow.setOrigin(1);
        glow.getColor().a = 0;
        glow.addAction(Actions.alpha(1, 1));
        glow.addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                // The glow scale swings between 1 and 2 once every 2π seconds, about 6.3 s.
                glow.setScale(1.5f - 0.5f * MathUtils.sin(elapsed));
                return false;
            }
        });
        addActor(glow);
        final Image crack = new Image(AtlasRegionAsset.TRAP_FIRE_CRACK.getRegion());
        crack.setSize(getWidth(), getHeight());
        crack.setOrigin(1);
        crack.getColor().a = 0.01f;
        crack.addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                // Negative sine is clamped to 0, so the crack shows for the first π seconds,
                // reaching 0.9 at about 1.12 s and peaking at 1.57 s, then stays hidden until
                // about 6.28 s.
                crack.getColor().a = MathUtils.clamp(MathUtils.sin(elapsed), 0, 1);
                return false;
            }
        });
        addActor(crack);
        addAction(Actions.sequence(
                //condition check
                new Action() {
                    @Override
                    public final boolean act(float delta) {
                        // When the crack's alpha reaches 0.9, continuous is cleared on every emitter of every
                        // effect, and the sequence moves on to the glow step.
                        if (crack.getColor().a >= 0.9f) {
                            for (int j = 0, na = emitters.size; j < na; j++) {
                                for (int i = 0, n = emitters.get(j).getEmitters().size; i < n; i++) {
                                    emitters.get(j).getEmitters().get(i).setContinuous(false);
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                },
                //let the glow follow the crack until it is invisible
                new Action() {
                    @Override
                    public final boolean act(float delta) {
                        // At about 1.12 s the glow's 1 s fade-in is already over, so this takes
                        // over its alpha, which reaches 0 once the sine turns negative at about
                        // 3.14 s and ends the step.
                        glow.getColor().a = crack.getColor().a;
                        return glow.getColor().a <= 0;
                    }
                })
        );
        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                elapsed += delta;
                return false;
            }
        });
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The list is null until start runs, so an earlier draw renders only the children.
        if (emitters != null) {
            for (int j = 0, na = emitters.size; j < na; j++) {
                // Effects are drawn after super.draw, on top of the glow and crack, using the
                // frame's delta time.
                emitters.get(j).draw(batch, Gdx.graphics.getDeltaTime());
                if (emitters.get(j).isComplete()) {
                    // Removing at j and stepping j and na back keeps the next effect from being
                    // skipped and keeps the loop inside the shrunken array.
                    emitters.removeIndex(j);
                    --j;
                    --na;
                }
            }
            // Right after start the glow alpha is 0, but the list still holds four effects, so
            // this cannot end the trap before the embers have stopped.
            if (emitters.size <= 0 && glow.getColor().a <= 0.05f) finish();
        }
    }
}
