// Stand-in for the ad SDK's missing VastNode: one <Ad> of a VAST document, with its error and
// impression URLs, its creatives and, for a wrapper, the URL of the document it wraps.
package com.bribetra.sdk.vast.model.ad;

import com.bribetra.sdk.vast.model.creative.VastElement;
import com.bribetra.sdk.vast.model.creative.VastElementKind;

import java.util.ArrayList;
import java.util.List;

public class VastNode {

    private final VastNodeType type;
    private final List<String> errorUrls = new ArrayList<String>();
    private final List<String> impressionUrls = new ArrayList<String>();
    private final List<VastElement> creatives = new ArrayList<VastElement>();
    /** The wrapper's VASTAdTagURI; null for an inline ad. */
    public String adTagUri;

    public VastNode(VastNodeType type) {
        this.type = type;
    }

    public VastNodeType getType() {
        return this.type;
    }

    public List<String> getErrorUrls() {
        return this.errorUrls;
    }

    public List<String> getImpressionUrls() {
        return this.impressionUrls;
    }

    public List<VastElement> getCreatives() {
        return this.creatives;
    }

    public List<VastElement> getCreatives(VastElementKind kind) {
        List<VastElement> result = new ArrayList<VastElement>();
        for (VastElement element : this.creatives) {
            if (element.getKind() == kind) {
                result.add(element);
            }
        }
        return result;
    }

    public boolean hasCreative(VastElementKind kind) {
        return !getCreatives(kind).isEmpty();
    }

}
