/*
 * Forwards a click on the address button to the picker fragment's onAddressButtonClicked().
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.support.annotation.NonNull;
import android.view.View;

final class DeliveryAddressClickListener implements View.OnClickListener {
	/** The enclosing fragment. */
	final AbstractDeliveryAddressPickerFragment pickerFragment;

	DeliveryAddressClickListener(@NonNull final AbstractDeliveryAddressPickerFragment pickerFragment) {
		this.pickerFragment = pickerFragment;
	}

	@Override
	public void onClick(@NonNull final View v) {
		// The clicked view is ignored; the picker fragment decides what the button does.
		pickerFragment.onAddressButtonClicked();
	}
}
