package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;

/**
 * Subclasses supply buildContent and onFinish. finish() ensures onFinish runs at most once per
 * instance.
 */
public abstract class Dialog extends com.badlogic.gdx.f.a.b.f {

    public boolean dismissed = false;
    public Dialog root;

    public ShowMode showMode;
    protected com.badlogic.gdx.f.a.b.b_2 background;
    protected com.badlogic.gdx.f.a.b.f panel;

    public Dialog(float width, float height) {
        this(width, height, ShowMode.OVERLAP);
    }
    public Dialog(float width, float height, ShowMode showMode) {
        this.showMode = showMode;
        c(ConstantHolder.ScreenSize.screenWidth, ConstantHolder.ScreenSize.screenHeight);
        root = this;
        u_2 = false;
        this.a(new com.badlogic.gdx.f.a.c.d());

        f_3 = com.badlogic.gdx.f.a.i.enabled;

        background = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.BACKGROUND_BLACK.getTexture());
        background.c(k_3, l_2);
        background.r_2.L = .75f;
        b(background);

        panel = new com.badlogic.gdx.f.a.b.f();
        panel.c(width, height);
        // Equal margins on both sides: a panel 60 wide in a 100-wide dialog sits at 20.
        panel.a(k_3 / 2 - panel.k_3 / 2, l_2 / 2 - panel.l_2 / 2);
        panel.a(new com.badlogic.gdx.f.a.c.d());
        b(panel);

    }

    public abstract void buildContent();

    public abstract void onFinish();

    private boolean finished;

    /**
     * Final so subclasses cannot bypass the once-only guard. Later calls do nothing.
     */
    public final void finish() {
        if (!finished) {
            finished = true;
            onFinish();
        }
    }

    @Override
    public boolean M_() {
        // DialogManager is told of the close before super.M_ runs, whatever super returns.
        DialogManager.onDialogClosed(this);
        return super.M_();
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
