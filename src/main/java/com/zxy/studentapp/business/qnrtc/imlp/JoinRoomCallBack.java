/*
 * Logs whether a chat-room join or quit succeeded; neither outcome triggers any further action.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import com.zhixueyun.commonlib.utils.LogUtils;

import io.rong.imlib.RongIMClient;

/**
 * Result of joining or quitting a chat room.
 */
public class JoinRoomCallBack extends RongIMClient.OperationCallback {
    @Override
    public void onSuccess() {
        LogUtils.d("JoinRoomCallBack", "chat room ok");
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // The error code is only logged, so a failed join gives no other sign.
        LogUtils.d("JoinRoomCallBack", "chat room failed: " + errorCode);
    }
}
