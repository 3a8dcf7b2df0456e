package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.SoundClickListener;

public class ButtonRowDialog extends BaseDialog {
    /**
     * Read once at class load, so later changes to ConstantHolder.ScreenSize do not reach these
     * sizes.
     */
    private static float minWidth = ConstantHolder.ScreenSize.screenWidth * 0.40f,  // smallest popup size regardless of text length
                  minHeight = ConstantHolder.ScreenSize.screenHeight * 0.40f,
                  buttonRowHeight = ConstantHolder.ScreenSize.scale * 125,
                  padding = ConstantHolder.ScreenSize.scale * 25f;

    /**
     * Shared by all instances and replaced on every titleSize call; it is only used for measuring.
     */
    private static ShadowLabel titleLabel;

    /**
     * This method is necessary to call the constructor
     * after the title is processed, even though the title must be given
     * as first argument of the constructor.
     *
     * @param title used for displaying
     * @return the size for setting the table size accordingly.
     */
    private static com.badlogic.gdx.math.Vector2 titleSize(String title) {
        titleLabel = new ShadowLabel(title, FontAsset.ROUNDS.createDefaultStyle());
        titleLabel.setSize(ConstantHolder.ScreenSize.screenWidth * 0.50f, ConstantHolder.ScreenSize.screenHeight * 0.50f);
        titleLabel.fitTextScaled(1.5f);
        // Passes the fitted getPrefWidth() and getPrefHeight() back in, so the size follows the text rather than the
        // half-screen box.
        titleLabel.setSize(titleLabel.getPrefWidth(), titleLabel.getPrefHeight());
        titleLabel.layout();
        // Example at screen width 1920 and scale 1: a title 500 wide gives max(768, 525) = 768.
        return new com.badlogic.gdx.math.Vector2(
                Math.max(minWidth, titleLabel.getWidth() + padding),
                Math.max(minHeight, titleLabel.getHeight() + buttonRowHeight + padding)
        );
    }

    private ShadowLabel messageLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Table buttonRow;

    public ButtonRowDialog(float width, float height, String message) {
        super(width, height);

        // Runs before buttonRow exists, so setMessage must not depend on it.
        setMessage(message);

        buttonRow = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        buttonRow.setSize(contentTable.getWidth() * 0.8f, buttonRowHeight);
        buttonRow.setPosition(contentTable.getWidth() / 2f - buttonRow.getWidth() / 2f, 0.025f * contentTable.getHeight());
    }

    public ButtonRowDialog(String message){
        this(titleSize(message), message);
    }

    private ButtonRowDialog(com.badlogic.gdx.math.Vector2 size, String message){
        this(size.x, size.y, message);
    }

    /** Call this method again to reset the text of the message. */
    public final void setMessage(String message){
        // Only the first call positions the label; later calls swap the text and refit it in
        // place. The label joins contentTable only in buildContent().
        if (messageLabel == null) {
            messageLabel = new ShadowLabel(message, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4d4432ff)), false);
            messageLabel.setSize(contentTable.getWidth() * 0.8f, contentTable.getHeight() - buttonRowHeight);
            messageLabel.setPosition(contentTable.getWidth() / 2f - messageLabel.getWidth() / 2f, contentTable.getHeight() - messageLabel.getHeight());
            messageLabel.setAlignment(1);
        }else{
            messageLabel.setWrap(false);
            messageLabel.setText(message);
        }
        messageLabel.fitTextInBounds(1.5f, true, true);
    }

    public final void addButton(String text, SoundClickListener clickListener){
        // buttonRow is null until the end of the constructor; a button added before that is
        // dropped.
        if(buttonRow!=null) {
            EDButton button = new EDButton(text, EDButton.ButtonShape.LONG);
            if (clickListener != null)
                button.addListener(clickListener);
            buttonRow.addActor(button);

            layoutButtons();
        }
    }

    public final void addPremiumButton(int amount, SoundClickListener clickListener){
        if(buttonRow!=null) {
            EDButton button = new EDButton(EDButton.Currency.PREMIUM, amount, EDButton.ButtonShape.LONG);
            // Unlike addButton, a null clickListener is passed on.
            button.addListener(clickListener);
            buttonRow.addActor(button);

            layoutButtons();
        }
    }

    /**
     * Runs after every added button and lays all of them out again. With buttonRow.getWidth() 800 and 3
     * buttons, each gets min(240, 400) = 240, at 0, 264 and 528; the row then shrinks to 768 and
     * is recentred. A single button gets 400, half the row.
     */
    private void layoutButtons(){
        com.badlogic.gdx.utils.SnapshotArray buttons = buttonRow.getChildren();
        // Resets the row first, because the previous call shrank it to end at its last button.
        buttonRow.setSize(contentTable.getWidth() * 0.8f, buttonRowHeight);
        buttonRow.setPosition(contentTable.getWidth() / 2f - buttonRow.getWidth() / 2f, 0.025f * contentTable.getHeight());
        for (int i = 0; i < buttons.size; i++) {
            Object actor = buttons.get(i);
            // Stops at the first child that is not an EDButton; the row is then neither shrunk nor
            // recentred.
            if(!(actor instanceof EDButton))break;
            EDButton button = (EDButton) actor;

            float width = Math.min(buttonRow.getWidth() * 0.9f / buttons.size, buttonRow.getWidth()/2f),  // at most half the row
                    height = buttonRow.getHeight();
            button.initialized = false;
            button.clearChildren();
            button.setSize(width, height);
            button.setPosition(button.getWidth() * 1.1f * i, buttonRow.getHeight() / 2f - button.getHeight() / 2f);
            if(i==buttons.size-1){ // last button
                buttonRow.setWidth(button.getX() + button.getWidth());
                buttonRow.setX(contentTable.getWidth() / 2f - buttonRow.getWidth() / 2f);
            }
        }
    }

    @Override
    public final void buildContent() {
        // Both are added here rather than in the constructor.
        contentTable.addActor(messageLabel);
        contentTable.addActor(buttonRow);
    }

    public final EDButton getFirstButton() {
        // Throws ClassCastException if the first child of buttonRow is not an EDButton.
        return (EDButton) buttonRow.getChildren().get(0);
    }
}
