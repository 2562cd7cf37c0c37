package com.meldelia.levelup.ui.fragment.orderahead;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards a click on an address row to the picker fragment.
 */
final class DeliveryAddressItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Our parent {@link AbstractDeliveryAddressPickerFragment}.
	 */
	final AbstractDeliveryAddressPickerFragment pickerFragment;

	/**
	 * Create a new {@link android.widget.AdapterView.OnItemClickListener} for a list of {@link com.meldelia.levelup.core.model.UserAddress}.
	 *
	 * @param pickerFragment the {@link AbstractDeliveryAddressPickerFragment}.
	 */
	DeliveryAddressItemClickListener(@NonNull final AbstractDeliveryAddressPickerFragment pickerFragment) {
		this.pickerFragment = pickerFragment;
	}

	/**
	 * Look up the item under the clicked position and notify the picker fragment.
	 */
	@Override
	public void onItemClick(@NonNull final AdapterView<?> parent,
			@NonNull final View view,
			final int position,
			final long id) {
		// The clicked item is looked up but not used; the fragment is told only that the picker
		// was acted on.
		parent.getItemAtPosition(position);

		pickerFragment.onAddressPickerAction();
	}
}
