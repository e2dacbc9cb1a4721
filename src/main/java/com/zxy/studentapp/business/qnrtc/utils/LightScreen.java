/*
 * Keeps the screen fully on from construction until release by holding a PowerManager
 * FULL_WAKE_LOCK. Wake locks are reference counted by default, so release should be called once
 * per instance.
 */
package com.zxy.studentapp.business.qnrtc.utils;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

public class LightScreen {
    private final PowerManager.WakeLock liveLOCK;

    public LightScreen(Activity rootActivty) {
        PowerManager pm = (PowerManager) rootActivty.getApplication().getSystemService(Context.POWER_SERVICE);
        liveLOCK = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "QnliveLOCK");
        liveLOCK.acquire();
    }

    public void release(){
        liveLOCK.release();
    }
}
