/*
 * Source from which ConfigManager loads its AicConfig; a null result means nothing was available.
 */
package com.bribetra.sdk.storage;

import com.bribetra.sdk.model.config.AicConfig;

public interface AicSource {

    AicConfig load();

}
