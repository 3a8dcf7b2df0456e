/*
 * A dialog with one button that, after the click sound, quits the application through
 * Gdx.app.exit.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.util.SoundClickListener;

public final class ExitDialog extends ButtonRowDialog {
    public ExitDialog() {
        super(KeySet.EXITDIALOG_TEXT.translate());
        addButton(KeySet.EXITDIALOG_BUTTON.translate(), new SoundClickListener() {
            @Override
            public final void clicked(InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                Gdx.app.exit();
            }
        });
    }
}
