// Stand-in for the Qiniu RTC SDK (a device and media server, not rebuilt here): told when the local preview starts.
package com.qiniu.droid.rtc;

public interface QNLocalVideoCallback {
    void onPreviewStarted(int width, int height);
}
