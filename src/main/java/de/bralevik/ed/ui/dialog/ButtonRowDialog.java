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
    private static com.badlogic.gdx.math.l titleSize(String title) {
        titleLabel = new ShadowLabel(title, FontAsset.ROUNDS.createDefaultStyle());
        titleLabel.c(ConstantHolder.ScreenSize.screenWidth * 0.50f, ConstantHolder.ScreenSize.screenHeight * 0.50f);
        titleLabel.fitTextScaled(1.5f);
        // Passes the fitted r_() and k() back in, so the size follows the text rather than the
        // half-screen box.
        titleLabel.c(titleLabel.r_(), titleLabel.k());
        titleLabel.A();
        // Example at screen width 1920 and scale 1: a title 500 wide gives max(768, 525) = 768.
        return new com.badlogic.gdx.math.l(
                Math.max(minWidth, titleLabel.k_3 + padding),
                Math.max(minHeight, titleLabel.l_2 + buttonRowHeight + padding)
        );
    }

    private ShadowLabel messageLabel;
    private com.badlogic.gdx.f.a.b.f buttonRow;

    public ButtonRowDialog(float width, float height, String message) {
        super(width, height);

        // Runs before buttonRow exists, so setMessage must not depend on it.
        setMessage(message);

        buttonRow = new com.badlogic.gdx.f.a.b.f();
        buttonRow.c(contentTable.k_3 * 0.8f, buttonRowHeight);
        buttonRow.a(contentTable.k_3 / 2f - buttonRow.k_3 / 2f, 0.025f * contentTable.l_2);
    }

    public ButtonRowDialog(String message){
        this(titleSize(message), message);
    }

    private ButtonRowDialog(com.badlogic.gdx.math.l size, String message){
        this(size.d, size.e, message);
    }

    /** Call this method again to reset the text of the message. */
    public final void setMessage(String message){
        // Only the first call positions the label; later calls swap the text and refit it in
        // place. The label joins contentTable only in q().
        if (messageLabel == null) {
            messageLabel = new ShadowLabel(message, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x4d4432ff)), false);
            messageLabel.c(contentTable.k_3 * 0.8f, contentTable.l_2 - buttonRowHeight);
            messageLabel.a(contentTable.k_3 / 2f - messageLabel.k_3 / 2f, contentTable.l_2 - messageLabel.l_2);
            messageLabel.c(1);
        }else{
            messageLabel.c(false);
            messageLabel.a(message);
        }
        messageLabel.fitTextInBounds(1.5f, true, true);
    }

    public final void addButton(String text, SoundClickListener clickListener){
        // buttonRow is null until the end of the constructor; a button added before that is
        // dropped.
        if(buttonRow!=null) {
            EDButton button = new EDButton(text, EDButton.ButtonShape.LONG);
            if (clickListener != null)
                button.a(clickListener);
            buttonRow.b(button);

            layoutButtons();
        }
    }

    public final void addPremiumButton(int amount, SoundClickListener clickListener){
        if(buttonRow!=null) {
            EDButton button = new EDButton(EDButton.Currency.PREMIUM, amount, EDButton.ButtonShape.LONG);
            // Unlike addButton, a null clickListener is passed on.
            button.a(clickListener);
            buttonRow.b(button);

            layoutButtons();
        }
    }

    /**
     * Runs after every added button and lays all of them out again. With buttonRow.k_3 800 and 3
     * buttons, each gets min(240, 400) = 240, at 0, 264 and 528; the row then shrinks to 768 and
     * is recentred. A single button gets 400, half the row.
     */
    private void layoutButtons(){
        com.badlogic.gdx.utils.ad buttons = buttonRow.t_3;
        // Resets the row first, because the previous call shrank it to end at its last button.
        buttonRow.c(contentTable.k_3 * 0.8f, buttonRowHeight);
        buttonRow.a(contentTable.k_3 / 2f - buttonRow.k_3 / 2f, 0.025f * contentTable.l_2);
        for (int i = 0; i < buttons.b; i++) {
            Object actor = buttons.a(i);
            // Stops at the first child that is not an EDButton; the row is then neither shrunk nor
            // recentred.
            if(!(actor instanceof EDButton))break;
            EDButton button = (EDButton) actor;

            float width = Math.min(buttonRow.k_3 * 0.9f / buttons.b, buttonRow.k_3/2f),  // at most half the row
                    height = buttonRow.l_2;
            button.Q = false;
            button.i();
            button.c(width, height);
            button.a(button.k_3 * 1.1f * i, buttonRow.l_2 / 2f - button.l_2 / 2f);
            if(i==buttons.b-1){ // last button
                buttonRow.e(button.i_3 + button.k_3);
                buttonRow.b(contentTable.k_3 / 2f - buttonRow.k_3 / 2f);
            }
        }
    }

    @Override
    public final void q() {
        // Both are added here rather than in the constructor.
        contentTable.b(messageLabel);
        contentTable.b(buttonRow);
    }

    public final EDButton getFirstButton() {
        // Throws ClassCastException if the first child of buttonRow is not an EDButton.
        return (EDButton) buttonRow.t_3.a(0);
    }
}
