package de.bralevik.ed.ui;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.LabelScaler;

/**
 * The visible text is a separate ShadowLabel that is attached through addActor and placed on the first
 * act(float) after each text change.
 */
public final class TooltipLabel extends com.badlogic.gdx.scenes.scene2d.ui.TextArea {
    private final com.badlogic.gdx.graphics.glutils.ShaderProgram shadowShader = ShaderAsset.DISTANCE_FIELD_SHADOW.getShader();
    private ShadowLabel label;

    public TooltipLabel(String text, com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle style) {
        super(text, style);
        // Passing " " creates label immediately, so act(float) never sees it as null.
        setMessageText(" ");
    }

    @Override
    public final void setMessageText(String newText) {
        // Every text change builds a new ShadowLabel, which act(float) then positions once.
        label = new ShadowLabel(newText, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        label.setAlignment(1); // center alignment
        LabelScaler.fitToBounds(label);

        refreshLabel();
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        if (label != null) {

            if (label.getParent() == null) {
                getParent().addActor(label);

                // The label gets 80% of the width but no more than 250 × scale. With a width of 400 and scale
                // 1 that is 250. The height is capped the same way at 100 × scale.
                label.setSize(Math.min(getWidth() * 0.8F, 250.0F * ConstantHolder.ScreenSize.scale),
                        Math.min(getHeight() * 0.75F, 100.0F * ConstantHolder.ScreenSize.scale));

                LabelScaler.fitToBounds(label);

                label.setPosition(getX() + getWidth() / 2F - label.getWidth() / 2F, getY() + getHeight() / 2F - label.getHeight() / 2F);

                label.setColor(com.badlogic.gdx.graphics.Color.GRAY);
                label.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

                refreshLabel();

                setMaxLength(10000);
            }

            label.setVisible(getStage().getKeyboardFocus() != this && getText().isEmpty());
        }
        clearSelection();
    }

    @Override
    protected final void drawText(com.badlogic.gdx.graphics.g2d.Batch batch, com.badlogic.gdx.graphics.g2d.BitmapFont cache, float x, float y) {
        batch.setShader(shadowShader);
        super.drawText(batch, cache, x, y);
        batch.setShader(null);
    }

    private void refreshLabel() {
        getStyle().font.getData().setScale(label.getFontScaleX(), label.getFontScaleY());
        textHeight = label.getHeight();
        // The text ends up unchanged: "Buy" becomes "1Buy" and then "Buy" again.
        setText("1" + getText());
        setText(getText().substring(1));
        sizeChanged();
    }
}
