package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.fragment.orderahead.AbstractLocationPickerFragment;

/**
 * Lists the merchant's locations; the picked one is ordered from.
 */
public final class OrderAheadActivity$LocationPickerFragmentImpl
        extends AbstractLocationPickerFragment {

    /**
     * @param merchantId the merchant whose locations are listed.
     * @param userLocation the device's position, or null if it is not known.
     * @return the fragment.
     */
    @NonNull
    static OrderAheadActivity$LocationPickerFragmentImpl newInstance(final long merchantId,
            @Nullable final android.location.Location userLocation) {
        // KEY_MERCHANT_ID and KEY_USER_LOCATION are the argument keys the picker reads.
        final Bundle arguments = new Bundle();
        arguments.putLong(KEY_MERCHANT_ID, merchantId);
        // A null position is stored as null, meaning the device's position is not known.
        arguments.putParcelable(KEY_USER_LOCATION, userLocation);

        final OrderAheadActivity$LocationPickerFragmentImpl fragment =
                new OrderAheadActivity$LocationPickerFragmentImpl();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Called with the picked location. The activity stores it and loads that location's pickup
     * menu.
     */
    @Override
    protected void reloadLocations(final Location location) {
        ((OrderAheadActivity) getActivity()).onLocationPicked(location);
    }
}
