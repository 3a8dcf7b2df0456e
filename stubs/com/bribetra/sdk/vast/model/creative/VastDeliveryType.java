// Stand-in for the ad SDK's missing VastDeliveryType: a <MediaFile>'s delivery attribute.
package com.bribetra.sdk.vast.model.creative;

public enum VastDeliveryType {
    PROGRESSIVE,
    STREAMING;

    /** Null for a missing or unknown value. */
    public static VastDeliveryType fromAttribute(String value) {
        for (VastDeliveryType type : values()) {
            if (type.name().equalsIgnoreCase(value == null ? "" : value.trim())) {
                return type;
            }
        }
        return null;
    }
}
