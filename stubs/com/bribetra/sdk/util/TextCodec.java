// Stand-in for the ad SDK's missing TextCodec: decodes the stored config text. The stored
// encoding is not in the code, so the text is taken as it is (plain JSON).
package com.bribetra.sdk.util;

public final class TextCodec {

    private TextCodec() {
    }

    public static String decode(String text) {
        return text;
    }

}
