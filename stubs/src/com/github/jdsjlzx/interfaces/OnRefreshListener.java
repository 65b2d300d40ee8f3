// Stand-in for the LRecyclerView library (com.github.jdsjlzx), written from this app's calls.
package com.github.jdsjlzx.interfaces;

/**
 * Called by LRecyclerView when the user pulls the list down at its top and lets go.
 */
public interface OnRefreshListener {

    void onRefresh();
}
