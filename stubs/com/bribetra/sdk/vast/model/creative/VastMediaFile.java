// Stand-in for the ad SDK's missing VastMediaFile: one <MediaFile> of a linear creative (URL,
// delivery, MIME type, size in pixels, bitrate in kbit/s) with a link back to its creative.
package com.bribetra.sdk.vast.model.creative;

public class VastMediaFile {

    public VastLinear creative;
    public String url;
    public VastDeliveryType delivery;
    public String mimeType;
    public int width;
    public int height;
    public int bitrate;

    public VastMediaFile(VastLinear creative) {
        this.creative = creative;
    }

    public VastDeliveryType getDelivery() {
        return this.delivery;
    }

    public String getUrl() {
        return this.url;
    }

}
