// Stand-in for the Rong IM SDK client (its chat server can't be had here): talks to the
// in-process ChatHub. Callbacks and received messages come on the main looper.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private String userId;

    public enum ErrorCode { PARAMETER_ERROR, NOT_IN_CHATROOM }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface SendMessageCallback {
        void onSuccess(Message message);

        void onError(Message message, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface SyncConversationReadStatusListener {
        void onSyncConversationReadStatus(Conversation.ConversationType type, String targetId);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The stand-in's token is the user id that the backend hands out. */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            ChatHub.post(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            return;
        }
        INSTANCE.userId = token;
        ChatHub.connect(INSTANCE);
        ChatHub.post(() -> callback.onSuccess(token));
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /**
     * The body is empty, so the listener is dropped and never called. The SDK keeps it and reports
     * read-status syncs to it.
     */
    public void setSyncConversationReadStatusListener(SyncConversationReadStatusListener listener) {
    }

    /**
     * defMessageCount is ignored here, so no earlier messages arrive on joining. The SDK pulls up
     * to that many recent chat-room messages.
     */
    public void joinChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        if (userId == null || roomId == null) {
            ChatHub.post(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            return;
        }
        ChatHub.join(roomId, this);
        ChatHub.post(callback::onSuccess);
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        ChatHub.quit(roomId, this);
        ChatHub.post(callback::onSuccess);
    }

    public void logout() {
        ChatHub.disconnect(this);
        userId = null;
    }

    /**
     * pushContent and pushData are ignored here. The SDK uses them for offline push notifications.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback callback) {
        Message message = new Message(type, targetId, userId, content);
        if (!ChatHub.isMember(targetId, this)) {
            ChatHub.post(() -> callback.onError(message, ErrorCode.NOT_IN_CHATROOM));
            return;
        }
        ChatHub.broadcast(message, targetId, this);
        ChatHub.post(() -> callback.onSuccess(message));
    }

    String userId() {
        return userId;
    }

    void deliver(Message message) {
        ChatHub.post(() -> {
            if (receiveListener != null) {
                receiveListener.onReceived(message, 0);
            }
        });
    }
}
