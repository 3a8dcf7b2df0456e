// Stand-in for the ad SDK's missing VastElementKind: the kinds of VAST creative.
package com.bribetra.sdk.vast.model.creative;

public enum VastElementKind {
    LINEAR,
    NON_LINEAR,
    COMPANION
}
