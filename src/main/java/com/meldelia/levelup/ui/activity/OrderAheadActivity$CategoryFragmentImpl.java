package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuItem;
import com.meldelia.levelup.ui.fragment.orderahead.AbstractOrderAheadCategoryGridFragment;

/**
 * The items of one menu category; a tapped item opens its detail.
 */
public final class OrderAheadActivity$CategoryFragmentImpl
        extends AbstractOrderAheadCategoryGridFragment {

    /**
     * The cast assumes the host is an OrderAheadActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void onItemSelected(final OrderAheadMenuItem item) {
        ((OrderAheadActivity) getActivity()).showMenuItem(item);
    }
}
