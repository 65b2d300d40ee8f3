package com.caldario.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Base adapter over a list shared by reference with its screen. Each row runs the animators of
 * getAnimators once, the first time its position is bound.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> list;
    protected Context mContext;

    /**
     * In milliseconds, the unit Animator.setDuration takes.
     */
    private int mDuration = 300;
    /**
     * Highest position animated so far; rows at or below it are not animated again.
     */
    private int mLastPosition = -1;

    public BaseRecyclerViewAdapter(List<T> list) {
        // There is no context here, so subclasses that inflate rows or load images need the
        // two-argument constructor.
        this(list, null);
    }

    public BaseRecyclerViewAdapter(List<T> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        animate(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null when position is outside the list.
     */
    public T getItem(int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    /**
     * Removes the item at the list position and tells the list that row is gone.
     */
    public void remove(int position) {
        // position must be a valid list index, or List.remove throws before any notify is sent.
        list.remove(position);
        notifyItemRemoved(position);
    }

    protected void animate(RecyclerView.ViewHolder holder, int position) {
        // The mark only grows. Scrolling back never re-animates a row, and a remove does not lower
        // the mark: with the mark at 9, a new row bound at 9 is not animated.
        if (position > mLastPosition) {
            for (Animator anim : getAnimators(holder.itemView)) {
                anim.setDuration(mDuration);
                anim.start();
            }
            mLastPosition = position;
        }
    }

    /**
     * Animators for a row's view; an empty array means the rows are not animated.
     */
    protected abstract Animator[] getAnimators(View view);
}
