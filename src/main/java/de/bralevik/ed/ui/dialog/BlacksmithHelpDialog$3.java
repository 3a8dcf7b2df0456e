package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.util.SoundClickListener;

final class BlacksmithHelpDialog$3 extends SoundClickListener {
    final BlacksmithHelpDialog dialog;

    BlacksmithHelpDialog$3(BlacksmithHelpDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent actor, float x, float y) {
        super.clicked(actor, x, y);
        // Keeps count at 1 or more; a click at 1 still runs the base listener but changes nothing.
        if (dialog.count > 1) {
            dialog.count--;
            BlacksmithHelpDialog.updateAmount(dialog);
        }
    }
}
