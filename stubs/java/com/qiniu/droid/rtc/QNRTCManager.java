// Stand-in for the Qiniu RTC SDK (a device and media server, not rebuilt here): rooms are kept in this process, keyed by the
// room name that the token carries ("roomName:userId"); events come on the main looper.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QNRTCManager {
    public static final int ERROR_TOKEN_INVALID = 10001;
    public static final int ERROR_NOT_JOINED = 10002;
    public static final int ERROR_NO_CAPTURE = 10003;
    private static final Map<String, Set<QNRTCManager>> ROOMS = new HashMap<>();

    private QNRoomEventListener listener;
    private QNRTCSetting setting = new QNRTCSetting();
    private String roomName;
    private String userId;
    private boolean publishing;
    private boolean frontCamera = true;

    public void setRoomEventListener(QNRoomEventListener listener) {
        this.listener = listener;
    }

    public void initialize(Context context, QNRTCSetting setting) {
        this.setting = setting;
        frontCamera = setting.cameraId == QNRTCSetting.CAMERA_FACING_ID.FRONT;
    }

    public void setLocalWindow(QNLocalSurfaceView view) {
        if (setting.videoEnabled) {
            view.startPreview(setting.previewFormat);
        }
    }

    public void joinRoom(String token) {
        int colon = token == null ? -1 : token.indexOf(':');
        // Any token with text on both sides of its first colon is accepted, with no signature
        // check, unlike the Qiniu SDK, whose room token the server verifies.
        if (colon <= 0 || colon == token.length() - 1) {
            post(this, l -> l.onError(ERROR_TOKEN_INVALID, "invalid room token"));
            return;
        }
        roomName = token.substring(0, colon);
        userId = token.substring(colon + 1);
        for (QNRTCManager other : members()) {
            post(other, l -> l.onRemoteUserJoined(userId));
        }
        synchronized (ROOMS) {
            ROOMS.computeIfAbsent(roomName, k -> new LinkedHashSet<>()).add(this);
        }
        post(this, QNRoomEventListener::onJoinedRoom);
    }

    public void publish() {
        if (roomName == null) {
            post(this, l -> l.onError(ERROR_NOT_JOINED, "publish before joining a room"));
            return;
        }
        if (!setting.videoEnabled && !setting.audioEnabled) {
            post(this, l -> l.onError(ERROR_NO_CAPTURE, "nothing to publish"));
            return;
        }
        // Only the flag is set and events are posted; nothing is captured or sent, unlike the SDK,
        // which publishes camera and microphone tracks.
        publishing = true;
        post(this, QNRoomEventListener::onLocalPublished);
        for (QNRTCManager other : others()) {
            post(other, l -> l.onRemotePublished(userId, setting.audioEnabled, setting.videoEnabled));
        }
    }

    public void unpublish() {
        if (!publishing) {
            return;
        }
        publishing = false;
        for (QNRTCManager other : others()) {
            post(other, l -> l.onRemoteUnpublished(userId));
        }
    }

    /** The merged stream is composed by the media server, which this stand-in does not run. */
    public void setMergeStreamLayout(String userId, int x, int y, int z, int width, int height) {
    }

    public void switchCamera(QNCameraSwitchResultCallback callback) {
        if (!setting.videoEnabled) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCameraSwitchError("video capture is off"));
            return;
        }
        // Only flips a flag; no camera is opened or switched, unlike the SDK, which switches the
        // capturing camera.
        frontCamera = !frontCamera;
        boolean front = frontCamera;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCameraSwitchDone(front));
    }

    public List<String> getUserList() {
        List<String> ids = new ArrayList<>();
        for (QNRTCManager other : others()) {
            ids.add(other.userId);
        }
        return ids;
    }

    public List<String> getPublishingUserList() {
        List<String> ids = new ArrayList<>();
        for (QNRTCManager other : others()) {
            if (other.publishing) {
                ids.add(other.userId);
            }
        }
        return ids;
    }

    public QNRoomState getRoomState() {
        return roomName == null ? QNRoomState.IDLE : QNRoomState.CONNECTED;
    }

    public void destroy() {
        if (roomName == null) {
            return;
        }
        unpublish();
        synchronized (ROOMS) {
            ROOMS.get(roomName).remove(this);
        }
        String left = userId;
        for (QNRTCManager other : members()) {
            post(other, l -> l.onRemoteUserLeft(left));
        }
        roomName = null;
    }

    private List<QNRTCManager> members() {
        synchronized (ROOMS) {
            Set<QNRTCManager> set = roomName == null ? null : ROOMS.get(roomName);
            return set == null ? new ArrayList<>() : new ArrayList<>(set);
        }
    }

    private List<QNRTCManager> others() {
        List<QNRTCManager> list = members();
        list.remove(this);
        return list;
    }

    private interface Event {
        void fire(QNRoomEventListener listener);
    }

    private static void post(QNRTCManager target, Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target.listener != null) {
                event.fire(target.listener);
            }
        });
    }
}
