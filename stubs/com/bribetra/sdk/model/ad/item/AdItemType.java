// Stand-in for the ad SDK's missing AdItemType: what an ad item holds, an ad document or a media
// file.
package com.bribetra.sdk.model.ad.item;

public enum AdItemType {
    META_DATA,
    MEDIA
}
