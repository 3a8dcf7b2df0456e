/*
 * Groups the config manager, the wrapped ad settings and the request options into one holder with
 * public, reassignable fields.
 */
package com.bribetra.sdk.request;

import com.bribetra.sdk.config.ConfigManager;
import com.bribetra.sdk.util.RequestOptions;

public final class RequestContext {

    public ConfigManager configManager;
    public SettingsWrapper wrapper;
    public RequestOptions options;

    public RequestContext(ConfigManager configManager, SettingsWrapper wrapper, RequestOptions options) {
        this.configManager = configManager;
        this.wrapper = wrapper;
        this.options = options;
    }
}
