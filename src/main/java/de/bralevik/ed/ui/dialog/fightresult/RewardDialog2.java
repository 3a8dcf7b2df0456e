/*
 * Provides the shared frame for reward dialogs: buildContent lays out a title, a content area
 * behind three rotating ray images, a footer and a continue label whose alpha starts at zero, then
 * plays an entry animation. Subclasses fill the content and footer tables through fillContent and
 * fillFooter, and may set the ray tints, entryScale, onFadedOut and onClosed before the content is
 * built. Once the continue label's tween completes, a click on the dialog calls hide, whose
 * timeline ends by removing the dialog and then running onClosed. animating stays true from
 * construction until the entry timeline completes and is set again when hide starts.
 */
package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.particle.CustomParticleEffect;

/**
 * buildContent, hide and draw are final, so subclasses only change what goes into the content and
 * footer tables.
 */
public abstract class RewardDialog2 extends Dialog
{
    //--------------------------------------------------------------------------
    //-------------------------------------------------- Fields
    //--------------------------------------------------------------------------
    protected Table content;
    /**
     * Both tables exist only once buildContent has created them, so subclasses use them inside
     * fillContent and fillFooter.
     */
    protected Table footer;

    /**
     * A null tint leaves the matching ray image with its default colour.
     */
    protected Color rayOneTint;
    protected Color rayTwoTint;
    protected Color rayThreeTint;
    /**
     * Runs after the hide timeline has removed the dialog.
     */
    protected Runnable onClosed;
    /**
     * Runs when the entry timeline completes, right after root's transform is switched off.
     */
    protected Runnable onFadedOut;
    /**
     * Effects are drawn after the dialog in draw and dropped once complete.
     */
    protected Array<CustomParticleEffect> particles = new Array<>();
    Table root;
    protected String title = "";
    protected String subtitle = "";
    /**
     * Used only as the delay of the continue label's tween, which itself lasts 1; the default is
     * 1.
     */
    protected float entryScale = 1;

    //--------------------------------------------------------------------------
    //-------------------------------------------------- Functions
    //--------------------------------------------------------------------------

    public RewardDialog2(ShowMode showMode)
    {
        // The dialog is sized to 80% of the screen width and 95% of its height.
        super(ConstantHolder.ScreenSize.screenWidth * 0.8f, ConstantHolder.ScreenSize.screenHeight * 0.95f, showMode);

        // Set here so the dialog counts as animating from construction until the entry timeline's
        // callback clears it.
        animating = true;

    }

    protected abstract void fillContent();
    protected abstract void fillFooter();

