package de.bralevik.ed.trap;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.glutils.q;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.event.EventBus;

abstract class TrapDefuseStage extends com.badlogic.gdx.f.a.b.f {

    int duration = 20;
    private int roundsLeft = 3;
    /**
     * duration is declared above, so it is already 20 here and the target lies between 2 and 4. A
     * subclass changing duration in its constructor runs too late to alter this.
     */
    private float targetTime = com.badlogic.gdx.math.f.a(duration / 10f, duration / 5f);
    private float elapsed = 0.0f;
    private Runnable onComplete;
    private ShadowLabel roundsLabel;

    /**
     * start() is not called here but only once the timer has run out, so subclass fields are
     * initialised before it runs.
     */
    protected TrapDefuseStage(Runnable runnable) {
        this.onComplete = runnable;
        c(ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight);
        // The countdown loops until stopAll is called, either on the last click or when the trap
        // starts.
        if (!TutorialPhase.START.isCompleted()) {
            SoundAsset.COUNTDOWN.playAtVolumeOrLoop(1.0f, true);
        }
        b_2 background = new b_2(TextureAsset.BACKGROUND_BLACK.getTexture());
        background.c(k_3, l_2);
        background.r_2.L = 0.75f;
        b(background);
        final b_2 ray = new b_2(AtlasRegionAsset.RAY_ONE.getRegion());
        ray.a(com.badlogic.gdx.graphics.b_2.g);
        ActorScaling.fitToParent(ray, this);
        ray.a(1);
        ray.a(new com.badlogic.gdx.f.a.a_2() {
            @Override
            public boolean a(float delta) {
                ray.i(1.0f);
                return false;
            }
        });
        b(ray);
        final b_2 trap = new b_2(AtlasRegionAsset.TRAP.getRegion());
        ActorScaling.fitToBounds(trap, k_3 * 0.6f, l_2 * 0.45f);
        trap.a(k_3 / 2 - (trap.k_3) / 2, l_2 / 2 - trap.l_2 / 2);
        b(trap);
        final q timerShader = ShaderAsset.TRAP_TIMER.getShader();
        // the shader fills the bar by the share of the target time that has elapsed
        b_2 counterBar = new b_2(TextureAsset.COUNTER_BAR.getTexture()) {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                batch.a(timerShader);
                // The share is clamped to 0..1, so the bar stays full once elapsed passes the
                // target; 1.5 of 3 fills it halfway.
                timerShader.a("progress", com.badlogic.gdx.math.f.a(elapsed / targetTime, 0, 1));
                super.a(batch, parentAlpha);
                // The shader is cleared right after this bar, so later actors draw with the
                // default one.
                batch.a((q) null);
            }

            @Override
            public void a(float delta) {
                super.a(delta);
                // The timer advances only while this bar is updated, and nothing here resets it.
                elapsed += delta;
            }
        };
        ActorScaling.fitToBounds(counterBar, trap.l_2 * 0.7f, trap.l_2 * 0.7f);
        counterBar.a(trap.k_3 / 2 - counterBar.k_3 / 2 + trap.i_3, trap.l_2 / 2 - counterBar.l_2 / 2 + trap.j_3);
        b(counterBar);
        roundsLabel = new ShadowLabel(String.valueOf(roundsLeft), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.t));
        roundsLabel.c(counterBar.k_3 * 0.5f, counterBar.l_2 * 0.5f);
        roundsLabel.c(1);
        roundsLabel.a(counterBar.i_3 + counterBar.l_2 / 2 - roundsLabel.l_2 / 2, counterBar.j_3 + counterBar.l_2 / 2 - roundsLabel.l_2 / 2);
        LabelScaler.fitToBounds(roundsLabel);
        b(roundsLabel);
        // every click defuses one round; the last one completes the trap
        a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                // Testing for zero or below also covers a value set to zero or less through
                // setRoundsLeft; the next click then completes the trap.
                roundsLeft--;
                if (roundsLeft <= 0) {
                    SoundAsset.COUNTDOWN.stopAll();
                    // The countdown stops and the callback runs before the stage removes itself.
                    if (TrapDefuseStage.this.onComplete != null) {
                        TrapDefuseStage.this.onComplete.run();
                    }
                    TrapDefuseStage.this.M_();

                } else {
                    roundsLabel.a(String.valueOf(roundsLeft));
                }
            }
        });

        // The rounds label itself is passed with the tutorial event.
        EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_BOMB_NUM, roundsLabel);

        ShadowLabel defuseLabel = new ShadowLabel(KeySet.TRAP_DEFUSE.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        defuseLabel.c(k_3, l_2 * 0.05f);
        defuseLabel.c(1);
        LabelScaler.fitToBounds(defuseLabel);
        defuseLabel.setSpacing(l_2 * 0.075f);

        b(defuseLabel);

        // once the timer has run out, the trap itself starts
        trap.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(0.25f),
                com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                if (elapsed >= targetTime) {
                    // The countdown stops before start(), so it does not play on under the trap's
                    // own sound.
                    SoundAsset.COUNTDOWN.stopAll();
                    d();
                    start();
                    a(new SoundClickListener());
                    f_3 = i.enabled;
                }
            }
        }))));
        f_3 = i.enabled;
    }

    protected abstract void start();

    public void setRoundsLeft(int roundsLeft) {
        this.roundsLeft = roundsLeft;
        roundsLabel.a(String.valueOf(roundsLeft));
    }

    public float getTargetTime() {
        return targetTime;
    }

    /**
     * elapsed is not reset, so a target below the current elapsed fills the bar at once and lets
     * the trap start at the next check.
     */
    public void setTargetTime(float targetTime){
        this.targetTime = targetTime;
    }

    public float getElapsed() {
        return elapsed;
    }
}
