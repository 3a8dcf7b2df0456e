package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.math.e;

import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.particle.ParticleEffect;

public final class RewardDialog2 extends Dialog {
    private final b_2 content;
    public Runnable onFinish;
    /**
     * Stays null until the first step of the sequence built in build runs, so every use checks for
     * null.
     */
    private ParticleEffect particles = null;
    /**
     * Read once in build when the sequence is created, so it has to be set before the dialog is
     * shown.
     */
    float scale = 2f;

    public RewardDialog2(b_2 content) {
        super(ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight);
        this.content = content;
    }

    @Override
    protected final void build() {
        // Taken before this.content is added to the dialog, so the content starts from where it
        // was before.
        com.badlogic.gdx.math.l origin = TimeUtil.stageOrigin(this.content);
        b(this.content);
        this.content.a(origin.d, origin.e);
        this.content.a(1);
        // Start the particles, move the content to the centre while scaling it up, then wait for the effect and fade out
        this.content.a(a_2.a(a_2.a(new Runnable() {
            @Override
            public final void run() {
                RewardDialog2.this.particles = ParticleAsset.UNLOCK_NO_LOCK.createEffect();
                RewardDialog2.this.particles.setDuration(2.53f);
            }
        }), a_2.b(a_2.a(RewardDialog2.this.k_3 / 2.0f, RewardDialog2.this.l_2 / 2.0f, e.r), a_2.c(RewardDialog2.this.scale, RewardDialog2.this.scale, 1.0f, e.E)), a_2.a(new Runnable() {
            @Override
            public final void run() {
                SoundAsset.REWARD.play();
                RewardDialog2.this.a(a_2.a(new com.badlogic.gdx.f.a.a_2() {
                    @Override
                    public final boolean a(float delta) {
                        // Completes only when the effect exists and has finished, so the fade and
                        // closing steps after it wait for the particles.
                        return RewardDialog2.this.particles != null && RewardDialog2.this.particles.isFinished();
                    }
                }, a_2.a(1.0f), a_2.b(0.0f, 1.0f), a_2.a(0.1f), a_2.a(new Runnable() {
                    @Override
                    public final void run() {
                        RewardDialog2.this.M_();
                        // Without onFinish, whatever dialog sits at index 0 in DialogManager is
                        // hidden.
                        if (RewardDialog2.this.onFinish != null) {
                            RewardDialog2.this.onFinish.run();
                        } else {
                            DialogManager.getDialog(0).hide();
                        }
                    }
                })));
            }
        })));
    }

    @Override
    public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        if (this.particles != null && !this.particles.isFinished()) {
            this.particles.draw(batch);
        }
    }

    @Override
    public final void a(float delta) {
        super.a(delta);
        if (this.particles != null && !this.particles.isFinished()) {
            // Moved every frame so the effect follows the content while it travels and scales.
            this.particles.setPosition(this.content.i_3 + this.content.m_2, this.content.j_3 + this.content.n_2);
            this.particles.update(delta);
        }
    }

    @Override
    protected final void onHide() {
    }
}
