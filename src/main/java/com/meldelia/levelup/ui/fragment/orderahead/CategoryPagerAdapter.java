/*
 * Supplies the pages of the menu fragment's category pager, reading the fragment's categories list
 * on every call, so the page count, page fragments and tab titles follow whatever list the
 * fragment holds at that moment.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class CategoryPagerAdapter extends FragmentStatePagerAdapter {
	final AbstractOrderAheadMenuFragment menuFragment;

	public CategoryPagerAdapter(final AbstractOrderAheadMenuFragment menuFragment, final FragmentManager fm) {
		super(fm);

		this.menuFragment = menuFragment;
	}

	@Override
	public int getCount() {
		return menuFragment.categories.size();
	}

	@Override
	public Fragment getItem(int position) {
		// A new category fragment is built by the subclass from that category's items; position
		// must stay below getCount().
		return menuFragment.createCategoryFragment(menuFragment.categories.get(position).getItems());
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		return menuFragment.categories.get(position).getName();
	}
}
