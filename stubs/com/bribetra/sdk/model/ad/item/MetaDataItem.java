// Stand-in for the ad SDK's missing MetaDataItem: an ad document of a placement (a VAST document
// when vast is true), cached like any other item.
package com.bribetra.sdk.model.ad.item;

import com.bribetra.sdk.model.ad.AdPlacement;

import java.net.URL;

public class MetaDataItem extends AdItem {

    public boolean vast;

    public MetaDataItem(AdPlacement placement, URL url, boolean vast) {
        super(placement, AdItemType.META_DATA, url);
        this.vast = vast;
    }

    @Override
    public boolean isVast() {
        return this.vast;
    }

}
