// Stand-in for the LRecyclerView library (com.github.jdsjlzx), written from this app's calls:
// wraps an adapter with a refresh header, added header views and a load-more footer.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions: 0 is the refresh header, then the views given to addHeaderView, then the inner
 * adapter's items, then the load-more footer (only while load-more is enabled). Changes the inner
 * adapter reports are passed on shifted by the rows in front of its items.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;

    private final RecyclerView.Adapter mInnerAdapter;
    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private View mRefreshHeader;
    private View mFooterView;
    private boolean mShowFooter;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new InnerDataObserver());
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    void setRefreshHeader(View refreshHeader) {
        mRefreshHeader = refreshHeader;
    }

    void setFooterView(View footerView) {
        mFooterView = footerView;
    }

    void setFooterShown(boolean showFooter) {
        if (mShowFooter != showFooter) {
            mShowFooter = showFooter;
            notifyDataSetChanged();
        }
    }

    int getInnerItemCount() {
        return mInnerAdapter.getItemCount();
    }

    /**
     * Rows in front of the inner adapter's first item: the refresh header and the added headers.
     */
    private int getInnerOffset() {
        return 1 + mHeaderViews.size();
    }

    private boolean isInnerPosition(int position) {
        int innerPosition = position - getInnerOffset();
        return innerPosition >= 0 && innerPosition < mInnerAdapter.getItemCount();
    }

    private boolean isOwnType(int viewType) {
        return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER
                || (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size());
    }

    @Override
    public int getItemCount() {
        return getInnerOffset() + mInnerAdapter.getItemCount() + (mShowFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        if (position < getInnerOffset()) {
            return TYPE_HEADER_BASE + position - 1;
        }
        if (isInnerPosition(position)) {
            return mInnerAdapter.getItemViewType(position - getInnerOffset());
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            return new FixedViewHolder(mRefreshHeader);
        }
        if (viewType == TYPE_FOOTER) {
            return new FixedViewHolder(mFooterView);
        }
        if (isOwnType(viewType)) {
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isInnerPosition(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - getInnerOffset());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isInnerPosition(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - getInnerOffset(), payloads);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isOwnType(holder.getItemViewType())) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        if (!isOwnType(holder.getItemViewType())) {
            return mInnerAdapter.onFailedToRecycleView(holder);
        }
        return false;
    }

    /**
     * Unlike the library, this stub does not give the header and footer rows full span in a
     * StaggeredGridLayoutManager.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!isOwnType(holder.getItemViewType())) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!isOwnType(holder.getItemViewType())) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    /**
     * Unlike the library, this sets no span lookup for a GridLayoutManager, so the header and
     * footer rows each take one cell instead of the whole row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {

        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Passes the inner adapter's notifications on with its positions shifted past the headers.
     */
    private class InnerDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getInnerOffset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getInnerOffset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getInnerOffset(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getInnerOffset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyItemMoved(fromPosition + getInnerOffset(), toPosition + getInnerOffset());
        }
    }
}
