/*
 * Builds a one-button dialog sized to its message, with the given listener on that button and an
 * optional extra listener on the close button.
 */
package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.util.SoundClickListener;

public class ConfirmDialog extends ButtonRowDialog {
    /**
     * Dialog with a message and one button
     */
    public ConfirmDialog(String title, String buttonText, SoundClickListener clickFirstButton, SoundClickListener clickClose) {
        super(title);
        addButton(buttonText, clickFirstButton);
        if(clickClose!=null)closeButton.addListener(clickClose);
    }
}
