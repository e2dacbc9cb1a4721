// Stand-in for the PLDroid player (a renderer, not rebuilt here): player information events.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
