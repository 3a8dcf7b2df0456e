/*
 * Base for the full-screen trap overlays. The constructor dims the screen and shows the trap with
 * a rotating ray, a shader-driven timer bar and a rounds count, then listens for clicks. Each
 * click uses up a round; using the last stops the countdown sound, runs onComplete and removes the
 * stage. The counter bar's act() advances elapsed, and an action on the trap compares it with
 * targetTime every 0.25 s; once reached, the table is cleared and the subclass's start() plays the
 * trap instead.
 */
package de.bralevik.ed.trap;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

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

abstract class TrapDefuseStage extends com.badlogic.gdx.scenes.scene2d.ui.Table {

    /**
     * Declared above targetTime because that field's initializer reads this value.
     */
    int duration = 20;
    private int roundsLeft = 3;
    /**
     * Drawn once per instance between duration / 10 and duration / 5; with duration 20, that is 2
     * to 4 seconds.
     */
    private float targetTime = com.badlogic.gdx.math.MathUtils.random(duration / 10f, duration / 5f);
    /**
     * Seconds the counter bar has been acted; it stops growing once clear() takes the bar off the
     * table.
     */
    private float elapsed = 0.0f;
    private Runnable onComplete;
    private ShadowLabel roundsLabel;

    protected TrapDefuseStage(Runnable runnable) {
        this.onComplete = runnable;
        setSize(ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight);
        if (!TutorialPhase.START.isCompleted()) {
            SoundAsset.COUNTDOWN.playAtVolumeOrLoop(1.0f, true);
        }
        Image background = new Image(TextureAsset.BACKGROUND_BLACK.getTexture());
        background.setSize(getWidth(), getHeight());
        // The 75% opaque black dims whatever lies behind the overlay.
        background.getColor().a = 0.75f;
        addActor(background);
        final Image ray = new Image(AtlasRegionAsset.RAY_ONE.getRegion());
        ray.setColor(com.badlogic.gdx.graphics.Color.BLUE);
        ActorScaling.fitToParent(ray, this);
        ray.setOrigin(1);
        ray.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            @Override
            public boolean act(float delta) {
                // One degree per frame, so the speed follows the frame rate; returning false keeps
                // the action running.
                ray.rotateBy(1.0f);
                return false;
            }
        });
        addActor(ray);
        final Image trap = new Image(AtlasRegionAsset.TRAP.getRegion());
        ActorScaling.fitToBounds(trap, getWidth() * 0.6f, getHeight() * 0.45f);
        trap.setPosition(getWidth() / 2 - (trap.getWidth()) / 2, getHeight() / 2 - trap.getHeight() / 2);
        addActor(trap);
        final ShaderProgram timerShader = ShaderAsset.TRAP_TIMER.getShader();
        // the shader fills the bar by the share of the target time that has elapsed
        Image counterBar = new Image(TextureAsset.COUNTER_BAR.getTexture()) {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // With a SpriteBatch, setShader flushes and binds the program, so the uniform set
                // after it reaches the shader used for this image; a targetTime of 3 and an
                // elapsed of 1.5 give progress 0.5.
                batch.setShader(timerShader);
                timerShader.setUniformf("progress", com.badlogic.gdx.math.MathUtils.clamp(elapsed / targetTime, 0, 1));
                super.draw(batch, parentAlpha);
                // Restoring the default shader keeps later actors from drawing with the timer
                // shader.
                batch.setShader(null);
            }

            @Override
            public void act(float delta) {
                super.act(delta);
                // elapsed is the stage's field, so this bar's act() is what drives the timer.
                elapsed += delta;
            }
        };
        ActorScaling.fitToBounds(counterBar, trap.getHeight() * 0.7f, trap.getHeight() * 0.7f);
        counterBar.setPosition(trap.getWidth() / 2 - counterBar.getWidth() / 2 + trap.getX(), trap.getHeight() / 2 - counterBar.getHeight() / 2 + trap.getY());
        addActor(counterBar);
        roundsLabel = new ShadowLabel(String.valueOf(roundsLeft), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.GOLD));
        roundsLabel.setSize(counterBar.getWidth() * 0.5f, counterBar.getHeight() * 0.5f);
        roundsLabel.setAlignment(1);
        roundsLabel.setPosition(counterBar.getX() + counterBar.getHeight() / 2 - roundsLabel.getHeight() / 2, counterBar.getY() + counterBar.getHeight() / 2 - roundsLabel.getHeight() / 2);
        LabelScaler.fitToBounds(roundsLabel);
        addActor(roundsLabel);
        // every click defuses one round; the last one completes the trap
        addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                roundsLeft--;
                // Using <= also completes when setRoundsLeft has put the count at 0 or below;
                // after setRoundsLeft(1), the next click defuses.
                if (roundsLeft <= 0) {
                    SoundAsset.COUNTDOWN.stopAll();
                    if (TrapDefuseStage.this.onComplete != null) {
                        TrapDefuseStage.this.onComplete.run();
                    }
                    TrapDefuseStage.this.remove();

                } else {
                    roundsLabel.setText(String.valueOf(roundsLeft));
                }
            }
        });

        // Hands the rounds label to subscribers of this event type.
        EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_BOMB_NUM, roundsLabel);

        ShadowLabel defuseLabel = new ShadowLabel(KeySet.TRAP_DEFUSE.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        defuseLabel.setSize(getWidth(), getHeight() * 0.05f);
        defuseLabel.setAlignment(1);
        LabelScaler.fitToBounds(defuseLabel);
        // A full-width strip 5% of the height tall, placed 7.5% of the height above the bottom.
        defuseLabel.setY(getHeight() * 0.075f);

        addActor(defuseLabel);

        // once the timer has run out, the trap itself starts
        trap.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.25f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
            @Override
            public void run() {
                // Checked every 0.25 s, so a targetTime of 2.6 is noticed at the 2.75 s check.
                if (elapsed >= targetTime) {
                    SoundAsset.COUNTDOWN.stopAll();
                    // clear() removes every child, action and listener, including the defuse click
                    // listener and this trap actor, so clicks stop counting rounds and this check
                    // never runs again.
                    clear();
                    start();
                    // The new listener has no clicked override, so clicks reach it but change no
                    // rounds.
                    addListener(new SoundClickListener());
                    setTouchable(Touchable.enabled);
                }
            }
        }))));
        setTouchable(Touchable.enabled);
    }

    /**
     * Called from the timer check after clear() has emptied the table, so implementations build on
     * an empty stage and handle their own removal, since onComplete runs only on a defuse.
     */
    protected abstract void start();

    public void setRoundsLeft(int roundsLeft) {
        // Does not check for 0 itself; a value of 0 or less completes the defuse on the next
        // click.
        this.roundsLeft = roundsLeft;
        roundsLabel.setText(String.valueOf(roundsLeft));
    }

    public float getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(float targetTime){
        // Read by both the bar's progress and the 0.25 s check; setting it below getElapsed()
        // makes the trap go off at the next check.
        this.targetTime = targetTime;
    }

    public float getElapsed() {
        return elapsed;
    }

    /**
     * Ends a trap that went off once its effect has played: the stage removes itself without
     * onComplete, which only a defuse runs.
     */
    protected final void finish() {
        remove();
    }
}
