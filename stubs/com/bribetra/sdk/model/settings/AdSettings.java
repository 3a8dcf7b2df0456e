// Stand-in for the ad SDK's missing AdSettings: the settings object SettingsWrapper holds; it
// carries nothing, since nothing here reads it.
package com.bribetra.sdk.model.settings;

public class AdSettings {
}
