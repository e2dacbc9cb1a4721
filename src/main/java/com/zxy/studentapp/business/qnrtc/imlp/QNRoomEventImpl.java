/*
 * Relays room events of the viewing side to QNrtcRecController, and also drives the player view
 * and the error toast directly. Joining, users joining or leaving, and unpublishing only reach the
 * controller. A remote publish starts the player first, and an error shows its description as a
 * toast.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import android.content.Context;

import com.pili.pldroid.player.widget.PLVideoView;
import com.qiniu.droid.rtc.QNRoomEventListener;
import com.zxy.studentapp.business.qnrtc.controller.QNrtcRecController;
import com.zxy.studentapp.common.utils.ToastUtils;

/**
 * Room events of the viewing side; a stream published later starts the player.
 */
public class QNRoomEventImpl implements QNRoomEventListener {
    private final QNrtcRecController controller;
    private final Context context;
    private final PLVideoView plVideoView;

    public QNRoomEventImpl(QNrtcRecController controller, Context context, PLVideoView plVideoView) {
        this.controller = controller;
        this.context = context;
        this.plVideoView = plVideoView;
    }

    @Override
    public void onJoinedRoom() {
        controller.onJoinRoom();
    }

    @Override
    public void onLocalPublished() {
    }

    @Override
    public void onRemoteUserJoined(String userId) {
        controller.onRemoteUserJoined(userId);
    }

    @Override
    public void onRemoteUserLeft(String userId) {
        controller.onRemoteUserLeaved(userId);
    }

    @Override
    public void onRemotePublished(String userId, boolean hasAudio, boolean hasVideo) {
        // The player is started before the controller hears of the stream, so the controller's
        // handler runs with playback already started.
        plVideoView.start();
        controller.onRemotePublished(userId, hasAudio, hasVideo);
    }

    @Override
    public void onRemoteUnpublished(String userId) {
        controller.onRemoteUnpublished(userId);
    }

    @Override
    public void onError(int errorCode, String description) {
        // Only the description reaches the user; the error code is neither shown nor logged.
        ToastUtils.showInMainThread(description, context);
    }
}
