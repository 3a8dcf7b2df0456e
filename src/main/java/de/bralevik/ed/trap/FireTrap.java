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

/**
 * Ember effects run along all four edges while a crack and glow build up over time. Once the crack
 * is strong enough, the emitters stop, and the stage finishes when they are complete and the glow
 * has faded.
 */
public class FireTrap extends TrapDefuseStage {
    private Array<CustomParticleEffect> emitters;
    private Image glow;
    private float elapsed = 0;

    public FireTrap(Runnable onSolve) {
        super(onSolve);
    }

    @Override
    protected final void start() {
        SoundAsset.FIRE.play();
        // The array is created here, so draw skips all emitter work until start has run.
        emitters = new Array<>();
        final CustomParticleEffect bot = ParticleAsset.EMBER.createEffect();
        final CustomParticleEffect top = ParticleAsset.EMBER.createEffect();
        final CustomParticleEffect left = ParticleAsset.EMBER.createEffect();
        final CustomParticleEffect right = ParticleAsset.EMBER.createEffect();
        // The four edge loops set the same flags and differ only in the d ranges: -45..45,
        // 225..315, 135..225 and 45..135. Each effect is then positioned on its edge.
        for (int i = 0, n = bot.emitters.size; i < n; i++) {
            CustomEmitter emitter = (CustomEmitter) bot.emitters.a(i);
            emitter.d.b(-45, 45);
            emitter.d.a(-90, 90);
            emitter.C = true;
            emitter.h_3.c = true;
            emitter.i_3.c = true;
            emitter.h_3.b();
            emitter.i_3.a(0, l_2);
        }
        bot.setPosition(0, 0);
        bot.start();
        for (int i = 0, n = top.emitters.size; i < n; i++) {
            CustomEmitter emitter = (CustomEmitter) top.emitters.a(i);
            emitter.d.b(225, 315);
            emitter.d.a(180, 360);
            emitter.C = true;
            emitter.h_3.c = true;
            emitter.i_3.c = true;
            emitter.h_3.a(0, k_3);
            emitter.i_3.b();
        }
        top.setPosition(0, l_2);
        top.start();
        for (int i = 0, n = left.emitters.size; i < n; i++) {
            CustomEmitter emitter = (CustomEmitter) left.emitters.a(i);
            emitter.d.b(135, 225);
            emitter.d.a(90, 270);
            emitter.C = true;
            emitter.h_3.c = true;
            emitter.i_3.c = true;
            emitter.h_3.b();
            emitter.i_3.a(0, l_2);
        }
        left.setPosition(k_3, 0);
        left.start();
        for (int i = 0, n = right.emitters.size; i < n; i++) {
            CustomEmitter emitter = (CustomEmitter) right.emitters.a(i);
            emitter.d.b(45, 135);
            emitter.d.a(0, 180);
            emitter.C = true;
            emitter.h_3.c = true;
            emitter.i_3.c = true;
            emitter.h_3.a(0, k_3);
            emitter.i_3.b();
        }
        right.setPosition(0, 0);
        right.start();
        emitters.a(bot, left, right, top);
        glow = new Image(AtlasRegionAsset.TRAP_FIRE_GLOW.getRegion());
        glow.c(k_3, l_2);
        glow.a(1);
        glow.r_2.L = 0;
        glow.a(Actions.b(1, 1));
        glow.a(new Action() {
            @Override
            public final boolean act(float delta) {
                // This is driven by the shared elapsed, which advances only through the last
                // action added in start.
                glow.g(1.5f - 0.5f * MathUtils.a(elapsed));
                return false;
            }
        });
        b(glow);
        final Image crack = new Image(AtlasRegionAsset.TRAP_FIRE_CRACK.getRegion());
        crack.c(k_3, l_2);
        crack.a(1);
        crack.r_2.L = 0.01f;
        crack.a(new Action() {
            @Override
            public final boolean act(float delta) {
                crack.r_2.L = MathUtils.a(MathUtils.a(elapsed), 0, 1);
                return false;
            }
        });
        b(crack);
        a(Actions.a(
                //condition check
                new Action() {
                    @Override
                    public final boolean act(float delta) {
                        // When the crack's L reaches 0.9, C is cleared on every emitter of every
                        // effect, and the sequence moves on to the glow step.
                        if (crack.r_2.L >= 0.9f) {
                            for (int j = 0, na = emitters.size; j < na; j++) {
                                for (int i = 0, n = emitters.a(j).emitters.size; i < n; i++) {
                                    emitters.a(j).emitters.a(i).C = false;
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
                        // The glow copies the crack and this step ends once it is at or below 0.
                        glow.r_2.L = crack.r_2.L;
                        return glow.r_2.L <= 0;
                    }
                })
        );
        a(new Action() {
            @Override
            public final boolean act(float delta) {
                // elapsed accumulates seconds since start and drives both the glow and the crack.
                elapsed += delta;
                return false;
            }
        });
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (emitters != null) {
            for (int j = 0, na = emitters.size; j < na; j++) {
                emitters.a(j).draw(batch, Gdx.graphics.g());
                if (emitters.a(j).isComplete()) {
                    // After removing by index, j and na step back so the element that shifts into
                    // slot j is not skipped.
                    emitters.b(j);
                    --j;
                    --na;
                }
            }
            if (emitters.size <= 0 && glow.r_2.L <= 0.05f) finish();
        }
    }
}
