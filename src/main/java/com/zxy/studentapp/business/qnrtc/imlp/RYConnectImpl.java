/*
 * Handles the result of connecting to the chat service: on success the user id goes to
 * RYController, and on failure the error is only logged.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import com.zhixueyun.commonlib.utils.LogUtils;
import com.zxy.studentapp.business.qnrtc.controller.RYController;

import io.rong.imlib.RongIMClient;

/**
 * Result of connecting to the chat service.
 */
public class RYConnectImpl extends RongIMClient.ConnectCallback {
    private final RYController ryController;

    public RYConnectImpl(RYController ryController) {
        this.ryController = ryController;
    }

    @Override
    public void onSuccess(String userId) {
        ryController.onConnectSuc(userId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // No retry or report follows a failed connect, and RYController is not told.
        LogUtils.d("RYConnectImpl", "connect failed: " + errorCode);
    }
}
