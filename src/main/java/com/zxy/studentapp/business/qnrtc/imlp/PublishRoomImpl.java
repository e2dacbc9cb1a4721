/*
 * Passes room events of the publishing side to QNrtcAppPushController. Joining the room, the local
 * publish, and remote users arriving or leaving each call the matching controller method.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import com.qiniu.droid.rtc.QNRoomEventListener;
import com.zhixueyun.commonlib.utils.LogUtils;
import com.zxy.studentapp.business.qnrtc.controller.QNrtcAppPushController;

/**
 * Room events of the publishing side.
 */
public class PublishRoomImpl implements QNRoomEventListener {
    private final QNrtcAppPushController controller;

    public PublishRoomImpl(QNrtcAppPushController controller) {
        this.controller = controller;
    }

    @Override
    public void onJoinedRoom() {
        controller.onJoinedRoom();
    }

    @Override
    public void onLocalPublished() {
        controller.onPublishSuc();
    }

    @Override
    public void onRemoteUserJoined(String userId) {
        controller.onRemoteUserJoined(userId);
    }

    @Override
    public void onRemoteUserLeft(String userId) {
        controller.onRemoteUserLeaved(userId);
    }

    /**
     * Remote publish and unpublish events are ignored on this side.
     */
    @Override
    public void onRemotePublished(String userId, boolean hasAudio, boolean hasVideo) {
    }

    @Override
    public void onRemoteUnpublished(String userId) {
    }

    /**
     * Room errors are only logged, so the controller is never told of them.
     */
    @Override
    public void onError(int errorCode, String description) {
        LogUtils.d("PublishRoomImpl", errorCode + " " + description);
    }
}
