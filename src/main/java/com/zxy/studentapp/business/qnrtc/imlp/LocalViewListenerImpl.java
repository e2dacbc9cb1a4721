/*
 * Logs the size of the local camera preview once it has started, and does nothing else.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import com.qiniu.droid.rtc.QNLocalVideoCallback;
import com.zhixueyun.commonlib.utils.LogUtils;

/**
 * Local preview of the publishing camera.
 */
public class LocalViewListenerImpl implements QNLocalVideoCallback {
    @Override
    public void onPreviewStarted(int width, int height) {
        LogUtils.d("LocalViewListenerImpl", "preview " + width + "x" + height);
    }
}
