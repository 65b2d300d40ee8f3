/*
 * Shows users as rows with a round avatar and a name, on top of the shared base adapter, which
 * owns the list and the context. onCreateViewHolder inflates item_black_list and wires a row click
 * only when a listener was set beforehand. onBindViewHolder fills the row from the user at its
 * position. getAnimators returns none, so the base class's first-bind animation does nothing here.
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
import com.caldario.model.entity.OtherUser;
import com.caldario.utils.GlideManager;

import java.util.List;

/**
 * Blacklisted users: avatar and name; rows are not animated.
 */
public class BlackListAdapter extends BaseRecyclerViewAdapter<OtherUser> {

    /**
     * Read only when a holder is created, so a listener set after rows exist reaches only rows
     * built later.
     */
    OnRecyclerViewItemClickListener onItemClick;

    public BlackListAdapter(List<OtherUser> list, Context context) {
        super(list, context);
    }

    public void setOnItemClick(OnRecyclerViewItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_black_list, parent, false);
        final BlackListViewHolder viewHolder = new BlackListViewHolder(view);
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
        // Runs the base class's once-per-position animation step before the row is filled.
        super.onBindViewHolder(holder, position);
        BlackListViewHolder viewHolder = (BlackListViewHolder) holder;
        OtherUser otherUser = list.get(position);
        // A null entry returns early and leaves the recycled row showing whatever it held before.
        if (otherUser == null) {
            return;
        }
        GlideManager.loadImageNoCacheWithCircle(mContext, otherUser.getAvatar(), viewHolder.photoView);
        viewHolder.nameView.setText(otherUser.getName());
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    public static class BlackListViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.black_photo)
        ImageView photoView;
        @InjectView(R.id.black_name)
        TextView nameView;

        public BlackListViewHolder(View itemView) {
            super(itemView);
            // Fills photoView and nameView through this holder's injector class; both ids must
            // exist in the inflated layout.
            ButterKnife.inject(this, itemView);
        }
    }
}
