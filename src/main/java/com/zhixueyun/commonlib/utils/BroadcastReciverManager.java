/*
 * Holds the action and extra names of the player-state broadcast and sends that broadcast through
 * a single shared instance.
 */
package com.zhixueyun.commonlib.utils;

import android.content.Context;
import android.content.Intent;

/**
 * App-wide broadcasts; the live-room player tells the rest of the app whether it is playing.
 */
public class BroadcastReciverManager {
    public static final String ACTION_QN_PLAYER = "com.zhixueyun.action.QN_PLAYER";
    public static final String EXTRA_IS_PLAY = "isPlay";
    private static final BroadcastReciverManager INSTANCE = new BroadcastReciverManager();

    public static BroadcastReciverManager getInstance() {
        return INSTANCE;
    }

    public void sendQnPlayer(Context context, boolean isPlay) {
        Intent intent = new Intent(ACTION_QN_PLAYER);
        // Restricting the intent to this app's package keeps the broadcast from reaching other
        // apps.
        intent.setPackage(context.getPackageName());
        // Receivers read the boolean under EXTRA_IS_PLAY.
        intent.putExtra(EXTRA_IS_PLAY, isPlay);
        context.sendBroadcast(intent);
    }
}
