/*
 * Keeps a single ConfigManager whose AicConfig is read from a FileAicSource named "cfg" and then
 * held in a static cache. Callers ask getConfig for the cached value and choose whether an expired
 * config is still acceptable.
 */
package com.bribetra.sdk.config;

import com.bribetra.sdk.storage.AicSource;
import com.bribetra.sdk.storage.FileAicSource;
import com.bribetra.sdk.model.config.AicConfig;
import com.bribetra.sdk.util.AppContext;

import java.util.HashSet;
import java.util.Set;

public final class ConfigManager {

    private static ConfigManager instance = null;

    public synchronized static ConfigManager getInstance() {
        if (ConfigManager.instance == null) {
            ConfigManager.instance = new ConfigManager();
        }
        return ConfigManager.instance;
    }

    private static AicConfig cachedConfig = null;

    public AicSource configSource = null;
    public Set<Object> listeners = new HashSet<Object>();

    private ConfigManager() {
        this.configSource = new FileAicSource("cfg");
    }

    /**
     * Returns null when there is no app context, when loading yields nothing, or when the config
     * is expired and canReturnExpiredConfig is false. Loading is retried on each call while the
     * cache is still null. CacheHandler passes true, so its download timeouts still use expired
     * values.
     */
    public synchronized AicConfig getConfig(boolean canReturnExpiredConfig) {
        AicConfig result = null;

        if (AppContext.getContext() != null) {
            if (ConfigManager.cachedConfig == null) {
                ConfigManager.cachedConfig = this.configSource.load();
            }

            if (ConfigManager.cachedConfig != null) {
                if (!ConfigManager.cachedConfig.expired) {
                    // valid one
                    result = ConfigManager.cachedConfig;
                } else if (canReturnExpiredConfig) {
                    // can return an expired one
                    result = ConfigManager.cachedConfig;
                }
            }
        }

        return result;
    }

}
