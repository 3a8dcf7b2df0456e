// Stand-in for the ad SDK's missing StreamingMediaTask: the media item of a streaming VAST media
// file; the player streams it from its URL, so it is not cacheable.
package com.bribetra.sdk.vast.media;

import com.bribetra.sdk.model.ad.AdPlacement;
import com.bribetra.sdk.model.ad.item.AdItem;
import com.bribetra.sdk.model.ad.item.AdItemType;
import com.bribetra.sdk.vast.model.creative.VastMediaFile;

import java.net.URL;

public class StreamingMediaTask extends AdItem {

    public final VastMediaFile mediaFile;

    public StreamingMediaTask(AdPlacement placement, VastMediaFile mediaFile, URL url) {
        super(placement, AdItemType.MEDIA, url);
        this.mediaFile = mediaFile;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

}
