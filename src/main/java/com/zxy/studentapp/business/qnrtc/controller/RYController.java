/*
 * Connects the RongCloud IM client and drives one chat room for the live screen. join connects
 * with a token and keeps the room id that onConnectSuc, sendChatmsg and leave all use;
 * onConnectSuc registers the receive listener and enters that room. Received messages pass through
 * onReceived to onMsgSendSuc, which forwards only RYMessage content to the MessageCallBack.
 * Notification messages set or clear the ban flag that sendChatmsg checks, or report an online
 * count.
 */
package com.zxy.studentapp.business.qnrtc.controller;

import android.content.Context;

import com.zhixueyun.commonlib.utils.LogUtils;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.qnrtc.bean.RYMessage;
import com.zxy.studentapp.business.qnrtc.imlp.JoinRoomCallBack;
import com.zxy.studentapp.business.qnrtc.imlp.MessageCallBack;
import com.zxy.studentapp.business.qnrtc.imlp.RYConnectImpl;
import com.zxy.studentapp.business.qnrtc.imlp.RYMsgCallBack;
import com.zxy.studentapp.business.qnrtc.imlp.ReceiveMsgCallBack;
import com.zxy.studentapp.common.utils.ToastUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RYController {
    private static final String TAG = "RYController";
    private String roomId;
    /**
     * Set by a "ban" notification and cleared by a "remove" one; while true, sendChatmsg shows a
     * toast instead of sending anything.
     */
    private boolean isBanned = false;
    private MessageCallBack messageCallBack;

    public RYController(MessageCallBack messageCallBack) {
        this.messageCallBack = messageCallBack;
    }

    public void join(String token, String id) {
        RongIMClient.connect(token, new RYConnectImpl(this));
        this.roomId = id;
    }

    public void leave() {
        RongIMClient.getInstance().quitChatRoom(roomId, new JoinRoomCallBack());
        RongIMClient.getInstance().logout();
    }

    public void onConnectSuc(String id) {
        RongIMClient.setOnReceiveMessageListener(new ReceiveMsgCallBack(this));
        RongIMClient.getInstance().joinChatRoom(roomId, 0, new JoinRoomCallBack());
        RongIMClient.getInstance().setSyncConversationReadStatusListener(new RongIMClient.SyncConversationReadStatusListener() {
            @Override
            public void onSyncConversationReadStatus(Conversation.ConversationType type, String targetId) {
            }
        });
    }

    public void sendChatmsg(String name, String msgText, Context context) {
        if (isBanned) {
            ToastUtils.showInMainThread(context.getResources().getString(R.string.qnrtc_ban_tip), context);
            return;
        }

        RYMessage ryMessage = new RYMessage(name, msgText);
        // Goes to the CHATROOM conversation keyed by roomId, with no push content or push data.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, roomId, ryMessage, null, null, new RYMsgCallBack(this));
    }

    public void onReceived(Message message, int i) {
        LogUtils.d(TAG, "收到了消息" + message.toString());
        onMsgSendSuc(message);
    }

    public void onMsgSendSuc(Message message) {
        // Content that is not an RYMessage is dropped here, so the MessageCallBack only ever sees
        // chat text.
        if (message.getContent() instanceof RYMessage) {
            messageCallBack.callBack(message);
        }
    }

    /**
     * The content must be an InformationNotificationMessage, or the cast throws. Its extra picks
     * the action, and any other extra is ignored. For "onlineNumber" the text is JSON:
     * {"onlineNumber":12} passes 12 on, optInt yields 0 when the key is missing, and bad JSON only
     * prints a stack trace.
     */
    public void onReceivedNotification(Message message) {
        InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) message.getContent();
        String extra = informationNotificationMessage.getExtra();
        String messageText = informationNotificationMessage.getMessage();
        if ("ban".equals(extra)) {
            isBanned = true;
        } else if ("remove".equals(extra)) {
            isBanned = false;
        } else if ("onlineNumber".equals(extra)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(messageText);
                int onlineNumber = jsonObject.optInt("onlineNumber");
                messageCallBack.onlineNumberCallback(onlineNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
