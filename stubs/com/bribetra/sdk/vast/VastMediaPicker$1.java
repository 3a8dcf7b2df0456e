// Stand-in for the ad SDK's missing VastMediaPicker$1 (the name the code calls it by): the order
// of VastMediaPicker's candidates, the size closest to the screen's first, then the higher bitrate.
package com.bribetra.sdk.vast;

import java.util.Comparator;

public final class VastMediaPicker$1 implements Comparator<VastMediaPicker.Candidate> {

    final VastMediaPicker picker;

    public VastMediaPicker$1(VastMediaPicker picker) {
        this.picker = picker;
    }

    @Override
    public int compare(VastMediaPicker.Candidate a, VastMediaPicker.Candidate b) {
        int result = Long.compare(this.picker.sizeDistance(a), this.picker.sizeDistance(b));
        return result != 0 ? result : Integer.compare(b.mediaFile.bitrate, a.mediaFile.bitrate);
    }

}
