// Stand-in for the ad SDK's missing VastElement: one creative of a VAST ad, of one kind, with a
// link back to its ad node.
package com.bribetra.sdk.vast.model.creative;

import com.bribetra.sdk.vast.model.ad.VastNode;

public class VastElement {

    private final VastElementKind kind;
    public VastNode ad;

    public VastElement(VastElementKind kind, VastNode ad) {
        this.kind = kind;
        this.ad = ad;
    }

    public VastElementKind getKind() {
        return this.kind;
    }

}
