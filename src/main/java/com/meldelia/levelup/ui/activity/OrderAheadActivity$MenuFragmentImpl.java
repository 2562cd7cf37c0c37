/*
 * Turns one category's menu items into a grid fragment for the order-ahead menu; taps on an item
 * in that grid open the item's detail through OrderAheadActivity.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuItem;
import com.meldelia.levelup.ui.fragment.orderahead.AbstractOrderAheadCategoryFragment;
import com.meldelia.levelup.ui.fragment.orderahead.AbstractOrderAheadMenuFragment;

import java.util.List;

/**
 * The menu: a tab per category, each showing the category's items in a grid.
 */
public final class OrderAheadActivity$MenuFragmentImpl extends AbstractOrderAheadMenuFragment {

    @NonNull
    @Override
    public AbstractOrderAheadCategoryFragment createCategoryFragment(
            @NonNull final List<OrderAheadMenuItem> items) {
        final OrderAheadActivity$CategoryFragmentImpl fragment =
                new OrderAheadActivity$CategoryFragmentImpl();
        // The items are handed to the grid together with a fresh Bundle, through saveItems; the
        // grid is given nothing else.
        fragment.saveItems(new Bundle(), items);
        return fragment;
    }
}
