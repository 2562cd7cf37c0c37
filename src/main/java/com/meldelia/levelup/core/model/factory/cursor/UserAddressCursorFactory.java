package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.UserAddress;

/**
 * Builds {@link UserAddress}es from rows of the {@code user_addresses} table, whose
 * {@code address_type} column holds the name of a {@link UserAddress.AddressType}.
 */
public final class UserAddressCursorFactory extends AbstractCursorModelFactory<UserAddress> {

    /**
     * @param context a context.
     */
    public UserAddressCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public UserAddress from(@NonNull final Cursor cursor) {
        // valueOf throws IllegalArgumentException for a name that is not an AddressType and
        // NullPointerException for null, so such a row fails the whole read. Latitude and
        // longitude are both doubles and positional.
        return new UserAddress(UserAddress.AddressType.valueOf(getString(cursor, "address_type")),
                getString(cursor, "extended_address"),
                getLong(cursor, "id"),
                getDouble(cursor, "latitude"),
                getString(cursor, "locality"),
                getDouble(cursor, "longitude"),
                getString(cursor, "postal_code"),
                getString(cursor, "region"),
                getString(cursor, "street_address"));
    }
}
