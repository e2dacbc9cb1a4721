// Stand-in for the PLDroid player (a renderer, not rebuilt here): player options.
package com.pili.pldroid.player;

public class AVOptions {
    public static final String KEY_MEDIACODEC = "mediacodec";

    /** Decoder options; there is no decoder in this stand-in to give them to. */
    public void setInteger(String key, int value) {
    }
}
