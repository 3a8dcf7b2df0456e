// Stand-in for the ad SDK's missing VastCreativeNode: an <InLine> ad, the node whose creatives are
// played.
package com.bribetra.sdk.vast.model.ad;

public class VastCreativeNode extends VastNode {

    public VastCreativeNode() {
        super(VastNodeType.INLINE);
    }

}
