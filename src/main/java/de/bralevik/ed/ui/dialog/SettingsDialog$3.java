package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.f;

import de.bralevik.ed.util.RevokeConfirmRunnable;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Hands RevokeConfirmRunnable to ServerApi.validateSession instead of running it directly.
 */
final class SettingsDialog$3 extends SoundClickListener {
    final SettingsDialog settingsDialog;

    SettingsDialog$3(SettingsDialog settingsdialog) {
        super();
        settingsDialog = settingsdialog;
    }

    @Override
    public final void a(f event, float x, float y) {
        super.a(event, x, y);
        ServerApi.validateSession(new RevokeConfirmRunnable());
    }
}
