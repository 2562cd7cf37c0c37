package com.meldelia.levelup.ui.fragment.orderahead;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.orderahead.OrderAheadCartItem;
import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuCategory;
import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuItem;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.PluralIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract {@link android.support.v4.app.Fragment} for the menu page of the order-ahead flow;
 * this will display a list of {@link com.meldelia.levelup.core.model.orderahead.OrderAheadMenuCategory}-represented tabs with a
 * {@link android.support.v4.view.ViewPager} showing {@link com.meldelia.levelup.core.model.orderahead.OrderAheadMenuItem}-represented
 * items for each one.
 */
public abstract class AbstractOrderAheadMenuFragment extends AbstractContentFragment {
	// === Instance Variables ===

	/**
	 * [internal] The key for the menu categories.
	 */
	private static final String					categoriesKey	= ClassKeyFactory.getKey(AbstractOrderAheadMenuFragment.class,
																	"mMenuCategories");

	/** [internal] The loader ID for the category and item retrieval. */
	private static final int						categoriesLoaderId	= IdGenerator.nextId();

	/**
	 * Pager holding one page per menu category; its adapter reads from the categories list.
	 */
	ViewPager viewPager;

	TabLayout tabLayout;

	TextView cartItemsView;

	TextView cartTotalView;

	View cartFooterView;

	/**
	 * Starts empty so the size checks and the pager adapter never see null; it is only replaced by
	 * a non-null list restored from the arguments.
	 */
	ArrayList<OrderAheadMenuCategory> categories = new ArrayList<OrderAheadMenuCategory>();

	// === Lifecycle Events ===

	/**
	 * Save the menu categories for when the user returns to this screen.
	 *
	 * @param args the argument {@link Bundle} to save the categories in.
	 * @param categories the categories to save.
	 */
	public final void saveCategories(@NonNull final Bundle args,
			@NonNull final List<OrderAheadMenuCategory> categories) {
		// Hands the bundle to the parent first; the categories are then added to that same bundle
		// under this class's key.
		super.setArguments(args);

		// Copied into a new ArrayList because the bundle needs an ArrayList of Parcelable, while
		// callers may pass any List.
		args.putParcelableArrayList(categoriesKey, new ArrayList<Parcelable>(categories));
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ArrayList<OrderAheadMenuCategory> categories = getArguments().getParcelableArrayList(categoriesKey);
		// With no saved categories the empty default list is kept, so the view starts hidden until
		// the loader delivers data.
		if (null != categories) {
			this.categories = categories;
		}
	}

	/**
	 * Inflate the layout for this fragment.
	 *
	 * @param inflater the {@link android.view.LayoutInflater} to inflate xml.
	 * @param container the {@link android.view.ViewGroup} to inject the xml into.
	 * @param savedInstanceState previously saved state, if any.
	 * @return The inflated view.
	 */
	@Override
	@NonNull
	public final View onCreateView(@NonNull final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {

		return inflater.inflate(LayoutIds.levelup_fragment_order_ahead_menu, container,
				false);
	}

	/**
	 * Find the category {@link android.support.v4.view.ViewPager} and
	 * {@link android.support.design.widget.TabLayout} and attach a
	 * {@link com.meldelia.levelup.ui.fragment.orderahead.OrderAheadMenuLoaderCallbacks} to fill them.
	 *
	 * @param view the view passed from
	 *        {@link #onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
	 *        android.os.Bundle)}.
	 * @param savedInstanceState previously saved state, if any.
	 */
	@Override
	public final void onViewCreated(@NonNull final View view,
			final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.viewPager = (ViewPager) ViewFinder.findView(view, ViewIds.levelup_order_ahead_categories_pager);
		this.viewPager.setAdapter(new CategoryPagerAdapter(this, getChildFragmentManager()));
		this.tabLayout = (TabLayout) ViewFinder.findView(view, ViewIds.levelup_order_ahead_categories_tab);
		this.cartItemsView = (TextView) ViewFinder.findView(view, ViewIds.levelup_order_ahead_cart_items);
		this.cartTotalView = (TextView) ViewFinder.findView(view, ViewIds.levelup_order_ahead_cart_total);
		this.cartFooterView = ViewFinder.findView(view, ViewIds.levelup_order_ahead_cart_footer);

		// With nothing to show yet the content stays hidden; otherwise tab setup is posted to run
		// after layout and then reveals the content.
		if (this.categories.isEmpty()) {
			setContentVisible(false);
		} else if (null != this.tabLayout) {
			this.tabLayout.post(new TabSetupRunnable(this));
		}

		// The loader is started on every view creation so the categories are refreshed even when
		// saved ones were shown.
		getLoaderManager().initLoader(categoriesLoaderId, null, new OrderAheadMenuLoaderCallbacks(this));
	}

	/**
	 * Show the content; lets the helper classes of this package reach the protected setter.
	 */
	void showContent() {
		setContentVisible(true);
	}

	/**
	 * Show the cart footer with the item count and total, or hide it when the cart is empty.
	 *
	 * @param cartItems the items in the cart.
	 */
	void updateCartFooter(@NonNull final List<OrderAheadCartItem> cartItems) {
		// An empty cart hides the footer completely instead of showing a zero count and a zero
		// total.
		if (!cartItems.isEmpty()) {
			cartItemsView.setText(getActivity().getResources()
					.getQuantityString(PluralIds.levelup_order_ahead_cart_items_format, cartItems.size(),
							Integer.valueOf(cartItems.size())));

			// Sums the raw amounts as a long and formats once, e.g. 450 + 300 gives 750, shown as
			// a single total.
			long total = 0L;
			for (final OrderAheadCartItem item : cartItems) {
				total = item.getTotalAmount().getAmount() + total;
			}

			cartTotalView.setText(getActivity().getString(StringIds.levelup_order_ahead_cart_total_format,
					new MonetaryValue(total).getFormattedAmountWithCurrencySymbol(getActivity())));
			cartFooterView.setVisibility(View.VISIBLE);
		} else {
			cartFooterView.setVisibility(View.GONE);
		}
	}

	/**
	 * Create a fragment to handle an order ahead category item.
	 *
	 * @param items the items to display.
	 * @return the fragment.
	 */
	@NonNull
	public abstract AbstractOrderAheadCategoryFragment createCategoryFragment(
			@NonNull final List<OrderAheadMenuItem> items);
}
