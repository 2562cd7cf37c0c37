package com.meldelia.levelup.ui.fragment;

/**
 * Extension of {@link FragmentToggleCallback} that adds no members.
 * 
 * @see FragmentToggleCallback
 */
public interface ExtendedFragmentToggleCallback extends FragmentToggleCallback {
    // No separate interface members at this level.
}
