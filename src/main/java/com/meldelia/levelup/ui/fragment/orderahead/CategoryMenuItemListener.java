package com.meldelia.levelup.ui.fragment.orderahead;

import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuItem;
import com.meldelia.levelup.ui.orderahead.OnMenuItemSelectedListener;

/**
 * Forward the selection of a menu item to the category fragment.
 */
public final class CategoryMenuItemListener implements OnMenuItemSelectedListener {
	/**
	 * The category fragment to which this listener belongs.
	 */
	final AbstractOrderAheadCategoryFragment categoryFragment;

	/**
	 * Create a {@link CategoryMenuItemListener} for the given category fragment.
	 *
	 * @param categoryFragment fragment we're attached to.
	 */
	protected CategoryMenuItemListener(@NonNull final AbstractOrderAheadCategoryFragment categoryFragment) {
		// The listener only forwards clicks; the fragment decides what to do with the selected
		// item.
		this.categoryFragment = categoryFragment;
	}

	// === Event Callbacks ===
	@Override
	public void onItemClick(@NonNull final OrderAheadMenuItem item) {
		categoryFragment.onItemSelected(item);
	}
}
