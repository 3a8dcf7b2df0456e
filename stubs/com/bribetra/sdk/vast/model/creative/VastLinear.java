// Stand-in for the ad SDK's missing VastLinear: a <Linear> creative (a video) with its tracking
// events, click-tracking URLs and media files.
package com.bribetra.sdk.vast.model.creative;

import com.bribetra.sdk.vast.model.ad.VastNode;

import java.util.ArrayList;
import java.util.List;

public class VastLinear extends VastElement {

    /** A <Tracking> element: the event's name and the URL to call when it happens. */
    public static class TrackingEvent {
        public final String event;
        public final String url;

        public TrackingEvent(String event, String url) {
            this.event = event;
            this.url = url;
        }
    }

    private final List<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();
    private final List<String> clickTrackingUrls = new ArrayList<String>();
    private final List<VastMediaFile> mediaFiles = new ArrayList<VastMediaFile>();

    public VastLinear(VastNode ad) {
        super(VastElementKind.LINEAR, ad);
    }

    public List<TrackingEvent> getTrackingEvents() {
        return this.trackingEvents;
    }

    public List<String> getClickTrackingUrls() {
        return this.clickTrackingUrls;
    }

    public List<VastMediaFile> getMediaFiles() {
        return this.mediaFiles;
    }

}
