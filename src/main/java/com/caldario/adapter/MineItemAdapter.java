/*
 * Shows MineItem rows, each with an image resource, a text and a right-side image, and sends row
 * clicks by layout position to the shared OnRecyclerViewItemClickListener from the base package.
 * The listener is attached in onCreateViewHolder, so it must be set before rows are created. Rows
 * get no animators.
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
import com.caldario.model.entity.MineItem;

import java.util.List;

public class MineItemAdapter extends BaseRecyclerViewAdapter<MineItem> {

    /**
     * Null until setOnItemClick; the row handler reads it when a click happens.
     */
    OnRecyclerViewItemClickListener onItemClick;

    public MineItemAdapter(List<MineItem> list, Context context) {
        super(list, context);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    public void setOnItemClick(OnRecyclerViewItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflates with mContext from the base class rather than the parent's context.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_item, parent, false);
        final MineItemViewHolder viewHolder = new MineItemViewHolder(view);

        if (null != onItemClick)
        {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time, with no offset.
                    onItemClick.onItemClick(viewHolder.getLayoutPosition());
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        MineItemViewHolder viewHolder = (MineItemViewHolder) holder;
        MineItem mineItem = list.get(position);

        // A null entry leaves the holder's views as they were.
        if (mineItem == null) {
            return;
        }

        // getPhoto is passed as a drawable resource id, not a URL or bitmap.
        viewHolder.img.setImageResource(mineItem.getPhoto());
        viewHolder.text.setText(mineItem.getText());
        viewHolder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Its three views are filled by ButterKnife.inject in the constructor.
     */
    public static class MineItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.img)
        ImageView img;
        @InjectView(R.id.text)
        TextView text;
        @InjectView(R.id.right)
        ImageView right;

        public MineItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
