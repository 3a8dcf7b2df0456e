// Stand-in for the ad SDK's missing VastAdTree: the <Ad> nodes of a VAST document, in document
// order; the list is the tree's own, so callers edit it in place.
package com.bribetra.sdk.vast.model;

import com.bribetra.sdk.vast.model.ad.VastNode;
import com.bribetra.sdk.vast.model.ad.VastNodeType;

import java.util.ArrayList;
import java.util.List;

public class VastAdTree {

    private final List<VastNode> nodes = new ArrayList<VastNode>();

    public List<VastNode> getNodes() {
        return this.nodes;
    }

    public List<VastNode> getNodesOfType(VastNodeType type) {
        List<VastNode> result = new ArrayList<VastNode>();
        for (VastNode node : this.nodes) {
            if (node.getType() == type) {
                result.add(node);
            }
        }
        return result;
    }

}
