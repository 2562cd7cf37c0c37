package com.meldelia.levelup.ui.fragment.orderahead;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuItem;
import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuOption;
import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuOptionGroup;
import com.meldelia.levelup.core.model.orderahead.OrderAheadOrderItem;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.orderahead.OrderAheadAdapter;
import com.meldelia.levelup.ui.orderahead.OrderAheadItemListener;
import com.meldelia.levelup.ui.instructions.RowErrorView;
import com.meldelia.levelup.ui.util.CreditFormatter;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An abstract {@link android.support.v4.app.Fragment} for the menu item detail page of the order-ahead flow; this will allow customization of the
 * given {@link com.meldelia.levelup.core.model.orderahead.OrderAheadMenuItem} and add it to the cart.
 */
public abstract class AbstractOrderAheadMenuItemDetailFragment extends Fragment implements OrderAheadItemListener {
	// === Instance Variables ===
	/**
	 * [internal] The key for the menu item.
	 */
	private static final String					itemKey	= ClassKeyFactory.getKey(
																	AbstractOrderAheadMenuItemDetailFragment.class, "mItem");

	/**
	 * [internal] The key for the current item total.
	 */
	private static final String currentTotalKey	= ClassKeyFactory.getKey(
			AbstractOrderAheadMenuItemDetailFragment.class, "mCurrentTotal");

	/**
	 * [internal] The key for the selected options.
	 */
	private static final String selectedOptionsKey	= ClassKeyFactory.getKey(
			AbstractOrderAheadMenuItemDetailFragment.class, "mSelectedOptions");

	/**
	 * [internal] The key for the option groups.
	 */
	private static final String groupsKey	= ClassKeyFactory.getKey(
			AbstractOrderAheadMenuItemDetailFragment.class, "mGroups");

	/**
	 * [internal] The key for the user specified special instructions.
	 */
	private static final String specialInstructionsKey	= ClassKeyFactory.getKey(
			AbstractOrderAheadMenuItemDetailFragment.class, "mSpecialInstructions");

	/**
	 * [internal] The key for the item quantity.
	 */
	private static final String quantityKey	= ClassKeyFactory.getKey(
			AbstractOrderAheadMenuItemDetailFragment.class, "mQuantity");

	/**
	 * Read from the arguments; the argument bundle must be present or creation throws.
	 */
	OrderAheadMenuItem item;

	MonetaryValue currentTotal;

	private HashMap<Long, OrderAheadMenuOptionGroup> groups = new HashMap<>();

	HashMap<Long, List<Long>> selectedOptions = new HashMap<>();

	String specialInstructions;

	private RecyclerView recyclerView;

	private TextView totalView;

	OrderAheadAdapter adapter;

	/**
	 * Starts at 1; the current total is always the unit price multiplied by this value.
	 */
	int quantity = 1;

	private boolean initialized;

	// === Lifecycle Events ===

	/**
	 * Save the menu item.
	 *
	 * @param args the argument {@link Bundle} to save the item in.
	 * @param item the item to save.
	 */
	public final void saveItem(@NonNull final Bundle args,
			@NonNull final OrderAheadMenuItem item) {
		super.setArguments(args);

		args.putParcelable(itemKey, item);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() == null) {
			throw new IllegalArgumentException("The OrderAheadMenuItem argument must be supplied.");
		}

		item = getArguments().getParcelable(itemKey);

