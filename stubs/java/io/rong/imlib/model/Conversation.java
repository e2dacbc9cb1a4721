// Stand-in for the Rong IM SDK (its chat server can't be had here): conversation kinds.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { CHATROOM }
}
