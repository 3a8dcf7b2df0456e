package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.f;

import de.bralevik.ed.util.SoundClickListener;

/**
 * Opens the login ApplyDialog with ShowMode.REPLACE.
 */
final class SettingsDialog$4 extends SoundClickListener {
    final SettingsDialog settingsDialog;

    SettingsDialog$4(SettingsDialog settingsdialog) {
        super();
        settingsDialog = settingsdialog;
    }

    @Override
    public final void a(f event, float x, float y) {
        super.a(event, x, y);
        DialogManager.show(new ApplyDialog(ApplyDialog.Type.LOGIN, Dialog.ShowMode.REPLACE));
    }
}
