package com.zxy.studentapp.business.qnrtc.imlp;

import com.zhixueyun.commonlib.utils.LogUtils;
import com.zxy.studentapp.business.qnrtc.controller.RYController;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Result of sending a chat message; a sent message is shown like a received one.
 */
public class RYMsgCallBack implements RongIMClient.SendMessageCallback {
    private final RYController ryController;

    public RYMsgCallBack(RYController ryController) {
        this.ryController = ryController;
    }

    @Override
    public void onSuccess(Message message) {
        ryController.onMsgSendSuc(message);
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        LogUtils.d("RYMsgCallBack", "send failed: " + errorCode);
    }
}
