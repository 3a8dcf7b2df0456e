/*
 * Holds one AdSettings object in a public field that callers may replace.
 */
package com.bribetra.sdk.request;

import com.bribetra.sdk.model.settings.AdSettings;

public final class SettingsWrapper {

    public AdSettings settings;

    public SettingsWrapper(AdSettings settings) {
        this.settings = settings;
    }

}
