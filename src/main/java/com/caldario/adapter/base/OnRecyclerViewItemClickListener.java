package com.caldario.adapter.base;

/**
 * Row click callback shared by the list adapters; position is the index in the adapter's list.
 */
public interface OnRecyclerViewItemClickListener {
    /**
     * The adapters here pass getLayoutPosition() minus one, so layout position 1 arrives as 0.
     */
    void onItemClick(int position);
}
