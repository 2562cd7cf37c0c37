/*
 * Loads the user's saved delivery addresses for the address picker. onCreateLoader builds a query
 * loader filtered to the delivery address type, and onLoadFinished puts the resulting list into
 * the picker's adapter and then tells the picker that its list changed.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.UserAddress;
import com.meldelia.levelup.core.storage.provider.UserAddressesTable;

import java.util.List;

final class DeliveryAddressLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	/** The enclosing fragment. */
	final AbstractDeliveryAddressPickerFragment pickerFragment;

	DeliveryAddressLoaderCallbacks(AbstractDeliveryAddressPickerFragment pickerFragment) {
		this.pickerFragment = pickerFragment;
	}

	DeliveryAddressLoaderCallbacks(final AbstractDeliveryAddressPickerFragment pickerFragment,
			final byte unused) {
		this(pickerFragment);
	}

	@Override
	public void onLoadFinished(final Loader loader, final Object result) {
		final List data = (List) result;
		// With no adapter yet, the result is dropped and the picker is not told of a list change.
		if (null == pickerFragment.adapter) {
			return;
		}

		pickerFragment.adapter.setData(data);
		pickerFragment.onAddressListChanged();
	}

	@NonNull
	@Override
	public Loader<List<UserAddress>> onCreateLoader(
			final int id,
			@Nullable final Bundle args) {

		// The selection "address_type = ?" with the DELIVERY name as its argument keeps every
		// other address type out of the list.
		return new UserAddressCursorLoader(this, pickerFragment.getActivity(), UserAddressesTable.getContentUri(pickerFragment.getActivity()), String.format("%s = ?", "address_type"), new String[] {
				UserAddress.AddressType.DELIVERY.name() });
	}

	@Override
	public void onLoaderReset(final Loader loader) {}
}
