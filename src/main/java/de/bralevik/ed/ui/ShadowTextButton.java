package de.bralevik.ed.ui;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.SoundClickListener;

/**
 * Button whose text is drawn by a separate ShadowLabel, with a text input dialog on mobile clicks.
 */
public class ShadowTextButton extends com.badlogic.gdx.f.a.b.h {
    private com.badlogic.gdx.graphics.glutils.q shadowShader = ShaderAsset.DISTANCE_FIELD_SHADOW.getShader();

    private ShadowLabel label;

    public ShadowTextButton(String text, com.badlogic.gdx.f.a.b.h.g style) {
        super(text, style);
        // Empty confirm text and no action.
        setConfirmAction("", null);
        a(" ");
    }

    /**
     * The byte only picks this overload and skips setConfirmAction, so there is no dialog even on
     * mobile.
     */
    public ShadowTextButton(String newText, com.badlogic.gdx.f.a.b.h.g style, byte disableConfirmAction) {
        super(newText, style);
        a(" ");
    }

    public ShadowTextButton(String newText, com.badlogic.gdx.f.a.b.h.g style, final String confirmText, final Runnable onConfirm) {
        super(newText, style);
        setConfirmAction(confirmText, onConfirm);
        a(" ");
    }

    @Override
    public final void a(String newText) {
        label = new ShadowLabel(newText, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c), true);
        label.c(1); // center alignment
        LabelScaler.fitToBounds(label);

        refreshLabel();
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        if (label != null) {

            if (label.b == null) {
                b.b(label);

                // The label gets 80% × 75% of the button. With k_3 = 200 it is 160 wide at offset
                // 20, leaving 20 on each side if fitToBounds keeps that width.
                label.c(k_3 * 0.8F, l_2 * 0.75F);

                LabelScaler.fitToBounds(label);

                label.a(i_3 + k_3 * 0.1F, j_3 + l_2 / 2F - label.l_2 / 2F);

                label.a(com.badlogic.gdx.graphics.b_2.e);
                label.f_3 = com.badlogic.gdx.f.a.i.disabled;

                refreshLabel();
            }

            label.a(a_5.e != this && v().isEmpty());
        }
        x();
    }

    @Override
    protected final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, com.badlogic.gdx.graphics.g2d.c_2 cache, float x, float y) {
        batch.a(shadowShader);
        super.a(batch, cache, x, y);
        batch.a((com.badlogic.gdx.graphics.glutils.q) null);
    }

    private void refreshLabel() {
        I.a.a.a(label.v, label.w);
        X = label.l_2;
        // This leaves the text as it was: "1" is prepended and then the first character removed.
        b("1" + v());
        b(v().substring(1));
        f();
    }

    // On mobile a click opens a dialog for this field

    private void setConfirmAction(final String confirmText, final Runnable onConfirm) {
        // Only on mobile. Each click builds a new TextInputDialog for this button.
        if (Main.isMobile()) {
            c();
            a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                    super.a(event, x, y);
                    new TextInputDialog(ShadowTextButton.this, confirmText, onConfirm);
                }
            });
        }
    }
}
