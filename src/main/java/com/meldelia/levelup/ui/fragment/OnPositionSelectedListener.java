package com.meldelia.levelup.ui.fragment;

/**
 * Receives the newly selected position from a list or pager.
 */
public interface OnPositionSelectedListener {
    /**
     * Called when a position is selected
     * 
     * @param position newly selected position
     */
    void onPositionSelected(int position);
}
