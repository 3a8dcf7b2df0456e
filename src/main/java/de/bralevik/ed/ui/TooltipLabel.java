package de.bralevik.ed.ui;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.LabelScaler;

/**
 * The visible text is a separate ShadowLabel that is attached through b and placed on the first
 * a(float) after each text change.
 */
public final class TooltipLabel extends com.badlogic.gdx.f.a.b.g {
    private final com.badlogic.gdx.graphics.glutils.q shadowShader = ShaderAsset.DISTANCE_FIELD_SHADOW.getShader();
    private ShadowLabel label;

    public TooltipLabel(String text, com.badlogic.gdx.f.a.b.h.g style) {
        super(text, style);
        // Passing " " creates label immediately, so a(float) never sees it as null.
        a(" ");
    }

    @Override
    public final void a(String newText) {
        // Every text change builds a new ShadowLabel, which a(float) then positions once.
        label = new ShadowLabel(newText, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        label.c(1); // center alignment
        LabelScaler.fitToBounds(label);

        refreshLabel();
    }

    @Override
    public final void a(float delta) {
        super.a(delta);
        if (label != null) {

            if (label.b == null) {
                b.b(label);

                // The label gets 80% of k_3 but no more than 250 × scale. With k_3 = 400 and scale
                // 1 that is 250. The height is capped the same way at 100 × scale.
                label.c(Math.min(k_3 * 0.8F, 250.0F * ConstantHolder.ScreenSize.scale),
                        Math.min(l_2 * 0.75F, 100.0F * ConstantHolder.ScreenSize.scale));

                LabelScaler.fitToBounds(label);

                label.a(i_3 + k_3 / 2F - label.k_3 / 2F, j_3 + l_2 / 2F - label.l_2 / 2F);

                label.a(com.badlogic.gdx.graphics.b_2.e);
                label.f_3 = com.badlogic.gdx.f.a.i.disabled;

                refreshLabel();

                aa = 10000;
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
        // The text ends up unchanged: "Buy" becomes "1Buy" and then "Buy" again.
        b("1" + v());
        b(v().substring(1));
        f();
    }
}
