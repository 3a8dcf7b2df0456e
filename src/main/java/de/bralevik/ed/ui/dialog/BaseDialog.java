package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasNinePatchAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

/**
 * Pergament popup with a close button.
 */
public abstract class BaseDialog extends Dialog {

    /**
     * animating stays true from here until the intro tween completes, and hide() sets it true again.
     */
    public BaseDialog(float width, float height, ShowMode mode) {
        super(width, height, mode);
        animating = true;

        com.badlogic.gdx.graphics.g2d.NinePatch patch = new com.badlogic.gdx.graphics.g2d.NinePatch(AtlasNinePatchAsset.PERGAMENT_ROLL.getPatch());
        patch.scale(2, 2);
        background = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(patch);
        com.badlogic.gdx.scenes.scene2d.ui.Image backgroundImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(background);
        backgroundImage.setSize(panel.getWidth(), panel.getHeight());
        panel.setOrigin(1);
        panel.setPosition(panel.getX(), -panel.getHeight());  // start below the screen
        panel.getColor().a = 0; // start transparent
        panel.addActor(backgroundImage);

        overlay.getColor().a = 0; // start transparent

        // Built inside a Runnable, so BaseDialog.this.getHeight() and panel.getHeight() are read when it runs, not
        // during construction.
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
            @Override
            public void run() {
                aurelienribon.tweenengine.Timeline sequence = aurelienribon.tweenengine.Timeline.createParallel();
                // The target is getHeight() / 2 - panel.getHeight() / 2: with 1080 and 918, panel ends at 81.
                aurelienribon.tweenengine.Tween moveIn = aurelienribon.tweenengine.Tween.to(BaseDialog.this.panel, 3, 0.5f).target(BaseDialog.this.getHeight() / 2f - BaseDialog.this.panel.getHeight() / 2f);
                moveIn.ease(aurelienribon.tweenengine.equations.Back.OUT);
                sequence = sequence.push(moveIn);
                aurelienribon.tweenengine.Tween popupFadeIn = aurelienribon.tweenengine.Tween.to(BaseDialog.this.panel, 11, 0.2f).target(1.0f);
                popupFadeIn.ease(aurelienribon.tweenengine.equations.Linear.INOUT);
                sequence = sequence.push(popupFadeIn);
                // The overlay stops at 0.75 while panel goes to 1.0.
                aurelienribon.tweenengine.Tween overlayFadeIn = aurelienribon.tweenengine.Tween.to(BaseDialog.this.overlay, 11, 0.2f).target(0.75f);
                overlayFadeIn.ease(aurelienribon.tweenengine.equations.Linear.INOUT);
                aurelienribon.tweenengine.BaseTween tween = sequence.push(overlayFadeIn);
                tween.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
                tween.setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        BaseDialog.this.animating = false;
                    }
                });
                Main.actions.add(tween);
            }
        }));

        contentTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        contentTable.setSize(panel.getWidth() - (patch.getLeftWidth() * 0.225f) - (patch.getRightWidth() * 0.25f), panel.getHeight() - (patch.getTopHeight() * 0.35f) - (patch.getBottomHeight() * 0.3f)); // inset by the nine-patch borders
        // The left inset matches the 0.225 * patch.getLeftWidth() taken off the width, the bottom inset the 0.3
        // * patch.getBottomHeight() taken off the height.
        contentTable.setPosition(patch.getLeftWidth() * 0.225f, patch.getBottomHeight() * 0.3f);
        panel.addActor(contentTable);

        EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_CONTENT_HOLDER, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                // args[0] must be a com.badlogic.gdx.scenes.scene2d.Touchable or the cast throws.
                com.badlogic.gdx.scenes.scene2d.Touchable newTouchable = (com.badlogic.gdx.scenes.scene2d.Touchable) args[0];
                contentTable.setTouchable(newTouchable);
            }
        }, true);

        // add the close button
        closeButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CLOSE.getRegion());
        closeButton.setName("exit");
        ActorScaling.fitToBounds(closeButton, patch.getRightWidth() * 0.75f, patch.getTopHeight() * 0.75f);
        // Offset by 0.75 of its own size from panel's top right, so a quarter of it reaches past panel.getWidth()
        // and panel.getHeight().
        closeButton.setPosition(panel.getWidth() - closeButton.getWidth() * 0.75f, panel.getHeight() - closeButton.getHeight() * 0.75f);
        closeButton.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                BaseDialog.this.root.hide();
            }
        });

        panel.addActor(closeButton);
    }

    public BaseDialog(com.badlogic.gdx.math.Vector2 size, ShowMode mode){
        this(size.x, size.y, mode);
    }

    public BaseDialog(float width, float height) {
        this(width, height, ShowMode.OVERLAP);
    }

    /**
     * Null means no extra action; setOnClose replaces any earlier runnable rather than chaining
     * it.
     */
    protected Runnable closeAction = null;

    protected com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable background;
    protected com.badlogic.gdx.scenes.scene2d.ui.Table contentTable;
    protected com.badlogic.gdx.scenes.scene2d.ui.Image closeButton;

    @Override
    public void hide() {
        animating = true;
        aurelienribon.tweenengine.Timeline sequence = aurelienribon.tweenengine.Timeline.createParallel();
        // Ends at -panel.getHeight(), the same place the intro starts from.
        aurelienribon.tweenengine.Tween moveOut = aurelienribon.tweenengine.Tween.to(this.panel, 3, 0.5f).target(-this.panel.getHeight());
        moveOut.ease(aurelienribon.tweenengine.TweenEquations.easeInBack);
        sequence = sequence.push(moveOut);
        aurelienribon.tweenengine.Tween popupFadeOut = aurelienribon.tweenengine.Tween.to(this.panel, 11, 0.2f).delay(0.3f).target(0f);
        popupFadeOut.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
        sequence = sequence.push(popupFadeOut);
        aurelienribon.tweenengine.Tween overlayFadeOut = aurelienribon.tweenengine.Tween.to(this.overlay, 11, 0.2f).delay(0.3f).target(0f);
        overlayFadeOut.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
        aurelienribon.tweenengine.BaseTween tween = sequence.push(overlayFadeOut);
        tween.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
        tween.setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                // closeAction runs only after remove() and finish(), once the whole tween has finished.
                BaseDialog.this.remove();
                BaseDialog.this.finish();
                if (closeAction != null)
                    closeAction.run();
            }
        });
        Main.actions.add(tween);
    }

    public final void disableClose() {
        closeButton.setVisible(false);
    }

    public final boolean isCloseShown() {
        return closeButton.isVisible();
    }

    public final void setOnClose(Runnable runnable) {
        closeAction = runnable;
    }
}
