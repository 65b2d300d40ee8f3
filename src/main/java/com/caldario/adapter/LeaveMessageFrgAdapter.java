/*
 * Lists received messages as rows of avatar, nickname, time and text over the shared base adapter.
 * onCreateViewHolder inflates item_friend_message and attaches a row click only if setOnItemClick
 * ran before the holder was built. onBindViewHolder then reads the FriendMessage at the bound
 * position. The sender id is not shown in the row; a listener gets a position and must look the
 * entry up itself.
 */
package com.caldario.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldario.R;
import com.caldario.adapter.base.BaseRecyclerViewAdapter;
import com.caldario.adapter.base.OnRecyclerViewItemClickListener;
import com.caldario.model.entity.FriendMessage;
import com.caldario.utils.GlideManager;

import java.util.List;

/**
 * Messages friends left for the user: sender's avatar and nickname, time and text. A row click
 * opens the thread with the sender.
 */
public class LeaveMessageFrgAdapter extends BaseRecyclerViewAdapter<FriendMessage> {

    /**
     * Captured by each holder's click handler at creation; null means rows are built without click
     * handling.
     */
    OnRecyclerViewItemClickListener onItemClick;

    public LeaveMessageFrgAdapter(List<FriendMessage> list, Context context) {
        super(list, context);
    }

    public void setOnItemClick(OnRecyclerViewItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_friend_message, parent, false);
        final FriendMessageViewHolder viewHolder = new FriendMessageViewHolder(view);
        if (onItemClick != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus one for the list's refresh header row, so the listener gets the list
                    // index.
                    onItemClick.onItemClick(viewHolder.getLayoutPosition() - 1);
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Lets the base class handle the position first; with an empty animator array that only
        // moves its last-animated mark forward.
        super.onBindViewHolder(holder, position);
        FriendMessageViewHolder viewHolder = (FriendMessageViewHolder) holder;
        FriendMessage message = list.get(position);
        // Returning early on null keeps the row's previous views as they were.
        if (message == null) {
            return;
        }
        GlideManager.loadImageNoCacheWithCircle(mContext, message.getAvatar(), viewHolder.photoView);
        viewHolder.nameView.setText(message.getNickname());
        // add_time is shown exactly as received, with no date formatting.
        viewHolder.dateView.setText(message.getAdd_time());
        viewHolder.contentView.setText(message.getContent());
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    public static class FriendMessageViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.friend_msg_photo)
        ImageView photoView;
        @InjectView(R.id.friend_msg_name)
        TextView nameView;
        @InjectView(R.id.friend_msg_date)
        TextView dateView;
        @InjectView(R.id.friend_msg_content)
        TextView contentView;

        public FriendMessageViewHolder(View itemView) {
            super(itemView);
            // Binds the four @InjectView fields; the row layout must hold all four ids, or
            // construction fails.
            ButterKnife.inject(this, itemView);
        }
    }
}
