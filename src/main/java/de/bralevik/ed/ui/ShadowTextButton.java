/*
 * A TextField that draws its text through the distance-field shadow shader and shows its message
 * text as a separate grey ShadowLabel placed over the field. setMessageText builds that label, and
 * the first act after it adds the label to the field's parent, sizes and places it, and copies its
 * font scale back to the field's own font. On each act the label is shown only while the field is
 * empty and not focused. On mobile a click opens a TextInputDialog instead of the usual text
 * input.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.SoundClickListener;

public class ShadowTextButton extends com.badlogic.gdx.scenes.scene2d.ui.TextField {
    private com.badlogic.gdx.graphics.glutils.ShaderProgram shadowShader = ShaderAsset.DISTANCE_FIELD_SHADOW.getShader();

    private ShadowLabel label;

    /**
     * Sets a confirm action with empty text and no Runnable; the byte overload below skips
     * setConfirmAction altogether.
     */
    public ShadowTextButton(String text, com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle style) {
        super(text, style);
        setConfirmAction("", null);
        setMessageText(" ");
    }

    public ShadowTextButton(String newText, com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle style, byte disableConfirmAction) {
        super(newText, style);
        setMessageText(" ");
    }

    public ShadowTextButton(String newText, com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle style, final String confirmText, final Runnable onConfirm) {
        super(newText, style);
        setConfirmAction(confirmText, onConfirm);
        setMessageText(" ");
    }

    @Override
    public final void setMessageText(String newText) {
        // A new label is created on every call, and act will attach and place it only because its
        // parent is still null.
        label = new ShadowLabel(newText, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE), true);
        label.setAlignment(1); // center alignment
        LabelScaler.fitToBounds(label);

        refreshLabel();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (label != null) {

            if (label.getParent() == null) {
                // The field must already have a parent here, since the label is added to that
                // parent and not to the field.
                getParent().addActor(label);

                // The label gets 80% × 75% of the button. With a width of 200 it is 160 wide at offset
                // 20, leaving 20 on each side if fitToBounds keeps that width.
                label.setSize(getWidth() * 0.8F, getHeight() * 0.75F);

                LabelScaler.fitToBounds(label);

                // The label is offset by 10% of the width, matching the 80% width, and is centred
                // vertically on the field.
                label.setPosition(getX() + getWidth() * 0.1F, getY() + getHeight() / 2F - label.getHeight() / 2F);

                label.setColor(com.badlogic.gdx.graphics.Color.GRAY);
                label.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

                refreshLabel();
            }

            // Needs the field to be on a stage, because getStage() is read on every act.
            label.setVisible(getStage().getKeyboardFocus() != this && getText().isEmpty());
        }
        // Any selection is cleared on every frame.
        clearSelection();
    }

    @Override
    protected final void drawText(com.badlogic.gdx.graphics.g2d.Batch batch, com.badlogic.gdx.graphics.g2d.BitmapFont cache, float x, float y) {
        batch.setShader(shadowShader);
        super.drawText(batch, cache, x, y);
        batch.setShader(null);
    }

    private void refreshLabel() {
        // The field's font takes the label's fitted scale, so the typed text matches the size of
        // the message text.
        getStyle().font.getData().setScale(label.getFontScaleX(), label.getFontScaleY());
        textHeight = label.getHeight();
        // Passing through a different string forces TextField to redo its layout with the new font
        // scale even when the text itself is unchanged.
        setText("1" + getText());
        setText(getText().substring(1));
        sizeChanged();
    }

    // On mobile a click opens a dialog for this field

    private void setConfirmAction(final String confirmText, final Runnable onConfirm) {
        if (Main.isMobile()) {
            // Existing listeners are removed first, so on mobile a click brings up the dialog in
            // place of the normal text input.
            clearListeners();
            addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    new TextInputDialog(ShadowTextButton.this, confirmText, onConfirm);
                }
            });
        }
    }
}
