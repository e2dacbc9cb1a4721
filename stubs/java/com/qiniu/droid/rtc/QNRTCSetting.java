// Stand-in for the Qiniu RTC SDK (a device and media server, not rebuilt here): capture and encode settings.
package com.qiniu.droid.rtc;

public class QNRTCSetting {
    // Codec, bitrate and encode settings belong to the encoder, which this stand-in does not run.
    public enum CAMERA_FACING_ID { FRONT, BACK }

    boolean videoEnabled = true;
    boolean audioEnabled = true;
    CAMERA_FACING_ID cameraId = CAMERA_FACING_ID.FRONT;
    QNVideoFormat previewFormat;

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
        return this;
    }

    public QNRTCSetting setScreenCaptureEnabled(boolean enabled) {
        return this;
    }

    public QNRTCSetting setVideoPreviewFormat(QNVideoFormat format) {
        previewFormat = format;
        return this;
    }

    public QNRTCSetting setVideoEncodeFormat(QNVideoFormat format) {
        return this;
    }

    public QNRTCSetting setAudioBitrate(int bitrate) {
        return this;
    }

    public QNRTCSetting setVideoBitrate(int bitrate) {
        return this;
    }

    public QNRTCSetting setBitrateRange(int min, int max) {
        return this;
    }
}
