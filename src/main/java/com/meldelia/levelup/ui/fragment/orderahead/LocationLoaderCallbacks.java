/*
 * Chooses the loader behind the location picker's list and keeps the picker's adapter in step with
 * it: a finished load replaces the adapter's data and a reset empties it. Both loaders built here
 * yield ProximateLocation lists limited to one merchant's rows.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.storage.provider.LocationColumns;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.cursor.ProximateLocationLoader;
import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.Collections;
import java.util.List;

final class LocationLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	// === Instance Variables ===

	/**
	 * Our parent {@link AbstractLocationPickerFragment}.
	 */
	final AbstractLocationPickerFragment locationPickerFragment;

	/**
	 * Create a new loader callback for a list of
	 * {@link com.meldelia.levelup.ui.model.ProximateLocation}s.
	 *
	 * @param locationPickerFragment the {@link AbstractLocationPickerFragment}.
	 */
	LocationLoaderCallbacks(@NonNull final AbstractLocationPickerFragment locationPickerFragment) {
		this.locationPickerFragment = locationPickerFragment;
	}

	LocationLoaderCallbacks(@NonNull final AbstractLocationPickerFragment locationPickerFragment,
			final byte unused) {
		this(locationPickerFragment);
	}

	@Override
	public void onLoaderReset(@NonNull final Loader loader) {
		// Emptying the adapter on reset stops the list from showing rows of a loader whose data
		// has been released; nothing happens when no adapter exists.
		if (null != locationPickerFragment.adapter) {
			locationPickerFragment.adapter.setData(Collections.emptyList());
		}
	}

	@Override
	public void onLoadFinished(@NonNull final Loader loader,
			final Object result) {
		final List data = (List) result;
		if (null != locationPickerFragment.adapter) {
			locationPickerFragment.adapter.setData(data);
		}
	}

	@NonNull
	@Override
	public Loader<List<ProximateLocation>> onCreateLoader(final int id,
			@Nullable final Bundle args) {
		// args must not be null, as it is read here without a check; a missing user location
		// selects the second branch below.
		final Location location = (Location) args.getParcelable(AbstractLocationPickerFragment.KEY_USER_LOCATION);

		if (null != location) {
			// With a user location, the loader is handed its latitude and longitude; the selection
			// "merchant_id = ?" takes the merchant ID from args, which Bundle.getLong turns into
			// "0" when the key is absent.
			return new ProximateLocationLoader(locationPickerFragment.getActivity(),
					FormatUtils.format("%s = ?", new Object[] {
							"merchant_id"
					}), new String[] {
							Long.toString(args
									.getLong(AbstractLocationPickerFragment.KEY_MERCHANT_ID))
					}, location.getLatitude(), location.getLongitude());
		} else {
			// Without a location, MerchantLocationLoader queries the locations content URI with
			// the same merchant filter and wraps each row with a distance of -1.0F, as no position
			// is known.
			return new MerchantLocationLoader(this, locationPickerFragment.getActivity(), LocationColumns.getContentUri(locationPickerFragment.getActivity()),
					FormatUtils.format("%s = ?", new Object[] {
							"merchant_id"
					}),
					new String[] {
							Long.toString(args.getLong(AbstractLocationPickerFragment.KEY_MERCHANT_ID))
					}
			);
		}
	}
}
