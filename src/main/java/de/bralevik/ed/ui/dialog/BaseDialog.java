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
     * S stays true from here until the intro tween completes, and r() sets it true again.
     */
    public BaseDialog(float width, float height, ShowMode mode) {
        super(width, height, mode);
        S = true;

        com.badlogic.gdx.graphics.g2d.f patch = new com.badlogic.gdx.graphics.g2d.f(AtlasNinePatchAsset.PERGAMENT_ROLL.getPatch());
        patch.a(2, 2);
        background = new com.badlogic.gdx.f.a.c.i(patch);
        com.badlogic.gdx.f.a.b.b_2 backgroundImage = new com.badlogic.gdx.f.a.b.b_2(background);
        backgroundImage.c(Q.k_3, Q.l_2);
        Q.a(1);
        Q.a(Q.i_3, -Q.l_2);  // start below the screen
        Q.r_2.L = 0; // start transparent
        Q.b(backgroundImage);

        R.r_2.L = 0; // start transparent

        // Built inside a Runnable, so BaseDialog.this.l_2 and Q.l_2 are read when it runs, not
        // during construction.
        a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                a.a.c_2 sequence = a.a.c_2.k();
                // The target is l_2 / 2 - Q.l_2 / 2: with 1080 and 918, Q ends at 81.
                a.a.d moveIn = a.a.d.a(BaseDialog.this.Q, 3, 0.5f).e(BaseDialog.this.l_2 / 2f - BaseDialog.this.Q.l_2 / 2f);
                moveIn.n = a.a.a.a_2.b;
                sequence = sequence.a(moveIn);
                a.a.d popupFadeIn = a.a.d.a(BaseDialog.this.Q, 11, 0.2f).e(1.0f);
                popupFadeIn.n = a.a.a.g.a;
                sequence = sequence.a(popupFadeIn);
                // The overlay stops at 0.75 while Q goes to 1.0.
                a.a.d overlayFadeIn = a.a.d.a(BaseDialog.this.R, 11, 0.2f).e(0.75f);
                overlayFadeIn.n = a.a.a.g.a;
                a.a.a_2 tween = sequence.a(overlayFadeIn);
                tween.i = 8;
                tween.h_3 = new a.a.f() {
                    @Override
                    public void a(int type) {
                        BaseDialog.this.S = false;
                    }
                };
                Main.actions.a((a.a.c_2) tween);
            }
        }));

        contentTable = new com.badlogic.gdx.f.a.b.f();
        contentTable.c(Q.k_3 - (patch.b * 0.225f) - (patch.c * 0.25f), Q.l_2 - (patch.f * 0.35f) - (patch.g * 0.3f)); // inset by the nine-patch borders
        // The left inset matches the 0.225 * patch.b taken off the width, the bottom inset the 0.3
        // * patch.g taken off the height.
        contentTable.a(patch.b * 0.225f, patch.g * 0.3f);
        Q.b(contentTable);

        EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_TOUCH_STATE_CONTENT_HOLDER, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                // args[0] must be a com.badlogic.gdx.f.a.i or the cast throws.
                com.badlogic.gdx.f.a.i newTouchable = (com.badlogic.gdx.f.a.i) args[0];
                contentTable.f_3 = newTouchable;
            }
        }, true);

        // add the close button
        closeButton = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CLOSE.getRegion());
        closeButton.e_3 = "exit";
        ActorScaling.fitToBounds(closeButton, patch.c * 0.75f, patch.f * 0.75f);
        // Offset by 0.75 of its own size from Q's top right, so a quarter of it reaches past Q.k_3
        // and Q.l_2.
        closeButton.a(Q.k_3 - closeButton.k_3 * 0.75f, Q.l_2 - closeButton.l_2 * 0.75f);
        closeButton.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                BaseDialog.this.P.w();
            }
        });

        Q.b(closeButton);
    }

    public BaseDialog(com.badlogic.gdx.math.l size, ShowMode mode){
        this(size.d, size.e, mode);
    }

    public BaseDialog(float width, float height) {
        this(width, height, ShowMode.OVERLAP);
    }

    /**
     * Null means no extra action; setOnClose replaces any earlier runnable rather than chaining
     * it.
     */
    protected Runnable closeAction = null;

    protected com.badlogic.gdx.f.a.c.i background;
    protected com.badlogic.gdx.f.a.b.f contentTable;
    protected com.badlogic.gdx.f.a.b.b_2 closeButton;

    @Override
    public void r() {
        S = true;
        a.a.c_2 sequence = a.a.c_2.k();
        // Ends at -Q.l_2, the same place the intro starts from.
        a.a.d moveOut = a.a.d.a(this.Q, 3, 0.5f).e(-this.Q.l_2);
        moveOut.n = a.a.h.w;
        sequence = sequence.a(moveOut);
        a.a.d popupFadeOut = ((a.a.d) a.a.d.a(this.Q, 11, 0.2f).a(0.3f)).e(0f);
        popupFadeOut.n = a.a.h.a_5;
        sequence = sequence.a(popupFadeOut);
        a.a.d overlayFadeOut = ((a.a.d) a.a.d.a(this.R, 11, 0.2f).a(0.3f)).e(0f);
        overlayFadeOut.n = a.a.h.a_5;
        a.a.a_2 tween = sequence.a(overlayFadeOut);
        tween.i = 8;
        tween.h_3 = new a.a.f() {
            @Override
            public void a(int type) {
                // closeAction runs only after M_() and n(), once the whole tween has finished.
                BaseDialog.this.M_();
                BaseDialog.this.n();
                if (closeAction != null)
                    closeAction.run();
            }
        };
        Main.actions.a((a.a.c_2) tween);
    }

    public final void disableClose() {
        closeButton.a(false);
    }

    public final boolean isCloseShown() {
        return closeButton.g_3;
    }

    public final void setOnClose(Runnable runnable) {
        closeAction = runnable;
    }
}
