// Stand-in for the ad SDK's missing AicConfig: the stored config, read from JSON by fromJson
// ("connectTimeout", "readTimeout" in ms, "downloadAttempts", "expiresAt" in ms since the epoch,
// "media": {"mimeTypes": [...]}); each key is optional.
package com.bribetra.sdk.model.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AicConfig {

    public boolean expired;
    public Integer connectTimeout;
    public Integer readTimeout;
    public int downloadAttempts;
    public MediaConfig mediaConfig = new MediaConfig();

    public static AicConfig fromJson(JSONObject json) throws JSONException {
        AicConfig config = new AicConfig();
        if (json.has("connectTimeout")) {
            config.connectTimeout = json.getInt("connectTimeout");
        }
        if (json.has("readTimeout")) {
            config.readTimeout = json.getInt("readTimeout");
        }
        config.downloadAttempts = json.optInt("downloadAttempts", 1);
        config.expired = json.has("expiresAt") && json.getLong("expiresAt") < System.currentTimeMillis();
        JSONObject media = json.optJSONObject("media");
        if (media != null && media.has("mimeTypes")) {
            JSONArray mimeTypes = media.getJSONArray("mimeTypes");
            config.mediaConfig.mimeTypes = new ArrayList<String>();
            for (int i = 0; i < mimeTypes.length(); i++) {
                config.mediaConfig.mimeTypes.add(mimeTypes.getString(i));
            }
        }
        return config;
    }

    /** What VastMediaPicker may choose: the MIME types the player can play. */
    public static class MediaConfig {
        public List<String> mimeTypes = new ArrayList<String>(Arrays.asList("video/mp4", "video/3gpp", "video/webm"));
    }

}
