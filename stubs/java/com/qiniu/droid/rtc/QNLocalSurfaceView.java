// Stand-in for the Qiniu RTC SDK (a device and media server, not rebuilt here): the local preview view; it renders nothing.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class QNLocalSurfaceView extends View {
    private QNLocalVideoCallback callback;

    public QNLocalSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocalVideoCallback(QNLocalVideoCallback callback) {
        this.callback = callback;
    }

    void startPreview(QNVideoFormat format) {
        if (callback != null && format != null) {
            callback.onPreviewStarted(format.width, format.height);
        }
    }
}
