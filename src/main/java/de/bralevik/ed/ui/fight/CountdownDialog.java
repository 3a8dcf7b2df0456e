/*
 * Shows a three-two-one countdown over a dimmed backdrop and runs a callback when it ends. Both
 * constructors size the table, disable touch and build the backdrop and a hidden digit image. Each
 * frame, act lowers timer, at double speed when fastCountdown is set. Each time timer falls to
 * step, act plays that step's tweens and decrements step. Tweens are queued in Main.actions rather
 * than on the actor, and the last tween's completion callback runs onFinish and removes the
 * dialog.
 */
package de.bralevik.ed.ui.fight;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.util.ActorScaling;

public final class CountdownDialog extends Table {

    /**
     * Makes timer fall twice as fast in act. The Table constructor always sets it to true; the
     * Stage constructor takes it from its argument.
     */
    public boolean fastCountdown;

    Runnable onFinish;

    private Image countdownImage;

    /**
     * Starts just above 3, so step 3 fires once 0.1 s has passed (0.05 s when fast) rather than on
     * the first frame. With fast off, the digits appear at about 0.1, 1.1 and 2.1 s; with it on,
     * at 0.05, 0.55 and 1.05 s.
     */
    private float timer = 3.1f;

    /**
     * Next digit to show, compared against timer in act and decremented after each match.
     */
    private int step = 3;

    public CountdownDialog(Table parent, Runnable finish) {
        super();
        setSize(parent.getWidth(), parent.getHeight());
        setTouchable(Touchable.disabled);
        onFinish = finish;
        fastCountdown = true;
        buildCountdown();
    }

    public CountdownDialog(Stage stage, Runnable finish, boolean fast) {
        super();
        setSize(stage.getViewport().getWorldWidth(), stage.getViewport().getWorldHeight());
        setTouchable(Touchable.disabled);
        onFinish = finish;
        fastCountdown = fast;
        buildCountdown();
    }

    private void buildCountdown() {
        Image background = new Image(TextureAsset.BACKGROUND_BLACK
                .getTexture());
        background.setSize(getWidth(), getHeight());
        background.getColor().a = 0.75f;
        addActor(background);

        countdownImage = new Image(
                AtlasRegionAsset.COUNTDOWN_3.getRegion());
        // The image is fitted into a box half the dialog's width and height, then centred. Its
        // size is not changed again when the digit's drawable is swapped.
        ActorScaling.fitToBounds(countdownImage, getWidth() / 2.f, getHeight() / 2.f);
        countdownImage.setPosition(getWidth() / 2.f - countdownImage.getWidth() / 2.f, getHeight()
                / 2.f - countdownImage.getHeight() / 2.f);
        // Stays hidden until step 3 fires.
        countdownImage.setVisible(false);
        addActor(countdownImage);
    }

    @Override
    public final void act(float delta) {
        if (fastCountdown)
            timer -= delta * 2;
        else
            timer -= delta;

        // Steps below 1 match no case in the switch, so after the last digit only step keeps
        // decreasing.
        if (timer <= step) {
            switch (step) {
                case 3:
                    playStepAnimation();
                    break;
                case 2:
                    playStepAnimation();

                    // The drawable is swapped after playStepAnimation has placed the image. The
                    // actor keeps its size, so the centring computed there still holds.
                    countdownImage
                            .setDrawable(new TextureRegionDrawable(AtlasRegionAsset.COUNTDOWN_2
                                    .getRegion()));
                    break;
                case 1:
                    // Same start state as playStepAnimation: the image is five times larger and
                    // offset so the enlarged image is centred. With a dialog 800 wide and an image
                    // 100 wide, x is 400 - 250 = 150, and moveTween takes it back to 400 - 50 =
                    // 350.
                    countdownImage.setVisible(false);
                    countdownImage.setScale(5);
                    // The factor 5 here matches setScale(5) above, so change both together.
                    countdownImage.setPosition(getWidth()/2f - (countdownImage.getWidth()*5)/2f, getHeight() / 2.f - (countdownImage.getHeight()*5)/2f);
                    countdownImage.setVisible(true);

                    // scale and move back into the center in parallel, then fade out
                    aurelienribon.tweenengine.Timeline sequence = aurelienribon.tweenengine.Timeline.createSequence().beginParallel();
                    Tween scaleTween = Tween.to(countdownImage, 4, .4f).target(1f);
                    scaleTween.ease(aurelienribon.tweenengine.TweenEquations.easeOutBack);
                    Tween moveTween = Tween.to(countdownImage, 1, .4f)
                            .target(getWidth() / 2.f - countdownImage.getWidth() / 2.f,
                                    getHeight() / 2.f - countdownImage.getHeight() / 2.f);
                    moveTween.ease(aurelienribon.tweenengine.TweenEquations.easeOutBack);
                    aurelienribon.tweenengine.Timeline duration = sequence.push(scaleTween).push(moveTween).end();
                    // fadeTween is pushed after the parallel group, so it starts when that group
                    // ends, plus its own 0.4 s delay. Only its completion ends the countdown.
                    Tween fadeTween = Tween.to(countdownImage, 11, .3f).target(0f).delay(.4f);
                    fadeTween.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
                    fadeTween.setCallback(new aurelienribon.tweenengine.TweenCallback() {
                        @Override
                        public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                            // onFinish may be null, and remove() runs in either case.
                            if (onFinish != null) {
                                onFinish.run();
                            }
                            remove();
                        }
                    });

                    // The parallel group and fadeTween go to Main.actions as one timeline.
                    Main.actions.add(duration.push(fadeTween));
                    countdownImage.setDrawable(new TextureRegionDrawable(
                            AtlasRegionAsset.COUNTDOWN_1.getRegion()));
                    break;

            }
            step--;
        }
    }

    /**
     * Shared start for digits 3 and 2. It builds a 0.4 s parallel timeline of scaleTween and
     * moveTween with no fade and no callback, so the image stays shown until the next step changes
     * it.
     */
    private void playStepAnimation() {
        countdownImage.setVisible(false);
        countdownImage.setScale(5);
        // The factor 5 here matches setScale(5) above, so change both together.
        countdownImage.setPosition(getWidth()/2f - (countdownImage.getWidth()*5)/2f, getHeight() / 2.f - (countdownImage.getHeight()*5)/2f);
        countdownImage.setVisible(true);
        aurelienribon.tweenengine.Timeline sequence = aurelienribon.tweenengine.Timeline.createParallel();
        Tween scaleTween = Tween.to(countdownImage, 4, .4f).target(1f);
        scaleTween.ease(aurelienribon.tweenengine.TweenEquations.easeOutBack);
        Tween moveTween = Tween.to(countdownImage, 1, .4f)
                .target(getWidth() / 2.f - countdownImage.getWidth() / 2.f,
                        getHeight() / 2.f - countdownImage.getHeight() / 2.f);
        moveTween.ease(aurelienribon.tweenengine.TweenEquations.easeOutBack);
        aurelienribon.tweenengine.Timeline duration = sequence.push(scaleTween).push(moveTween);

        Main.actions.add(duration);
    }
}
