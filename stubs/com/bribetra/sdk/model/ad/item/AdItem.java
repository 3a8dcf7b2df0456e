// Stand-in for the ad SDK's missing AdItem: one file of a placement, fetched from its URL into the
// app's private files (FileUtil names the file); an item without a URL is not cacheable.
package com.bribetra.sdk.model.ad.item;

import com.bribetra.sdk.model.ad.AdPlacement;

import java.net.URL;

public class AdItem {

    public AdPlacement placement;
    public AdItemType type;
    public URL url;

    public AdItem(AdPlacement placement, AdItemType type, URL url) {
        this.placement = placement;
        this.type = type;
        this.url = url;
    }

    public boolean isCacheable() {
        return this.url != null;
    }

    public boolean isVast() {
        return false;
    }

}
