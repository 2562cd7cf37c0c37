package com.meldelia.levelup.ui.fragment.orderahead;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Runs once layout is done and links the tab strip with the category pager.
 */
final class TabSetupRunnable implements Runnable {
	final AbstractOrderAheadMenuFragment menuFragment;

	TabSetupRunnable(@NonNull final AbstractOrderAheadMenuFragment menuFragment) {
		this.menuFragment = menuFragment;
	}

	@Override
	public void run() {
		if (null != menuFragment.viewPager) {
			final TabLayout tabLayout = menuFragment.tabLayout;
			final ViewPager viewPager = menuFragment.viewPager;
			// The pager adapter is set in onViewCreated before this runnable is posted; without it
			// there are no tabs to build.
			final PagerAdapter adapter = viewPager.getAdapter();
			if (adapter == null) {
				throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
			}

			// Link the tabs and the pager in both directions; this also builds the tabs from the
			// adapter and selects the tab of the pager's current page.
			tabLayout.setupWithViewPager(viewPager);
		}

		// Runs even with no pager, so the content is always revealed once this runnable runs.
		menuFragment.showContent();
	}
}
