/*
 * Handles the two action buttons of a location details screen by starting a map view intent at the
 * location's coordinates. button2 passes no label, while button1 labels the point with the street
 * address, or with the merchant name when the address is null. Clicks on any other view do
 * nothing.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.util.MapUris;

final class LocationDetailsActionListener implements View.OnClickListener {
    final AbstractLocationDetailsFragment fragment;
    final Location location;

    LocationDetailsActionListener(AbstractLocationDetailsFragment abstractLocationDetailsFragment, Location location) {
        this.fragment = abstractLocationDetailsFragment;
        this.location = location;
    }

    @Override
    public final void onClick(View view) {
        Uri geoUri;
        switch (view.getId()) {
            case android.R.id.button2:
                Uri plainGeoUri = MapUris.geoUri(this.location.getLatitude(), this.location.getLongitude(), null);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, plainGeoUri);
                fragment.startActivity(mapIntent);
                return;
            case android.R.id.button1:
                String streetAddress = this.location.getStreetAddress();
                // Only null falls back to the merchant name; an empty street address is still used
                // as the label.
                if (streetAddress == null) {
                    streetAddress = this.location.getMerchantName();
                }
                geoUri = MapUris.geoUri(this.location.getLatitude(), this.location.getLongitude(), streetAddress);
                Intent addressIntent = new Intent(Intent.ACTION_VIEW, geoUri);
                fragment.startActivity(addressIntent);
                return;
            // Other view ids are ignored, so one listener instance can be set on both buttons.
            default:
                return;
        }
    }
}
