/*
 * Builds a RecyclerView with a vertical linear layout and a ChatListAdapter over the given list,
 * adds it to fill the place, and appends lines on request.
 */
package com.zxy.studentapp.business.qnrtc.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zxy.studentapp.business.qnrtc.bean.ChatBean;

import java.util.List;

/**
 * The chat list of a live room, filled into the given place; the newest line stays in view.
 */
public class ChatListView {
    private final Activity activity;
    private final RecyclerView recyclerView;
    private final ChatListAdapter adapter;
    /**
     * Held as given and also handed to the adapter; add items through addChatInfo so that the
     * adapter is notified.
     */
    private final List<ChatBean> chatBeans;

    public ChatListView(RelativeLayout place, Activity activity, List<ChatBean> chatBeans) {
        this.activity = activity;
        this.chatBeans = chatBeans;
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ChatListAdapter(activity, chatBeans);
        recyclerView.setAdapter(adapter);
        place.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addChatInfo(ChatBean chatBean) {
        // Posted to the UI thread, so callers on any thread can add lines while the list and the
        // view are changed only there.
        activity.runOnUiThread(() -> {
            chatBeans.add(chatBean);
            // The new line's index is size minus 1, so the fifth line is 4; notifying only that
            // insert and scrolling to it keeps the latest line visible.
            adapter.notifyItemInserted(chatBeans.size() - 1);
            recyclerView.scrollToPosition(chatBeans.size() - 1);
        });
    }
}
