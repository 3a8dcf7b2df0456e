// Stand-in for the ad SDK's missing VastErrorCode: the VAST error codes the handlers report, with
// their numbers from the VAST specification.
package com.bribetra.sdk.vast.error;

public enum VastErrorCode {
    XML_PARSING_ERROR(100),
    TRAFFICKING_ERROR(200),
    EXPECTING_DIFFERENT_LINEARITY(201),
    GENERAL_WRAPPER_ERROR(300),
    WRAPPER_LIMIT_REACHED(302),
    UNSUPPORTED_MEDIA_FILES(403),
    UNDEFINED_ERROR(900);

    public final int value;

    VastErrorCode(int value) {
        this.value = value;
    }
}
