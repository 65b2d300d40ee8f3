package com.caldario.ui.inter;

/**
 * Implemented by a tab fragment that reacts when its tab is tapped again.
 */
public interface OnTabReselectListener {
    /**
     * Called when the tab that is already selected is tapped again.
     */
    void onTabReselect();
}
