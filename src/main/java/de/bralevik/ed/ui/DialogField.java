package de.bralevik.ed.ui;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.SoundClickListener;

/**
 * A tutorial dialog field which can be placed in a corner of the screen.
 * Bottom left keeps the default position.
 */
public final class DialogField extends com.badlogic.gdx.scenes.scene2d.ui.Table {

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
        // width and height after this call.
        setSize(width, ConstantHolder.ScreenSize.screenHeight * 0.375f);

        switch (position) {
            case TOP_LEFT:
                setPosition(0, ConstantHolder.ScreenSize.screenHeight - getHeight());
                break;
            case TOP_RIGHT:
                setPosition(ConstantHolder.ScreenSize.screenWidth - getWidth(), ConstantHolder.ScreenSize.screenHeight - getHeight());
                break;
            case BOTTOM_RIGHT:
                setPosition(ConstantHolder.ScreenSize.screenWidth - getWidth(), 0);
                break;
            // BOTTOM_LEFT falls through here with no placement call, so it keeps the default
            // position.
            default:
                break;
        }

        com.badlogic.gdx.scenes.scene2d.ui.Image groupBg = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.TUTORIAL_DIALOG.getRegion());
        groupBg.setSize(getWidth(), getHeight());
        addActor(groupBg);

        com.badlogic.gdx.scenes.scene2d.ui.Table textGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // The text area takes 87.5% of the width and 55% of the height, offset by 7.5% and 22.5%.
        // A 400-wide field gets a 350-wide text area at x 30.
        textGroup.setSize(getWidth() * 0.875f, getHeight() * 0.55f);
        textGroup.setPosition(getWidth()*0.075f, getHeight()*0.225f);


        label = new ShadowLabel(text, FontAsset.ROUNDS.createStyle(
                new com.badlogic.gdx.graphics.Color(0.5859375F, 0.40234375F, 0.28515625F, 1.0F)), false);
        label.setAlignment(8);
        label.setWidth(textGroup.getWidth());
        label.setHeight(textGroup.getHeight());
        label.fitTextInBounds(1.5f, true, true);
        textGroup.addActor(label);

        addActor(textGroup);

        addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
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

        ShadowLabel labelLower = new ShadowLabel(additional, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.ORANGE), false);
        labelLower.setSize(getWidth() * 0.85f, getHeight()*0.125f);
        labelLower.setPosition(getWidth()*0.075f, getHeight()*0.2f);
        labelLower.fitTextInBounds(1.5f, false, true);
        labelLower.setAlignment(1);
        addActor(labelLower);

        // The main label is adjusted by labelLower.getHeight() and refitted, because its first fit in the
        // other constructor ran before the lower label existed.
        label.setHeight(label.getHeight() - labelLower.getHeight());
        label.setY(label.getY() + labelLower.getHeight());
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
        setTouchable(interactive ? com.badlogic.gdx.scenes.scene2d.Touchable.enabled : com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
    }
}
