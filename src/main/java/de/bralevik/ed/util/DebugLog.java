/*
 * Sends a tag and message to the platform's error log, or to Gdx's when no platform is set, only
 * while autoSaveEnabled is on.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.ConstantHolder;

public final class DebugLog {

    public static void log(String tag, Object msg) {
        if (!ConstantHolder.AutoSaveFlags.autoSaveEnabled) return;

        // An empty autoSaveTags set lets every tag through; otherwise only listed tags are logged.
        if (ConstantHolder.AutoSaveFlags.autoSaveTags.size == 0 || ConstantHolder.AutoSaveFlags.autoSaveTags.contains(tag)) {
            if (Main.platform != null) {
                Main.platform.logError(tag, String.valueOf(msg));
            } else {
                Gdx.app.error(tag, String.valueOf(msg));
            }
        }
    }
}
