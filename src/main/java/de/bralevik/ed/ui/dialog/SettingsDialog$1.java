package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.util.DeleteConfirmRunnable;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Hands DeleteConfirmRunnable to ServerApi.validateSession instead of running it directly.
 */
final class SettingsDialog$1 extends SoundClickListener {
    final SettingsDialog settingsDialog;

    SettingsDialog$1(SettingsDialog settingsdialog) {
        super();
        settingsDialog = settingsdialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        ServerApi.validateSession(new DeleteConfirmRunnable());
    }
}
