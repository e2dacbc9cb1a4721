/*
 * RecyclerView adapter that shows each ChatBean as one row with a name and a content text. It
 * reads the list object it was given on every count and bind, so rows added to that same list
 * appear once the adapter is notified.
 */
package com.zxy.studentapp.business.qnrtc.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zxy.studentapp.R;
import com.zxy.studentapp.business.qnrtc.bean.ChatBean;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    private Context context;
    private List<ChatBean> list;

    public ChatListAdapter(Context context, List<ChatBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating with a null parent means the row layout's own layout_ attributes are not
        // applied, and the RecyclerView supplies default params instead.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.qnrtc_chat_item_layout,null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // Both texts come from the same list entry, so position i must still be in range when
        // binding.
        viewHolder.getContent().setText(list.get(i).getContent());
        viewHolder.getName().setText(list.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two text views once per row, so that binding only has to set text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView content;
        private TextView name;
        public ViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.qnrtc_chat_content);
            name = view.findViewById(R.id.qnrtc_chat_name);
        }

        public TextView getContent() {
            return content;
        }

        public TextView getName() {
            return name;
        }
    }
}
