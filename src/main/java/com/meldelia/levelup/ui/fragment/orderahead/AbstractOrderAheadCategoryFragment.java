package com.meldelia.levelup.ui.fragment.orderahead;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuItem;
import com.meldelia.levelup.core.util.ClassKeyFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment showing the items of an order-ahead menu category.
 */
public abstract class AbstractOrderAheadCategoryFragment extends Fragment {
    private static final String KEY_ITEMS = ClassKeyFactory.getKey(
            AbstractOrderAheadCategoryFragment.class, "mItems");

    /**
     * The list of {@link OrderAheadMenuItem}s.
     */
    protected List<OrderAheadMenuItem> items;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Items are read from the arguments only; without arguments the list stays null.
        if (getArguments() != null) {
            items = getArguments().getParcelableArrayList(KEY_ITEMS);
        }
    }

    /**
     * Called back when an item is selected from the menu.
     *
     * @param item the selected menu item.
     */
    public abstract void onItemSelected(final OrderAheadMenuItem item);

    /**
     * Puts the item list into the given bundle.
     *
     * @param outState Bundle to save the item list in.
     * @param categoryItems the item list.
     */
    public final void saveItems(final Bundle outState,
            final List<OrderAheadMenuItem> categoryItems) {
        // Also runs the base fragment's state saving on the same bundle.
        super.setArguments(outState);
        // Copied into an ArrayList because the bundle stores only that list type; a null list
        // throws here.
        outState.putParcelableArrayList(KEY_ITEMS, new ArrayList<>(categoryItems));
    }
}
