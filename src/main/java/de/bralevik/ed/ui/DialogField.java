package de.bralevik.ed.ui;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.SoundClickListener;

/**
 * A tutorial dialog field which can be placed in a corner of the screen.
 * Bottom left keeps the default position.
 */
public final class DialogField extends com.badlogic.gdx.f.a.b.f {

    /**
     * The position to spawn at
     */
    public enum Position {
        TOP_LEFT,	TOP_RIGHT,
        BOTTOM_LEFT,	BOTTOM_RIGHT
    }

    /**
     * The fields label
     */
    private ShadowLabel label;

    /**
     * true if the field was tapped by the user while it was interactive.
     */
    public boolean confirmed;

    /** flag for if the field is interactive*/
    private boolean interactive;

    private boolean unusedFlag = false;

    /**
     * Creates a new dialog field.
     *
     * @param position the position
     * @param text the text
     * @param width the width
     */
    public DialogField(Position position, String text, float width) {
        // The height is 37.5% of screenHeight. The corner placement and the children below read
        // k_3 and l_2 after this call.
        c(width, ConstantHolder.ScreenSize.screenHeight * 0.375f);

        switch (position) {
            case TOP_LEFT:
                a(0, ConstantHolder.ScreenSize.screenHeight - l_2);
                break;
            case TOP_RIGHT:
                a(ConstantHolder.ScreenSize.screenWidth - k_3, ConstantHolder.ScreenSize.screenHeight - l_2);
                break;
            case BOTTOM_RIGHT:
                a(ConstantHolder.ScreenSize.screenWidth - k_3, 0);
                break;
            // BOTTOM_LEFT falls through here with no placement call, so it keeps the default
            // position.
            default:
                break;
        }

        com.badlogic.gdx.f.a.b.b_2 groupBg = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.TUTORIAL_DIALOG.getRegion());
        groupBg.c(k_3, l_2);
        b(groupBg);

        com.badlogic.gdx.f.a.b.f textGroup = new com.badlogic.gdx.f.a.b.f();
        // The text area takes 87.5% of the width and 55% of the height, offset by 7.5% and 22.5%.
        // A 400-wide field gets a 350-wide text area at x 30.
        textGroup.c(k_3 * 0.875f, l_2 * 0.55f);
        textGroup.a(k_3*0.075f, l_2*0.225f);


        label = new ShadowLabel(text, FontAsset.ROUNDS.createStyle(
                new com.badlogic.gdx.graphics.b_2(0.5859375F, 0.40234375F, 0.28515625F, 1.0F)), false);
        label.c(8);
        label.e(textGroup.k_3);
        label.f(textGroup.l_2);
        label.fitTextInBounds(1.5f, true, true);
        textGroup.b(label);

        b(textGroup);

        a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                // A tap while not interactive sets confirmed back to false instead of leaving it
                // unchanged.
                confirmed = interactive;
            }
        });
    }

    /**
     * generates a new dialog field with an additional second field
     *
     * @param position   the position
     * @param text       the text
     * @param additional the additional text
     * @param width      the width
     */
    public DialogField(Position position, String text, String additional, float width) {
        this(position, text, width);

        ShadowLabel labelLower = new ShadowLabel(additional, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.v), false);
        labelLower.c(k_3 * 0.85f, l_2*0.125f);
        labelLower.a(k_3*0.075f, l_2*0.2f);
        labelLower.fitTextInBounds(1.5f, false, true);
        labelLower.c(1);
        b(labelLower);

        // The main label is adjusted by labelLower.l_2 and refitted, because its first fit in the
        // other constructor ran before the lower label existed.
        label.f(label.l_2 - labelLower.l_2);
        label.d(label.j_3 + labelLower.l_2);
        label.fitTextInBounds(1.5f, true, true);
    }

    /**
     * Sets the flag if this dialog is interactive, updates its touchability and resets the confirmation.
     *
     * @param interactive true if the dialog is to be interactive
     */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        // This clears confirmed so a tap from before the switch is not carried over.
        confirmed = false;
        f_3 = interactive ? com.badlogic.gdx.f.a.i.enabled : com.badlogic.gdx.f.a.i.disabled;
    }
}
