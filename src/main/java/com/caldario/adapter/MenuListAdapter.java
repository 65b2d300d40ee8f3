/*
 * Shows Menu entries as cards with an icon, a text and an optional numeric badge, and reports row
 * clicks by position to a listener that must be set before rows are created. Each holder binds one
 * QBadgeView to its bgView in the constructor; binding then either shows bgView with the menu's
 * badge number or hides both. getAnimators supplies a scale from 1.05 to 1.0 on both axes, and
 * onBindViewHolder calls animate for each bound row.
 */
package com.caldario.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldario.R;
import com.caldario.adapter.base.BaseRecyclerViewAdapter;
import com.caldario.model.entity.Menu;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MenuListAdapter extends BaseRecyclerViewAdapter<Menu> {

    OnRecyclerViewItemClickListener onItemClick = null;

    /**
     * Set from the parent on every holder creation and used for inflation here.
     */
    private Context mContext;

    public MenuListAdapter(List<Menu> list) {
        super(list);
    }

    public MenuListAdapter(List<Menu> list, Context context) {
        super(list, context);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // Both branches give the same pair: scaleX and scaleY each from 1.05 to 1.0, so a row
        // starts 5% larger and settles to normal size.
        if(view.getMeasuredHeight()<=0) {
            return new ObjectAnimator[] {ObjectAnimator.ofFloat(view, "scaleX", 1.05f,1.0f), ObjectAnimator.ofFloat(view, "scaleY", 1.05f,1)};
        }else {
            return new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", 1.05f, 1.0f), ObjectAnimator.ofFloat(view, "scaleY", 1.05f, 1)};
        }
    }

    public static interface OnRecyclerViewItemClickListener
    {
        void onItemClick(int position);
    }

    /**
     * Only holders created after this call get the row listener, since the check happens in
     * onCreateViewHolder.
     */
    public void setOnItemClick(OnRecyclerViewItemClickListener onItemClick)
    {
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_view, parent, false);
        final MenuItemViewHolder holder = new MenuItemViewHolder(view);

        if (null != onItemClick)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No offset here: the layout position at click time is passed as is.
                    onItemClick.onItemClick(holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        MenuItemViewHolder viewHolder = (MenuItemViewHolder) holder;
        Menu menu = list.get(position);

        // A null menu skips binding and animation, leaving the holder as it was.
        if (menu == null) {
            return;
        }

        viewHolder.setIcon(menu.getIcon());
        viewHolder.setContent(menu.getContent());

        // The badge branch makes bgView visible again, since a recycled row may have been hidden by
        // the else branch.
        if (menu.isShowBadge()) {
            viewHolder.bgView.setVisibility(View.VISIBLE);
            // The number comes from the menu; the badge itself was bound to bgView when the holder
            // was built.
            viewHolder.badge.setBadgeNumber(menu.getBadgeNum());
        } else {
            viewHolder.bgView.setVisibility(View.GONE);
            if (viewHolder.badge != null) {
                // Hides the badge as well as its anchor, so a recycled holder drops a number left
                // over from an earlier row.
                viewHolder.badge.hide(false);
            }
        }

        // Called last, after icon, text and badge are set for this position.
        animate(holder, position);
    }

    static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.icon)
        ImageView mImageView;

        @InjectView(R.id.content)
        TextView mTextView;

        /**
         * Not injected: built in the constructor and bound to bgView.
         */
        Badge badge;

        @InjectView(R.id.bgView)
        TextView bgView;

        public MenuItemViewHolder(View view) {
            super(view);

            // Must run before the badge is built, since bindTarget needs bgView already filled.
            ButterKnife.inject(this, view);

            // badge anchored to bgView
            badge = new QBadgeView(view.getContext()).bindTarget(bgView);
            // The badge sits at the top-start corner of bgView with text size 10.
            badge.setBadgeGravity(Gravity.START | Gravity.TOP);
            badge.setBadgeTextSize(10, true);
        }

        public void setIcon(Drawable drawable) {
            mImageView.setImageDrawable(drawable);
        }

        public void setContent(String content) {
            mTextView.setText(content);
        }

    }

}
