package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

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
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        DialogManager.show(new ApplyDialog(ApplyDialog.Type.LOGIN, Dialog.ShowMode.REPLACE));
    }
}
