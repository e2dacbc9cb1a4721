// Stand-in for the PLDroid player (a renderer, not rebuilt here): player errors.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int ERROR_CODE_NO_PATH = -1;

    boolean onError(int errorCode);
}
