package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.NativePlatform;
import de.bralevik.ed.util.SoundClickListener;

final class SettingsDialog$7 extends SoundClickListener {
    final SettingsDialog settingsDialog;

    SettingsDialog$7(SettingsDialog settingsdialog) {
        super();
        settingsDialog = settingsdialog;
    }

    @Override
    public final void clicked(InputEvent event, float x,
                        float y) {
        super.clicked(event, x, y);
        // The cast to NativePlatform is reached only when Main.isMobile() is true. Other platforms
        // open the privacy page with the stored language's code as lang.
        if (Main.isMobile()) {
            ((NativePlatform) Main.platform).openPrivacyPolicy();
        } else {
            Gdx.net.openURI(
                    "http://www.portal.example/privacy.php?lang="
                            + ConstantHolder.Languages
                            .fromIndex(Storage.IntegerValue.LANGUAGE
                                    .getValue()).languageCode);
        }
    }
}
