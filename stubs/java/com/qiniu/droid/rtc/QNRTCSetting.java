// Stand-in for the Qiniu RTC SDK (a device and media server, not rebuilt here): capture and encode settings.
package com.qiniu.droid.rtc;

public class QNRTCSetting {
    public enum CAMERA_FACING_ID { FRONT, BACK }

    boolean videoEnabled = true;
    boolean audioEnabled = true;
    CAMERA_FACING_ID cameraId = CAMERA_FACING_ID.FRONT;
    boolean hwCodecEnabled;
    boolean screenCaptureEnabled;
    QNVideoFormat previewFormat;
    QNVideoFormat encodeFormat;
    int audioBitrate;
    int videoBitrate;
    int minBitrate;
    int maxBitrate;

    public QNRTCSetting setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
        return this;
    }

    public QNRTCSetting setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        return this;
    }

    public QNRTCSetting setCameraID(CAMERA_FACING_ID id) {
        cameraId = id;
        return this;
    }

    public QNRTCSetting setHWCodecEnabled(boolean enabled) {
        hwCodecEnabled = enabled;
        return this;
    }

    public QNRTCSetting setScreenCaptureEnabled(boolean enabled) {
        screenCaptureEnabled = enabled;
        return this;
    }

    public QNRTCSetting setVideoPreviewFormat(QNVideoFormat format) {
        previewFormat = format;
        return this;
    }

    public QNRTCSetting setVideoEncodeFormat(QNVideoFormat format) {
        encodeFormat = format;
        return this;
    }

    public QNRTCSetting setAudioBitrate(int bitrate) {
        audioBitrate = bitrate;
        return this;
    }

    public QNRTCSetting setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
        return this;
    }

    public QNRTCSetting setBitrateRange(int min, int max) {
        minBitrate = min;
        maxBitrate = max;
        return this;
    }
}
