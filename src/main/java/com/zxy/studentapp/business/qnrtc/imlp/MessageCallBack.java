package com.zxy.studentapp.business.qnrtc.imlp;

import io.rong.imlib.model.Message;

/**
 * What the chat controller hands on: chat messages and the online number.
 */
public interface MessageCallBack {
    void callBack(Message message);

    void onlineNumberCallback(int num);
}
