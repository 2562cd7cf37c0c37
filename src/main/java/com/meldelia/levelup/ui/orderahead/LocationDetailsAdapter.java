/*
 * Fills a location-detail row from a ProximateLocation: name, street, extended address, a
 * locality/region/postal line, phone, hours and the distance in miles.
 * ParcelableBaseAdapter.getView may hand in a recycled row, so each optional line sets its
 * visibility in both branches; a row hidden for one location must be shown again for the next.
 */
package com.meldelia.levelup.ui.orderahead;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.util.DistanceUnit;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.DistanceFormatter;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * An adapter that shows a set of {@link Location}s.
 */
public final class LocationDetailsAdapter extends ParcelableListAdapter<ProximateLocation> {
    @Override
    protected final int getLayoutId() {
        return LayoutIds.levelup_whitelabel_list_item_location;
    }

    @Override
    protected final void bindView(final View root, final ProximateLocation proximateLocation) {
        // A null item leaves the recycled row with whatever the previous location put there.
        if (proximateLocation != null) {
            final TextView name = (TextView) root.findViewById(ViewIds.levelup_location_name);
            final TextView address = (TextView) root.findViewById(ViewIds.levelup_location_address1);

            final Location location = proximateLocation.location;

            final String locationName = location.getName();
            // With no name, the street address moves into the name slot and the separate address
            // line is hidden; for example, name "" and street "12 Main St" show "12 Main St" as
            // the name.
            if (TextUtils.isEmpty(locationName)) {
                name.setText(location.getStreetAddress());
                address.setVisibility(View.GONE);
            } else {
                name.setText(locationName);
                // Re-showing is needed because this recycled row may have been hidden by a
                // nameless location.
                address.setVisibility(View.VISIBLE);
                address.setText(location.getStreetAddress());
            }

            final TextView addressTwo = (TextView) root.findViewById(ViewIds.levelup_location_address2);
            final String addressTwoString = location.getExtendedAddress();
            // The extended address line only appears when it has text, and is set visible again
            // for recycled rows.
            if (TextUtils.isEmpty(addressTwoString)) {
                addressTwo.setVisibility(View.GONE);
            } else {
                addressTwo.setText(addressTwoString);
                addressTwo.setVisibility(View.VISIBLE);
            }

            // This line is always shown, even when its parts are empty.
            final TextView addressThree = (TextView) root.findViewById(ViewIds.levelup_location_address3);
            addressThree.setText(root
                    .getContext()
                    .getString(StringIds.levelup_locations_details_address2_format,
                            location.getLocality(), location.getRegion(), location
                                    .getPostalCode()));

            final TextView phone = (TextView) root.findViewById(ViewIds.levelup_location_phone);
            // Text is set before the visibility check, so a hidden phone line also holds the empty
            // value.
            phone.setText(location.getPhone());
            if (TextUtils.isEmpty(location.getPhone())) {
                phone.setVisibility(View.GONE);
            } else {
                phone.setVisibility(View.VISIBLE);
            }

            final TextView hours = (TextView) root.findViewById(ViewIds.levelup_location_hours);
            hours.setText(location.getHours());
            if (TextUtils.isEmpty(location.getHours())) {
                hours.setVisibility(View.GONE);
            } else {
                hours.setVisibility(View.VISIBLE);
            }

            final TextView distance =
                    (TextView) ViewFinder.findView(root, ViewIds.levelup_location_proximate_distance);
            // Distance is formatted in miles from the ProximateLocation's distance.
            distance.setText(DistanceFormatter.format(
                        FormatUtils.checkNotNull(root.getContext()), proximateLocation.distance,
                        DistanceUnit.MILE));
        }
    }
}