		// On a fresh start every option group gets an empty selection list, so the validation
		// later can read its size without a null check.
		if (savedInstanceState == null) {
			for (final OrderAheadMenuOptionGroup group : item.getOptionGroups()) {
				groups.put(group.getId(), group);
				if (selectedOptions.containsKey(group.getId())) {
					continue;
				}

				selectedOptions.put(group.getId(), new ArrayList<Long>());
			}

			// Passed to the adapter; it is only set on a fresh start, never after a restore.
			initialized = true;
			currentTotal = item.getPriceAmount();
		} else {
			// The maps were stored with putSerializable, so they come back as HashMap and are cast
			// back.
			final HashMap<Long, OrderAheadMenuOptionGroup> groups = (HashMap<Long, OrderAheadMenuOptionGroup>) savedInstanceState.getSerializable(groupsKey);
			if (null != groups) {
				this.groups = groups;
			}

			final HashMap<Long, List<Long>> selectedOptions = (HashMap<Long, List<Long>>) savedInstanceState.getSerializable(selectedOptionsKey);
			if (null != selectedOptions) {
				this.selectedOptions = selectedOptions;
			}

			specialInstructions = savedInstanceState.getString(specialInstructionsKey);
			// Restores the quantity written in onSaveInstanceState(); the total is restored with it
			// so the two stay consistent.
			quantity = savedInstanceState.getInt(quantityKey);
			currentTotal = savedInstanceState.getParcelable(currentTotalKey);
		}

		getActivity().setTitle(item.getName());
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {
		final View view = inflater.inflate(LayoutIds.levelup_fragment_order_ahead_menu_item_detail, container, false);
		recyclerView = (RecyclerView) ViewFinder.findView(view, ViewIds.levelup_order_ahead_item_detail_recycler);

		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		// The adapter starts from an order item with no options selected, carrying the current
		// quantity and instructions.
		adapter = new OrderAheadAdapter(getActivity(), item, this, initialized,
				new OrderAheadOrderItem(item.getId(), new ArrayList<Long>(), quantity, specialInstructions));

		recyclerView.setAdapter(adapter);

		// The touch helper is also handed to the animation listener, so both work on the same
		// instance.
		final StickyRecyclerHeadersDecoration touchHelper =
				new StickyRecyclerHeadersDecoration(new OrderAheadMenuItemDetailAdapter(this));

		recyclerView.addItemDecoration(touchHelper);

		adapter.registerAdapterDataObserver(new OrderAheadMenuItemDetailAnimationListener(this, touchHelper));

		totalView = (TextView) ViewFinder.findView(view, ViewIds.levelup_order_ahead_menu_item_total);
		totalView.setText(CreditFormatter.format(getActivity(), StringIds.levelup_order_ahead_menu_item_footer_format, currentTotal));

		ViewFinder.findView(view, ViewIds.levelup_order_ahead_menu_item_add_to_card).setOnClickListener(new OrderAheadItemClickListener(this));

		return view;
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelable(currentTotalKey, currentTotal);
		outState.putSerializable(groupsKey, groups);
		outState.putSerializable(selectedOptionsKey, selectedOptions);
		outState.putString(specialInstructionsKey, specialInstructions);
		outState.putInt(quantityKey, quantity);
	}

	@Override
	public final void onOptionSelected(final long groupId, final long optionId) {
		// A group with no list yet takes the option but no price is added for it; only groups
		// already in the map toggle the price.
		if (!selectedOptions.containsKey(groupId)) {
			final ArrayList<Long> options = new ArrayList<>();
			options.add(optionId);
			selectedOptions.put(groupId, options);
		} else {
			final List<Long> groupOptions = selectedOptions.get(groupId);
			// Not already checked
			if (!groupOptions.remove(optionId)) {
				groupOptions.add(optionId);
				addOptionPrice(groups.get(groupId), optionId);
			} else {
				removeOptionPrice(groups.get(groupId), optionId);
			}
		}

		// Validation runs again after every toggle so the group's error state follows the
		// selection.
		onGroupSelected(groupId);
	}

	private void addOptionPrice(final OrderAheadMenuOptionGroup groups, final long optionId) {
		for (final OrderAheadMenuOption option : groups.getOptions()) {
			if (option.getId() != optionId) {
				continue;
			}

			// Option prices are scaled by the quantity, e.g. an option of 50 at quantity 3 adds
			// 150.
			currentTotal = new MonetaryValue(currentTotal.getAmount() + option.getPriceAmount().getAmount() * quantity);

			// The total can change before the view exists, so the label is only updated when it is
			// there.
			if (null != totalView) {
				totalView.setText(CreditFormatter.format(getActivity(), StringIds.levelup_order_ahead_menu_item_footer_format, currentTotal));
			}

			break;
		}
	}

