// Stand-in for the ad SDK's missing AdItemQuery: lists a placement's items of one type in the order
// they were added, only the cached ones when cachedOnly is true.
package com.bribetra.sdk.util;

import com.bribetra.sdk.model.ad.AdPlacement;
import com.bribetra.sdk.model.ad.item.AdItem;
import com.bribetra.sdk.model.ad.item.AdItemType;
import com.bribetra.sdk.request.handler.CacheHandler;

import java.util.ArrayList;
import java.util.List;

public final class AdItemQuery {

    private AdItemQuery() {
    }

    public static List<AdItem> findItems(AdPlacement placement, AdItemType type, boolean cachedOnly) {
        List<AdItem> result = new ArrayList<AdItem>();
        for (AdItem item : placement.items) {
            if (item.type == type && (!cachedOnly || CacheHandler.isCached(item))) {
                result.add(item);
            }
        }
        return result;
    }

}
