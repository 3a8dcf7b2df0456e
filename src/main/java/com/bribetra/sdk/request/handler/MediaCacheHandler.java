package com.bribetra.sdk.request.handler;

import com.bribetra.sdk.model.ad.AdPlacement;
import com.bribetra.sdk.model.ad.item.AdItem;
import com.bribetra.sdk.model.ad.item.AdItemType;
import com.bribetra.sdk.util.AdItemQuery;

/**
 * Caches a placement's media items one at a time.
 */
public final class MediaCacheHandler extends CacheHandler {

    @Override
    public final void process(AdItem adItem) {
        AdPlacement adPlacement = adItem.placement;

        try {
            // media files are downloaded one at a time: the next one is handled when this download ends
            for (AdItem item : AdItemQuery.findItems(adPlacement, AdItemType.MEDIA, false)) {
                // cacheItem returns true only when it starts a download. Cached items are passed
                // over, and at most one download starts per call.
                if (this.cacheItem(item)) {
                    break;
                }
            }

        } catch (Exception e) {
            // ignored
        }
    }

}
