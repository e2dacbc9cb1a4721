// Stand-in for the Qiniu RTC SDK (a device and media server, not rebuilt here): room events, delivered on the main looper.
package com.qiniu.droid.rtc;

public interface QNRoomEventListener {
    void onJoinedRoom();

    void onLocalPublished();

    void onRemoteUserJoined(String userId);

    void onRemoteUserLeft(String userId);

    void onRemotePublished(String userId, boolean hasAudio, boolean hasVideo);

    void onRemoteUnpublished(String userId);

    void onError(int errorCode, String description);
}
