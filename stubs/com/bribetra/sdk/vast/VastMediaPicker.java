// Stand-in for the ad SDK's missing VastMediaPicker: narrows a linear creative's media files to
// those the player can take (known delivery and a URL, a configured MIME type, a known size) and,
// with VastMediaPicker$1, orders them by how close their size is to the screen's, then by bitrate.
package com.bribetra.sdk.vast;

import com.bribetra.sdk.model.config.AicConfig;
import com.bribetra.sdk.vast.model.creative.VastMediaFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VastMediaPicker {

    public static class Candidate {
        public final VastMediaFile mediaFile;

        public Candidate(VastMediaFile mediaFile) {
            this.mediaFile = mediaFile;
        }
    }

    private final AicConfig.MediaConfig mediaConfig;
    private final long screenArea;

    /** Sizes are compared in pixels, so the density is not needed here. */
    public VastMediaPicker(AicConfig.MediaConfig mediaConfig, int screenWidth, int screenHeight, float density) {
        this.mediaConfig = mediaConfig != null ? mediaConfig : new AicConfig.MediaConfig();
        this.screenArea = (long) screenWidth * screenHeight;
    }

    public List<Candidate> toCandidates(List<VastMediaFile> mediaFiles) {
        List<Candidate> result = new ArrayList<Candidate>();
        for (VastMediaFile mediaFile : mediaFiles) {
            result.add(new Candidate(mediaFile));
        }
        return result;
    }

    public void filterByDelivery(List<Candidate> candidates) {
        for (Iterator<Candidate> it = candidates.iterator(); it.hasNext(); ) {
            VastMediaFile mediaFile = it.next().mediaFile;
            if (mediaFile.getDelivery() == null || mediaFile.getUrl() == null || mediaFile.getUrl().isEmpty()) {
                it.remove();
            }
        }
    }

    public void filterByMimeType(List<Candidate> candidates) {
        for (Iterator<Candidate> it = candidates.iterator(); it.hasNext(); ) {
            String mimeType = it.next().mediaFile.mimeType;
            boolean supported = false;
            for (String type : this.mediaConfig.mimeTypes) {
                supported |= type.equalsIgnoreCase(mimeType);
            }
            if (!supported) {
                it.remove();
            }
        }
    }

    public void filterBySize(List<Candidate> candidates) {
        for (Iterator<Candidate> it = candidates.iterator(); it.hasNext(); ) {
            VastMediaFile mediaFile = it.next().mediaFile;
            if (mediaFile.width <= 0 || mediaFile.height <= 0) {
                it.remove();
            }
        }
    }

    /** How far a candidate's area is from the screen's, in pixels. */
    long sizeDistance(Candidate candidate) {
        return Math.abs((long) candidate.mediaFile.width * candidate.mediaFile.height - this.screenArea);
    }

}