    @Override
    protected final void buildContent()
    {
        // The reward sound plays every time the content is built.
        SoundAsset.REWARD.play();


        // root takes the panel's full size and holds every built actor, so the entry animation
        // scales and moves them together.
        root = new Table();
        root.setSize(panel.getWidth(), panel.getHeight());
        panel.addActor(root);

        ShadowLabel txtTitle = new ShadowLabel(this.title, FontAsset.ROUNDS.createStyle(new Color(0xE3BF45FF)));
        // Layout example for a 1000-high root: the title takes y 900 to 1000, the 700-high content
        // background sits directly below at y 200 to 900, and the continue label spans y 20 to
        // 120.
        txtTitle.setSize(root.getWidth(), root.getHeight() * 0.1f);
        txtTitle.setPosition(0, root.getHeight() - txtTitle.getHeight());
        txtTitle.setAlignment(1);
        txtTitle.fitTextInBounds(1.5f, true, true);
        txtTitle.setOutlineColor(new Color(0xAF4F05FF));
        txtTitle.setShadow(new Color(0x852102FF), 0.002f, 0.002f, 0);
        root.addActor(txtTitle);

        Table contentBackground = new Table();
        contentBackground.setSize(root.getWidth() * 0.7f, root.getHeight() * 0.7f);
        contentBackground.setPosition(
                root.getWidth() / 2f - contentBackground.getWidth() / 2f,
                txtTitle.getY() - contentBackground.getHeight());
        root.addActor(contentBackground);

        Table rayPanel = new Table();
        // The ray panel is 1.3 times the content background and centred on it, so the rays stick
        // out by 15% of its size on each side.
        rayPanel.setSize(contentBackground.getWidth() * 1.3f, contentBackground.getHeight() * 1.3f);
        rayPanel.setPosition(contentBackground.getWidth() / 2f - rayPanel.getWidth() / 2f, contentBackground.getHeight() / 2f - rayPanel.getHeight() / 2f);
        contentBackground.addActor(rayPanel);

        Image rayThree = new Image(AtlasRegionAsset.RAY_THREE.getRegion());

        if (rayThreeTint != null)
        {
            rayThree.setColor(rayThreeTint);
        }
        ActorScaling.fitToParent(rayThree, rayPanel);

        // Origin 1 is the centre alignment, so each ray turns about its middle.
        rayThree.setOrigin(1);
        rayPanel.addActor(rayThree);

        // A zero-duration rotateBy finishes on each act and forever restarts it, giving half a
        // degree per frame, so the speed follows the frame rate.
        rayThree.addAction(Actions.forever(Actions.rotateBy(0.5f, 0)));

        Image rayTwo = new Image(AtlasRegionAsset.RAY_TWO.getRegion());

        if (rayTwoTint != null)
        {
            rayTwo.setColor(rayTwoTint);
        }
        ActorScaling.fitToParent(rayTwo, rayPanel);

        rayTwo.setOrigin(1);
        rayPanel.addActor(rayTwo);

        // The middle ray turns the other way from the other two; the rays are added three, two,
        // one, so rayOne is drawn on top.
        rayTwo.addAction(Actions.forever(Actions.rotateBy(-0.5f, 0)));

        Image rayOne = new Image(AtlasRegionAsset.RAY_ONE.getRegion());

        if (rayOneTint != null)
        {
            rayOne.setColor(rayOneTint);
        }
        ActorScaling.fitToParent(rayOne, rayPanel);

        rayOne.setOrigin(1);
        rayPanel.addActor(rayOne);

        rayOne.addAction(Actions.forever(Actions.rotateBy(0.5f, 0)));


        content = new Table();
        // content is 90% of the background and centred in it; it stays empty until fillContent
        // runs.
        content.setSize(contentBackground.getWidth() * 0.9f, contentBackground.getHeight() * 0.9f);
        content.setPosition(contentBackground.getWidth() / 2 - content.getWidth() / 2f, contentBackground.getHeight() * 0.5f - content.getHeight() * 0.5f);
        contentBackground.addActor(content);

        footer = new Table();
        footer.setSize(root.getWidth(), root.getHeight() * 0.25f);
        // The footer overlaps the bottom 15% of the content background; in the example above it is
        // 250 high and its top sits at 200 + 105 = 305.
        footer.setPosition(0, contentBackground.getY() + contentBackground.getHeight() * 0.15f - footer.getHeight());
        root.addActor(footer);
        // The footer is added after the content background and before the continue label, so its
        // actors draw above the content area and beneath the label.
        fillFooter();

        final ShadowLabel continueButton = new ShadowLabel(KeySet.LVLUP_CONTINUE.translate(), FontAsset.ROUNDS.createStyle(Color.WHITE));
        continueButton.setSize(root.getWidth() * 0.5f, root.getHeight() * 0.1f);
        continueButton.setPosition(root.getWidth() / 2 - continueButton.getWidth() / 2f, root.getHeight() * 0.02f);
        continueButton.fitTextInBounds(1.5f, true, true);
        continueButton.setAlignment(1);
        // The label starts fully transparent and only becomes visible through the tween below.
        continueButton.getColor().a = 0f;
        root.addActor(continueButton);

        // The click listener is added only when this tween completes, so clicks during the
        // entryScale delay and the tween itself do not close the dialog.
        aurelienribon.tweenengine.Tween continueButtonPulseTask = aurelienribon.tweenengine.Tween.to(continueButton, 11, 1f).delay(entryScale).target(1f);
        continueButtonPulseTask.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
        continueButtonPulseTask.setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int i, aurelienribon.tweenengine.BaseTween<?> source)
            {
                // The label's alpha then pulses between 0.6 and 1, taking 1.5 seconds per step,
                // for as long as the action runs.
                continueButton.addAction(Actions.forever(Actions.sequence(
                        Actions.alpha(0.6f, 1.5f),
                        Actions.alpha(1f, 1.5f))));

                // The listener sits on the dialog itself, so a click on the dialog closes it, not
                // just a click on the label.
                RewardDialog2.this.addListener(new SoundClickListener() {
                    @Override
                    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                        if (!event.isStopped()) {
                            super.clicked(event, x, y);
                            RewardDialog2.this.hide();
                            // Clearing all listeners after hide stops further clicks from starting
                            // hide again while the exit timeline runs.
                            RewardDialog2.this.clearListeners();
                        }
                    }
                });
            }
        });
        Main.actions.add(continueButtonPulseTask);

        // fillContent runs before the entry animation, so the subclass's actors are inside root
        // when it is scaled from 0 and grow with it.
        fillContent();

        // Capture the laid-out position before the call below moves root to the panel centre;
        // the second task moves it back to these values.
        final float targetX = root.getX();
        final float targetY = root.getY();

        // Transform must be on for root's scale to reach its children; it is switched off again
        // only in the entry callback, and only when onFadedOut is set.
        root.setTransform(true);
        root.setScale(0f);
        root.setPosition(this.panel.getWidth() / 2f, this.panel.getHeight() / 2f);

        aurelienribon.tweenengine.Timeline seq = aurelienribon.tweenengine.Timeline.createParallel();
        // Both tweens run in parallel over 0.3 with easeOutBack, which overshoots slightly before
        // settling: one takes root to 1 from the 0 set above, the other back to the captured
        // position.
        aurelienribon.tweenengine.Tween sequenceFirstTask = aurelienribon.tweenengine.Tween.to(root, 4, 0.3f).target(1f);

        sequenceFirstTask.ease(aurelienribon.tweenengine.TweenEquations.easeOutBack);
        seq.push(sequenceFirstTask);

        aurelienribon.tweenengine.Tween sequenceSecondTask = aurelienribon.tweenengine.Tween.to(root, 1, 0.3f).target(targetX, targetY);
        sequenceSecondTask.ease(aurelienribon.tweenengine.TweenEquations.easeOutBack);
        sequenceSecondTask.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
        sequenceSecondTask.setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int i, aurelienribon.tweenengine.BaseTween<?> source)
            {
                // This marks the end of the entry; when onFadedOut is null, root keeps its
                // transform switched on.
                animating = false;

                if (onFadedOut != null)
                {
                    root.setTransform(false);
                    onFadedOut.run();
                }
            }
        });

        seq.push(sequenceSecondTask);

        Main.actions.add(seq);
    }

    @Override
    public final void hide()
    {
        // The exit sets animating again and turns on the panel's transform so the panel tweens
        // below reach its children.
        animating = true;

        panel.setTransform(true);

        // The overlay task takes duration * 1.5, so 0.75 for 0.5, and starts after the two
        // panel tasks.
        float duration = 0.5f;

        aurelienribon.tweenengine.Timeline seq = aurelienribon.tweenengine.Timeline.createParallel();
        // The two panel tweens target 0 and the centre of the screen.
        seq.push(aurelienribon.tweenengine.Tween.to(panel, 4, duration).target(0));
        seq.push(aurelienribon.tweenengine.Tween.to(panel, 1, duration).target(
                ConstantHolder.ScreenSize.screenWidth / 2f,
                ConstantHolder.ScreenSize.screenHeight / 2f
        ));

        // Only this tween carries the completion callback, so removal and onClosed wait for it
        // rather than for the panel tweens.
        aurelienribon.tweenengine.Tween lastTask = aurelienribon.tweenengine.Tween.to(overlay, 11, duration * 1.5f).target(0);
        lastTask.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
        lastTask.setCallback(new aurelienribon.tweenengine.TweenCallback()
        {
            @Override
            public void onEvent(int i, aurelienribon.tweenengine.BaseTween<?> source)
            {
                // remove() runs before onClosed, so onClosed is only called once remove() has been run.
                remove();

                if (onClosed != null)
                {
                    onClosed.run();
                }
            }
        });
        seq.push(lastTask);

        Main.actions.add(seq);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha)
    {
        // The base dialog draws first, so the particle effects appear over it; each effect
        // advances by the frame's delta time as it draws.
        super.draw(batch, parentAlpha);

        // draw the particle effects and drop the finished ones
        for(int i = 0; i < particles.size; i++) {
            CustomParticleEffect pe = particles.get(i);
            pe.draw (batch, Gdx.graphics.getDeltaTime ());

            if (pe.isComplete()) {
                // Removing index i shifts the next effect into slot i, so i is decremented to
                // avoid skipping it.
                particles.removeIndex(i);
                i--;
            }
        }

    }

}
