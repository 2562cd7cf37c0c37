/*
 * Grid view of an order-ahead category. It inflates the category grid layout and shows the
 * inherited items in a RecyclerView through an OrderAheadMenuAdapter, with a
 * CategoryMenuItemListener bound to this fragment.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.orderahead.OrderAheadMenuAdapter;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Fragment for displaying the menu as a grid.
 */
public abstract class AbstractOrderAheadCategoryGridFragment extends
        AbstractOrderAheadCategoryFragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View v = inflater.inflate(
                LayoutIds.levelup_fragment_order_ahead_menu_category_grid, container, false);
        final RecyclerView grid = (RecyclerView) ViewFinder.findView(v,
                ViewIds.levelup_order_ahead_category_recycler);
        // Tells RecyclerView that adapter content changes do not change its size, so it can skip
        // some layout passes.
        grid.setHasFixedSize(true);
        grid.setItemAnimator(new DefaultItemAnimator());
        // items is read from the arguments in the parent's onCreate, which runs before
        // onCreateView, and it stays null when no arguments were set.
        grid.setAdapter(new OrderAheadMenuAdapter(getActivity(), items,
                new CategoryMenuItemListener(this)));
        return v;
    }
}
