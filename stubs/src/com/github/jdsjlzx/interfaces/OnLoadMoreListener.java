// Stand-in for the LRecyclerView library (com.github.jdsjlzx), written from this app's calls.
package com.github.jdsjlzx.interfaces;

/**
 * Called by LRecyclerView when the user scrolls to the end of the list.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
