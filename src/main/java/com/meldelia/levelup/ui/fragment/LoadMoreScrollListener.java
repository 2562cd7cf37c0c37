package com.meldelia.levelup.ui.fragment;

/**
 * Scroll listener of {@link LevelUpLocationsListFragment}: scrolling to the end shows more locations, and the
 * fragment then asks its activity for the next page of locations.
 */
/* package */final class LoadMoreScrollListener extends AbstractScrollListener {

    /**
     * @param fragment the fragment whose list is observed.
     */
    /* package */LoadMoreScrollListener(final LevelUpLocationsListFragment fragment) {
        // All scrolling behaviour comes from AbstractScrollListener; this class only ties it to
        // the list fragment.
        super(fragment);
    }
}
