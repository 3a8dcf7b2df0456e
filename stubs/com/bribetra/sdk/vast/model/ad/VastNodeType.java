// Stand-in for the ad SDK's missing VastNodeType: a VAST <Ad> is an <InLine> ad or a <Wrapper>.
package com.bribetra.sdk.vast.model.ad;

public enum VastNodeType {
    INLINE,
    WRAPPER
}
