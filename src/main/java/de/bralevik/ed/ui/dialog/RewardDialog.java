/*
 * Plays a reward reveal across the full screen. target is reparented onto this dialog at the
 * position given by TimeUtil.stageOrigin, and a particle effect is created. target then flies to
 * the centre while growing. After that move a sound plays, and two branches run in parallel: one
 * waits for the effect to complete, and the other, half a second in, swaps target for one frame
 * per skill that slides sideways. Once both are done the dialog waits a second, fades out over a
 * second, removes and clears itself, and runs the finish step. act and draw advance and render the
 * effect only while it exists and is incomplete.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.particle.CustomParticleEffect;

/**
 * Shows reward frames around target, one per skill, then ends by calling onFinish or, if it is
 * null, by calling hide() on DialogManager.getDialog(0).
 */
public final class RewardDialog extends  Dialog {
    private final com.badlogic.gdx.scenes.scene2d.Actor target;
    /**
     * Its length decides how many frames appear; an empty array leaves the screen empty after
     * target is removed.
     */
    private ItemData.SkillItems[] skills;

    private CustomParticleEffect particleEffect=null;
    /**
     * scaleBy adds this to target's scale, so a target at scale 1 ends at scale 3; the frames use
     * the same factor so they match that grown size.
     */
    private float particleScale=2f;

    /**
     * Assigned by callers before the reveal ends; while it is null the fallback hides dialog 0.
     */
    public Runnable onFinish;
    public RewardDialog(com.badlogic.gdx.scenes.scene2d.Actor target, ItemData.SkillItems[] skills) {
        super(ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight);
        this.target=target;
        this.skills=skills;
    }

    @Override
    protected void buildContent() {
        com.badlogic.gdx.math.Vector2 origin=TimeUtil.stageOrigin(target);
        addActor(target);
        target.setPosition(origin.x, origin.y);
        // Align.center, so the scaling grows target around its middle instead of its corner.
        target.setOrigin(1);
        target.addAction(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                particleEffect=ParticleAsset.UNLOCK_NO_LOCK.createEffect();
                particleEffect.scaleEffect(2.53f);
            }
        }), Actions.parallel(Actions.moveToAligned(getWidth()/2f, getHeight()/2f, com.badlogic.gdx.utils.Align.center, 1f, com.badlogic.gdx.math.Interpolation.pow4Out),
                Actions.scaleBy(particleScale, particleScale, 1f, com.badlogic.gdx.math.Interpolation.circle)), Actions.run(new Runnable() {
            @Override
            public void run() {
                SoundAsset.REWARD.play();
                addAction(Actions.sequence(Actions.parallel(new com.badlogic.gdx.scenes.scene2d.Action() {
                    @Override
                    public boolean act(float delta) {
                        // This action completes only once the effect reports isComplete(), which
                        // holds the parallel branch open until then.
                        return particleEffect!=null && particleEffect.isComplete();
                    }
                }, Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // target leaves the stage here, but its unscaled position and size are
                        // still read below to place the frames.
                        target.remove();
                        float scaleTo=1f+particleScale;
                        int len=skills.length;
                        // Each frame slides by 0.675 frame widths times (i - (int)(len/2)). For
                        // len 3 the offsets are -1, 0, 1; for len 4 they are -2, -1, 0, 1, so even
                        // counts lean one step left.
                        for (int i = 0; i < len; i++) {
                            com.badlogic.gdx.scenes.scene2d.ui.Table frame=new com.badlogic.gdx.scenes.scene2d.ui.Table();
                            // getWidth() ignores scale, so the frame grows the unscaled box about
                            // its centre. With target at x 200 and width 100, the frame is 300
                            // wide at x = 200 - 100 = 100.
                            frame.setBounds(target.getX()-((target.getWidth() * scaleTo)-target.getWidth())/2f, target.getY()-((target.getHeight() * scaleTo)-target.getHeight())/2f, target.getWidth() * scaleTo, target.getHeight() * scaleTo);
                            addActor(frame);
                            com.badlogic.gdx.scenes.scene2d.ui.Image icon=new com.badlogic.gdx.scenes.scene2d.ui.Image(skills[i].icon.getRegion());
                            ActorScaling.fitToBounds(icon, frame.getWidth()*0.8f, frame.getHeight()*0.45f);
                            // The icon is fitted into 80% by 45% of the frame with its bottom at
                            // 40% of the height; the label fills the 15% directly below it.
                            icon.setPosition(frame.getWidth()/2f-icon.getWidth()/2f, frame.getHeight()*0.40f);
                            frame.addActor(icon);

                            // Every frame shows "x1"; the label does not depend on the skill.
                            ShadowLabel amountLabel=new ShadowLabel("x1", FontAsset.ROUNDS.createDefaultStyle());
                            amountLabel.setSize(frame.getWidth(), frame.getHeight()*0.15f);
                            amountLabel.setY(icon.getY()-amountLabel.getHeight());
                            amountLabel.fitTextInBounds(2f, false, true);
                            amountLabel.setAlignment(1);
                            frame.addActor(amountLabel);

                            // spread the reward frames horizontally around the centre
                            frame.addAction(Actions.sequence(Actions.moveTo(
                                    frame.getX()+(frame.getWidth()*0.675f*(i-(int)(len/2f))), frame.getY(), 0.5f, com.badlogic.gdx.math.Interpolation.circle)
                            ));
                        }
                    }
                }))), Actions.delay(1f), Actions.alpha(0f, 1f), Actions.delay(0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                        clear();
                        // Without an onFinish, dialog 0 from DialogManager gets hide() instead.
                        if(onFinish!=null) onFinish.run();
                        else DialogManager.getDialog(0).hide();
                    }
                })));
            }
        })));
    }

    @Override
    protected void onFinish() {

    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float partialTicks) {
        super.draw(batch, partialTicks);
        // Nothing is drawn before the effect exists or once isComplete() reports true.
        if(particleEffect!=null && !particleEffect.isComplete()) {
            particleEffect.draw(batch);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(particleEffect!=null && !particleEffect.isComplete()) {
            // The effect follows target every frame, using its getX()/getY() plus getOriginX()/getOriginY().
            particleEffect.setPosition(target.getX()+target.getOriginX(), target.getY()+target.getOriginY());
            // The effect only advances while incomplete, so once it finishes it stops updating
            // along with stopping drawing.
            particleEffect.update(delta);
        }
    }
}
