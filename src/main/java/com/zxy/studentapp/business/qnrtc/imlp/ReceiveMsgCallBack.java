/*
 * Hands each incoming message to RYController, choosing the handler by the runtime type of the
 * message content.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import com.zxy.studentapp.business.qnrtc.controller.RYController;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

/**
 * Incoming messages: notifications and chat go to their own handlers.
 */
public class ReceiveMsgCallBack implements RongIMClient.OnReceiveMessageListener {
    private final RYController ryController;

    public ReceiveMsgCallBack(RYController ryController) {
        this.ryController = ryController;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        // Information notifications go to onReceivedNotification without the left count; every
        // other message goes to onReceived with it.
        if (message.getContent() instanceof InformationNotificationMessage) {
            ryController.onReceivedNotification(message);
        } else {
            ryController.onReceived(message, left);
        }
        return true;
    }
}
