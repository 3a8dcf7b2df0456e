package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.a.a_2;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.particle.ParticleEffect;

/**
 * Shows reward frames around target, one per skill, then ends by calling onFinish or, if it is
 * null, by calling w() on DialogManager.getDialog(0).
 */
public final class RewardDialog extends  Dialog {
    private final com.badlogic.gdx.f.a.b_2 target;
    private ItemData.SkillItems[] skills;

    private ParticleEffect particleEffect=null;
    /**
     * The frames are scaled to 1 + particleScale times the target size, so 2 gives 3x.
     */
    private float particleScale=2f;

    public Runnable onFinish;
    public RewardDialog(com.badlogic.gdx.f.a.b_2 target, ItemData.SkillItems[] skills) {
        super(ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight);
        this.target=target;
        this.skills=skills;
    }

    @Override
    protected void buildContent() {
        com.badlogic.gdx.math.l origin=TimeUtil.stageOrigin(target);
        b(target);
        target.a(origin.d, origin.e);
        target.a(1);
        target.a(a_2.a(a_2.a(new Runnable() {
            @Override
            public void run() {
                // particleEffect stays null until this runnable runs, so the draw and act
                // overrides skip it until then.
                particleEffect=ParticleAsset.UNLOCK_NO_LOCK.obtain();
                particleEffect.b(2.53f);
            }
        }), a_2.b(a_2.a(k_3/2f, l_2/2f, com.badlogic.gdx.math.e.r),
                a_2.c(particleScale, particleScale, 1f, com.badlogic.gdx.math.e.E)), a_2.a(new Runnable() {
            @Override
            public void run() {
                SoundAsset.REWARD.play();
                a(a_2.a(a_2.b(new com.badlogic.gdx.f.a.a_2() {
                    @Override
                    public boolean a(float delta) {
                        // The wait cannot end before the first runnable has assigned
                        // particleEffect.
                        return particleEffect!=null && particleEffect.b();
                    }
                }, a_2.a(a_2.a(0.5f), a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        target.M_();
                        float scaleTo=1f+particleScale;
                        // Every entry of skills must be non-null, since its icon is read.
                        int len=skills.length;
                        for (int i = 0; i < len; i++) {
                            com.badlogic.gdx.f.a.b.f frame=new com.badlogic.gdx.f.a.b.f();
                            // Keeps the frame centred on target. With width 40 and scaleTo 3, the
                            // frame is 120 wide and x moves left by (120-40)/2 = 40.
                            frame.a(target.i_3-((target.k_3 * scaleTo)-target.k_3)/2f, target.j_3-((target.l_2 * scaleTo)-target.l_2)/2f, target.k_3 * scaleTo, target.l_2 * scaleTo);
                            b(frame);
                            com.badlogic.gdx.f.a.b.b_2 icon=new com.badlogic.gdx.f.a.b.b_2(skills[i].icon.getRegion());
                            ActorScaling.fitToBounds(icon, frame.k_3*0.8f, frame.l_2*0.45f);
                            icon.a(frame.k_3/2f-icon.k_3/2f, frame.l_2*0.40f);
                            frame.b(icon);

                            ShadowLabel amountLabel=new ShadowLabel("x1", FontAsset.ROUNDS.createDefaultStyle());
                            amountLabel.c(frame.k_3, frame.l_2*0.15f);
                            amountLabel.d(icon.j_3-amountLabel.l_2);
                            amountLabel.a(2f, false, true);
                            amountLabel.c(1);
                            frame.b(amountLabel);

                            // spread the reward frames horizontally around the centre
                            frame.a(a_2.a(a_2.a(
                                    frame.i_3+(frame.k_3*0.675f*(i-(int)(len/2f))), frame.j_3, 0.5f, com.badlogic.gdx.math.e.E)
                            ));
                        }
                    }
                }))), a_2.a(1f), a_2.b(0f, 1f), a_2.a(0.1f), a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        M_();
                        d();
                        // Without an onFinish, dialog 0 from DialogManager gets w() instead.
                        if(onFinish!=null) onFinish.run();
                        else DialogManager.getDialog(0).w();
                    }
                })));
            }
        })));
    }

    @Override
    protected void onHide() {

    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float partialTicks) {
        super.a(batch, partialTicks);
        // Nothing is drawn before the effect exists or once b() reports true.
        if(particleEffect!=null && !particleEffect.b()) {
            particleEffect.a(batch);
        }
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        if(particleEffect!=null && !particleEffect.b()) {
            // The effect follows target every frame, using its i_3/j_3 plus m_2/n_2.
            particleEffect.a(target.i_3+target.m_2, target.j_3+target.n_2);
            particleEffect.a(delta);
        }
    }
}
