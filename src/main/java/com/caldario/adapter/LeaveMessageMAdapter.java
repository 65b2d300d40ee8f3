/*
 * Lists a message thread with two row layouts chosen per item: getItemViewType compares each
 * Article's member_id with the stored user's id, and onCreateViewHolder inflates the mine or his
 * layout from that type. Both layouts feed one holder, which onBindViewHolder fills with avatar,
 * time and content. The user is read once in the constructor, so a later sign-in or change of
 * account is not seen by this adapter.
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
import com.caldario.model.entity.Article;
import com.caldario.model.entity.User;
import com.caldario.utils.GlideManager;
import com.caldario.utils.SharedPreferenceManager;

import java.util.List;

/**
 * Message thread with one other user: the stored user's own messages (member_id equal to the
 * user's id) sit on the right, the other user's on the left.
 */
public class LeaveMessageMAdapter extends BaseRecyclerViewAdapter<Article> {

    /**
     * View type values; any type other than TYPE_MINE inflates the other user's layout.
     */
    private static final int TYPE_HIS = 0;
    private static final int TYPE_MINE = 1;

    OnRecyclerViewItemClickListener onItemClick;

    /**
     * The stored user when the adapter was built; without one every message shows as the other's.
     */
    User user;

    public LeaveMessageMAdapter(List<Article> list, Context context) {
        super(list, context);
        // Read once here; the adapter never refreshes it.
        user = SharedPreferenceManager.getUserInfo();
    }

    public void setOnItemClick(OnRecyclerViewItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // getItem returns null out of range, so a position outside the list falls to TYPE_HIS
        // instead of throwing.
        Article article = getItem(position);
        // Example: with the stored user's id 7, an Article with member_id 7 gets TYPE_MINE and one
        // with member_id 12 gets TYPE_HIS.
        if (article != null && user != null && article.getMember_id() == user.getId()) {
            return TYPE_MINE;
        }
        return TYPE_HIS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView reuses holders only within the same view type, so a row built from the mine
        // layout is never rebound as the other side.
        int layoutId = viewType == TYPE_MINE ? R.layout.item_leave_message_mine : R.layout.item_leave_message_his;
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        final MessageViewHolder viewHolder = new MessageViewHolder(view);
        if (onItemClick != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus one for the list's refresh header row.
                    onItemClick.onItemClick(viewHolder.getLayoutPosition() - 1);
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        // list.get throws for an out-of-range position; a null entry returns early and leaves the
        // row's old content.
        Article article = list.get(position);
        if (article == null) {
            return;
        }
        GlideManager.loadImageNoCacheWithCircle(mContext, article.getAvatar(), viewHolder.photoView);
        viewHolder.dateView.setText(article.getAdd_time());
        viewHolder.contentView.setText(article.getContent());
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    /**
     * Both row layouts carry the same ids, so one holder serves both sides.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.msg_photo)
        ImageView photoView;
        @InjectView(R.id.msg_date)
        TextView dateView;
        @InjectView(R.id.msg_content)
        TextView contentView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