	private void removeOptionPrice(final OrderAheadMenuOptionGroup groups, final long optionId) {
		for (final OrderAheadMenuOption option : groups.getOptions()) {
			if (option.getId() != optionId) {
				continue;
			}

			// Mirrors addOptionPrice; the quantity must be the same as when the price was added or
			// the total drifts.
			currentTotal = new MonetaryValue(currentTotal.getAmount() - option.getPriceAmount().getAmount() * quantity);

			if (null != totalView) {
				totalView.setText(CreditFormatter.format(getActivity(), StringIds.levelup_order_ahead_menu_item_footer_format, currentTotal));
			}

			break;
		}
	}

	@Override
	public final boolean isOptionChecked(final long groupId, final long optionId) {
		return selectedOptions.containsKey(groupId)
				&& selectedOptions.get(groupId).contains(optionId);
	}

	@Override
	public final void onGroupSelected(final long groupId) {
		if (null == adapter) {
			return;
		}

		// Groups with no holder bound yet are skipped, with no error shown.
		final RowErrorView holder = adapter.groupHolders.get(groupId);
		if (null == holder) {
			return;
		}

		final List<Long> selectedItems = selectedOptions.get(groupId);
		final OrderAheadMenuOptionGroup group = groups.get(groupId);

		final boolean valid;

		// If both maximum and minimum are set to the same,
		// the selectedItems must be equal in size
		if (group.getMaximumChoices() != null && group.getMinimumChoices()
				== group.getMaximumChoices()) {
			valid = group.getMinimumChoices() == selectedItems.size();
		// If only the minimum is set, the selectedItems
		// must have at least that many items
		} else if (group.getMaximumChoices() == null
				&& group.getMinimumChoices() != 0) {
			valid = selectedItems.size() >= group.getMinimumChoices();
		// If both are unset, any number of selectedItems is allowed
		} else if (group.getMaximumChoices() == null
				&& group.getMinimumChoices() == 0) {
			valid = true;
		// If only the maximum is set, the selectedItems must not exceed it
		} else if (group.getMinimumChoices() == 0 && group.getMaximumChoices()
				!= null) {
			valid = selectedItems.size() <= group.getMaximumChoices();
		// Equal bounds are treated as invalid here
		} else if (group.getMaximumChoices() == group.getMinimumChoices()) {
			valid = false;
		// Otherwise the selection must be within both bounds
		} else {
			valid = group.getMaximumChoices() >= selectedItems.size() && group
					.getMinimumChoices() <= selectedItems.size();
		}

		if (valid) {
			holder.clearError();
		} else {
			holder.showError();
		}

		if (recyclerView != null) {
			recyclerView.invalidate();
			recyclerView.requestLayout();
		}
	}

	@Override
	public final void onSpecialInstructionsChanged(final String specialInstructions) {
		this.specialInstructions = specialInstructions;
	}

	@Override
	public final void onQuantityChanged(final int quantity) {
		final long unitPrice;

		// The unit price is taken back out of the total, e.g. a total of 900 at quantity 3 gives
		// 300. Integer division drops any remainder.
		if (this.quantity > 0) {
			unitPrice = currentTotal.getAmount() / this.quantity;
		} else {
			// A quantity of zero would divide by zero, so the unit price becomes 0 and stays 0
			// after that.
			unitPrice = 0;
		}

		this.quantity = quantity;

		currentTotal = new MonetaryValue(unitPrice * this.quantity);

		if (null != totalView) {
			totalView.setText(CreditFormatter.format(getActivity(), StringIds.levelup_order_ahead_menu_item_footer_format, currentTotal));
		}
	}

	/**
	 * Attempt to add the given item to the cart.
	 *
	 * @param orderItem the item.
	 * @param price the price of this item.
	 */
	public abstract void addToCart(@NonNull final OrderAheadOrderItem orderItem, @NonNull final MonetaryValue price);
}
