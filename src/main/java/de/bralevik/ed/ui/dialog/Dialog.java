/*
 * Provides a modal layer: a screen-sized Table holding a 75%-opaque black overlay and a centered
 * panel of the requested size, which subclasses fill through buildContent. Closing goes through
 * hide(), then remove(), which tells DialogManager, then finish(), which the private finished flag
 * limits to one onFinish call.
 */
package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;

/**
 * Subclasses supply buildContent and may override onFinish. finish() ensures onFinish runs at most once per
 * instance.
 */
public abstract class Dialog extends com.badlogic.gdx.scenes.scene2d.ui.Table {

    public boolean dismissed = false;
    public Dialog root;

    public ShowMode showMode;
    protected com.badlogic.gdx.scenes.scene2d.ui.Image overlay;
    protected com.badlogic.gdx.scenes.scene2d.ui.Table panel;

    public Dialog(float width, float height) {
        this(width, height, ShowMode.OVERLAP);
    }
    /**
     * The ClickListener together with Touchable.enabled makes the full-screen dialog itself a hit
     * target, so touches outside the panel stop at it and do not reach actors beneath it. The
     * panel gets its own listener for the same purpose.
     */
    public Dialog(float width, float height, ShowMode showMode) {
        this.showMode = showMode;
        setSize(ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight);
        root = this;
        setTransform(false);
        this.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener());

        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

        overlay = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.BACKGROUND_BLACK.getTexture());
        overlay.setSize(getWidth(), getHeight());
        overlay.getColor().a = .75f;
        addActor(overlay);

        panel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        panel.setSize(width, height);
        // Centering example: on a 1000-wide screen, a 500-wide panel sits at x 250.
        panel.setPosition(getWidth() / 2 - panel.getWidth() / 2, getHeight() / 2 - panel.getHeight() / 2);
        panel.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener());
        addActor(panel);

    }

    protected abstract void buildContent();

    protected void onFinish() {}

    /**
     * Set on the first finish() call and never reset, so a second hide() or finish() skips
     * onFinish.
     */
    private boolean finished;

    public final void finish() {
        if (!finished) {
            finished = true;
            onFinish();
        }
    }

    protected boolean animating;

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Closes the dialog: removes it, then finish() runs onFinish. BaseDialog animates it first.
     */
    public void hide() {
        remove();
        finish();
    }

    @Override
    public boolean remove() {
        // DialogManager is told of the close before super.remove runs, whatever super returns.
        DialogManager.onDialogClosed(this);
        return super.remove();
    }

    public boolean getDismissed() {
        return dismissed;
    }


    public enum ShowMode {
        ALONE,
        FOREVER_ALONE,
        OVERLAP,
        REPLACE,
        REPLACE_ALL,
        OVERLAP_NO_FOLLOW,
        OVERLAP_NO_FOLLOW_EXCEPT_PREMIUM_QUESTION
    }

}
