// Stand-in for the ad SDK's missing VastException: a VAST failure with its error code and the ad
// nodes whose error URLs are to hear of it (none when not given).
package com.bribetra.sdk.vast.error;

import com.bribetra.sdk.vast.model.ad.VastNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VastException extends Exception {

    public final VastErrorCode code;
    public final List<VastNode> nodes;

    public VastException(VastErrorCode code) {
        this(code, (String) null, null, Collections.<VastNode>emptyList());
    }

    public VastException(VastErrorCode code, Throwable cause) {
        this(code, null, cause, Collections.<VastNode>emptyList());
    }

    public VastException(VastErrorCode code, List<VastNode> nodes) {
        this(code, null, null, nodes);
    }

    public VastException(VastErrorCode code, VastNode node) {
        this(code, null, null, Collections.singletonList(node));
    }

    public VastException(VastErrorCode code, VastNode node, String message) {
        this(code, message, null, Collections.singletonList(node));
    }

    private VastException(VastErrorCode code, String message, Throwable cause, List<VastNode> nodes) {
        super(message != null ? message : "VAST error " + code.value, cause);
        this.code = code;
        this.nodes = new ArrayList<VastNode>(nodes);
    }

}
