/*
 * Returns true while the external asset zip is absent or cannot be opened as a zip, and false once
 * it opens; each call checks the file system again and keeps no state.
 */
package de.bralevik.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Whether the downloaded asset zip is still needed.
 */
public final class FeatureFlags {

    /**
     * Where LoadingScreen stores the downloaded zip, in external storage.
     */
    private static final String ASSET_ZIP = "assets-ED/assetsV43.zip";

    private FeatureFlags() {
    }

    /**
     * True while the asset zip is missing, or cannot be opened yet as a zip (a download in
     * progress).
     */
    public static boolean isEnabled() {
        final FileHandle zip = Gdx.files.external(ASSET_ZIP);
        if (!zip.exists()) {
            return true;
        }
        try {
            // Opening and at once closing the ZipFile is the whole check, so a partial or corrupt
            // file throws IOException and counts as not ready.
            new ZipFile(zip.file()).close();
            return false;
        } catch (IOException e) {
            return true;
        }
    }
}
