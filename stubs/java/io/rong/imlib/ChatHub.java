// Stand-in for the Rong IM chat server (it can't be had here): chat rooms kept in this process.
// Clients join and leave rooms here; messages reach every other member on the main looper.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatHub {
    private static final String SYSTEM_USER = "system";
    private static final Map<String, Set<RongIMClient>> ROOMS = new HashMap<>();
    private static final Set<RongIMClient> CONNECTED = new LinkedHashSet<>();

    private ChatHub() {
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static synchronized void connect(RongIMClient client) {
        CONNECTED.add(client);
    }

    static synchronized void disconnect(RongIMClient client) {
        CONNECTED.remove(client);
        for (Set<RongIMClient> members : ROOMS.values()) {
            members.remove(client);
        }
    }

    static synchronized void join(String roomId, RongIMClient client) {
        ROOMS.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(client);
    }

    static synchronized boolean isMember(String roomId, RongIMClient client) {
        Set<RongIMClient> members = ROOMS.get(roomId);
        return members != null && members.contains(client);
    }

    static synchronized void quit(String roomId, RongIMClient client) {
        Set<RongIMClient> members = ROOMS.get(roomId);
        if (members != null) {
            members.remove(client);
        }
    }

    /** Hands a message sent to a room to every other member of it. */
    static void broadcast(Message message, String roomId, RongIMClient sender) {
        for (RongIMClient member : members(roomId)) {
            if (member != sender) {
                member.deliver(message);
            }
        }
    }

    private static synchronized List<RongIMClient> members(String roomId) {
        Set<RongIMClient> members = ROOMS.get(roomId);
        return members == null ? new ArrayList<>() : new ArrayList<>(members);
    }

    /** A server-side message to one user's client, if that user is connected. */
    public static void sendToUser(String userId, String roomId, MessageContent content) {
        List<RongIMClient> targets = new ArrayList<>();
        synchronized (ChatHub.class) {
            for (RongIMClient client : CONNECTED) {
                if (userId != null && userId.equals(client.userId())) {
                    targets.add(client);
                }
            }
        }
        for (RongIMClient client : targets) {
            client.deliver(new Message(Conversation.ConversationType.CHATROOM, roomId, SYSTEM_USER, content));
        }
    }

    /** A server-side message to every client in a chat room. */
    public static void sendToRoom(String roomId, MessageContent content) {
        broadcast(new Message(Conversation.ConversationType.CHATROOM, roomId, SYSTEM_USER, content), roomId, null);
    }
}
