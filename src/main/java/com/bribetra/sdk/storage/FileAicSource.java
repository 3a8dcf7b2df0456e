/*
 * Loads an AicConfig from an app-private file named after the config name. The file's text is
 * decoded with TextCodec before being parsed as JSON.
 */
package com.bribetra.sdk.storage;

import android.content.Context;

import com.bribetra.sdk.model.config.AicConfig;
import com.bribetra.sdk.util.AppContext;
import com.bribetra.sdk.util.FileUtil;
import com.bribetra.sdk.util.TextCodec;

import org.json.JSONObject;

public final class FileAicSource implements AicSource {

    private String configName;

    public FileAicSource(String configName) {
        this.configName = configName;
    }

    @Override
    public final AicConfig load() {
        AicConfig result = null;

        Context context = AppContext.getContext();
        // With the name "cfg" used by ConfigManager, this reads "AIC_cfg.aic".
        String fileName = "AIC_" + this.configName + ".aic";

        String cfgString = FileUtil.readFile(context, fileName);

        if (cfgString != null) {
            // Decoding, JSON parsing and AicConfig.fromJson share one try, so a failure in any of
            // them gives a null result.
            try {
                cfgString = TextCodec.decode(cfgString);

                JSONObject jsonObject = new JSONObject(cfgString);
                result = AicConfig.fromJson(jsonObject);
            } catch (Exception e) {
                // a stored config that can't be read is removed
                context.deleteFile(fileName);
            }
        }

        return result;
    }

}
