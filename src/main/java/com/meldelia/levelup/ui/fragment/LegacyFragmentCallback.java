package com.meldelia.levelup.ui.fragment;

/**
 * Legacy variant of {@link FragmentToggleCallback} with no additional members.
 */
@Deprecated
public interface LegacyFragmentCallback extends FragmentToggleCallback {
    // no members
}
