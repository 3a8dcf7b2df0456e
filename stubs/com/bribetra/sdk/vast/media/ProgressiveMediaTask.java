// Stand-in for the ad SDK's missing ProgressiveMediaTask: the media item of a progressive VAST
// media file; its file is downloaded (cached) before the ad plays.
package com.bribetra.sdk.vast.media;

import com.bribetra.sdk.model.ad.AdPlacement;
import com.bribetra.sdk.model.ad.item.AdItem;
import com.bribetra.sdk.model.ad.item.AdItemType;
import com.bribetra.sdk.vast.model.creative.VastMediaFile;

import java.net.URL;

public class ProgressiveMediaTask extends AdItem {

    public final VastMediaFile mediaFile;

    public ProgressiveMediaTask(AdPlacement placement, VastMediaFile mediaFile, URL url) {
        super(placement, AdItemType.MEDIA, url);
        this.mediaFile = mediaFile;
    }

}
