package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.util.SoundClickListener;

final class BlacksmithHelpDialog$4 extends SoundClickListener {
    final BlacksmithHelpDialog dialog;

    BlacksmithHelpDialog$4(BlacksmithHelpDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent actor, float x, float y) {
        super.clicked(actor, x, y);
        // Caps count at 10; a click at 10 still runs the base listener but leaves count untouched.
        if (dialog.count < 10) {
            dialog.count++;
            BlacksmithHelpDialog.updateAmount(dialog);
        }
    }
}
