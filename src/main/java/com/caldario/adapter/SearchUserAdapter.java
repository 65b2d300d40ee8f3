/*
 * Lists users from a search with a circular avatar and a single name line. The line shows the
 * nickname or the name, depending on the isShowNickname flag. Holders are made in
 * onCreateViewHolder, where the click listener is attached if already set. onBindViewHolder loads
 * the avatar through GlideManager and fills the name from the current flag.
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
import com.caldario.model.entity.User;
import com.caldario.utils.GlideManager;

import java.util.List;

public class SearchUserAdapter extends BaseRecyclerViewAdapter<User> {
    OnRecyclerViewItemClickListener onItemClick;

    /**
     * Defaults to nickname; read on every bind, so after changing it, rows show the new field once
     * they are rebound.
     */
    boolean isShowNickname = true;

    public SearchUserAdapter(List<User> list, Context context) {
        super(list, context);
        this.onItemClick = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_search_user, parent, false);
        final SearchUserViewHolder viewHolder = new SearchUserViewHolder(v);
        // Only holders created after setOnItemClick get the click listener.
        if (this.onItemClick != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Reports the layout position minus one, e.g. position 1 becomes index 0.
                    SearchUserAdapter.this.onItemClick.onItemClick(viewHolder.getLayoutPosition() - 1);
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SearchUserViewHolder userHolder = (SearchUserViewHolder) holder;
        User user = list.get(position);

        // A null user leaves the recycled row showing its previous avatar and name.
        if (user == null) {
            return;
        }

        GlideManager.loadImageNoCacheWithCircle(mContext, user.getAvatar(), userHolder.photoView);

        // The nickname or name is set as is, with no empty check, so an empty value clears the
        // text.
        if (isShowNickname) {
            userHolder.usernameView.setText(user.getNickname());
        } else {
            userHolder.usernameView.setText(user.getName());
        }
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    public static class SearchUserViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.photoView)
        ImageView photoView;
        @InjectView(R.id.username)
        TextView usernameView;

        public SearchUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public OnRecyclerViewItemClickListener getOnItemClick() {
        return this.onItemClick;
    }

    /**
     * Takes effect on the next bind of each row, not on rows already drawn.
     */
    public void setShowNickname(boolean showNickname) {
        isShowNickname = showNickname;
    }

    public void setOnItemClick(OnRecyclerViewItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }
}
