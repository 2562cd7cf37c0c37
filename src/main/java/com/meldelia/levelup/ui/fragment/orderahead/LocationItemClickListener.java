package com.meldelia.levelup.ui.fragment.orderahead;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.model.ProximateLocation;

/**
 * Handles a click on a row of the location picker list.
 */
final class LocationItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Our parent {@link AbstractLocationPickerFragment}.
	 */
	final AbstractLocationPickerFragment locationPickerFragment;

	/**
	 * Create a new {@link android.widget.AdapterView.OnItemClickListener} for a list of {@link com.meldelia.levelup.core.model.Location}s.
	 *
	 * @param locationPickerFragment the {@link AbstractLocationPickerFragment}.
	 */
	LocationItemClickListener(@NonNull final AbstractLocationPickerFragment locationPickerFragment) {
		this.locationPickerFragment = locationPickerFragment;
	}

	LocationItemClickListener(@NonNull final AbstractLocationPickerFragment locationPickerFragment,
			final byte unused) {
		this(locationPickerFragment);
	}

	/**
	 * Get the location under the clicked position and notify the picker fragment.
	 */
	@Override
	public void onItemClick(@NonNull final AdapterView<?> parent,
			@NonNull final View view,
			final int position,
			final long id) {
		// The row is cast to ProximateLocation; a different item type in the adapter throws
		// ClassCastException.
		final Location location =
				((ProximateLocation) parent.getItemAtPosition(position)).location;

		locationPickerFragment.reloadLocations(location);
	}
}
