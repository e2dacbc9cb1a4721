/*
 * Logs the outcome of a camera switch: either which camera is now in use or the error message.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import com.qiniu.droid.rtc.QNCameraSwitchResultCallback;
import com.zhixueyun.commonlib.utils.LogUtils;

/**
 * Result of a camera switch.
 */
public class SwitchCameraImpl implements QNCameraSwitchResultCallback {
    /**
     * One tag is shared by both log lines.
     */
    private static final String TAG = "SwitchCameraImpl";

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        LogUtils.d(TAG, "front camera: " + isFrontCamera);
    }

    @Override
    public void onCameraSwitchError(String errorMessage) {
        LogUtils.d(TAG, "switch failed: " + errorMessage);
    }
}
