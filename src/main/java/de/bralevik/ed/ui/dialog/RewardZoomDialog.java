/*
 * Plays a reward animation over the whole screen. buildContent moves the content into the dialog
 * at its old stage position, then runs a sequence that starts a particle effect, moves the content
 * to the centre while scaling it up, plays a sound and queues a closing sequence on the dialog.
 * act and draw update and draw the particles at the content's centre until the effect completes.
 * The closing sequence waits for the particles, pauses, fades out, removes the dialog, and then
 * either runs onFinish or hides the top dialog in DialogManager.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Interpolation;

import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.particle.CustomParticleEffect;

public final class RewardZoomDialog extends Dialog {
    private final Actor content;
    /**
     * Must be set before the closing step runs to replace the default of hiding the top dialog.
     */
    public Runnable onFinish;
    /**
     * Stays null until the first step of the sequence built in buildContent runs, so every use checks for
     * null.
     */
    private CustomParticleEffect particles = null;
    /**
     * Read once in buildContent when the sequence is created, so it has to be set before the dialog is
     * shown.
     */
    float scale = 2f;

    public RewardZoomDialog(Actor content) {
        // Covers the whole screen.
        super(ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight);
        this.content = content;
    }

    @Override
    protected final void buildContent() {
        // Taken before this.content is added to the dialog, so the content starts from where it
        // was before.
        com.badlogic.gdx.math.Vector2 origin = TimeUtil.stageOrigin(this.content);
        addActor(this.content);
        this.content.setPosition(origin.x, origin.y);
        // 1 puts the origin at the centre, so the scaling grows around it and act places the
        // particles there. scaleBy adds to the current scale: with the default of 2, content at
        // scale 1 ends at 3.
        this.content.setOrigin(1);
        // Start the particles, move the content to the centre while scaling it up, then wait for the effect and fade out
        this.content.addAction(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public final void run() {
                RewardZoomDialog.this.particles = ParticleAsset.UNLOCK_NO_LOCK.createEffect();
                // The effect lasts 2.53 seconds, so the closing sequence waits about that long
                // before its one-second delay and fade.
                RewardZoomDialog.this.particles.setDuration(2.53f);
            }
        }), Actions.parallel(Actions.moveToAligned(RewardZoomDialog.this.getWidth() / 2.0f, RewardZoomDialog.this.getHeight() / 2.0f, com.badlogic.gdx.utils.Align.center, 1.0f, Interpolation.pow4Out), Actions.scaleBy(RewardZoomDialog.this.scale, RewardZoomDialog.this.scale, 1.0f, Interpolation.circle)), Actions.run(new Runnable() {
            @Override
            public final void run() {
                // Runs only after the move and the scaling have finished.
                SoundAsset.REWARD.play();
                RewardZoomDialog.this.addAction(Actions.sequence(new com.badlogic.gdx.scenes.scene2d.Action() {
                    @Override
                    public final boolean act(float delta) {
                        // Completes only when the effect exists and has finished, so the fade and
                        // closing steps after it wait for the particles.
                        return RewardZoomDialog.this.particles != null && RewardZoomDialog.this.particles.isComplete();
                    }
                }, Actions.delay(1.0f), Actions.alpha(0.0f, 1.0f), Actions.delay(0.1f), Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                        RewardZoomDialog.this.remove();
                        // Without onFinish, the dialog that showed this one (now the top one in
                        // DialogManager) is hidden.
                        if (RewardZoomDialog.this.onFinish != null) {
                            RewardZoomDialog.this.onFinish.run();
                        } else {
                            DialogManager.getDialog(DialogManager.getCount() - 1).hide();
                        }
                    }
                })));
            }
        })));
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Drawn after the dialog's own children so the effect is on top of the content; drawing
        // stops once it completes.
        if (this.particles != null && !this.particles.isComplete()) {
            this.particles.draw(batch);
        }
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        if (this.particles != null && !this.particles.isComplete()) {
            // Moved every frame so the effect follows the content while it travels and scales.
            this.particles.setPosition(this.content.getX() + this.content.getOriginX(), this.content.getY() + this.content.getOriginY());
            this.particles.update(delta);
        }
    }

    @Override
    protected final void onFinish() {
    }
}
