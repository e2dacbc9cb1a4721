// Stand-in for the Qiniu RTC SDK (a device and media server, not rebuilt here): a video size and frame rate.
package com.qiniu.droid.rtc;

public class QNVideoFormat {
    final int width;
    final int height;
    final int fps;

    public QNVideoFormat(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
