package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.UserAddress;
import com.meldelia.levelup.core.util.Errors;

/**
 * Defines the {@code user_addresses} table: the user's delivery and other addresses.
 */
public final class UserAddressesTable implements BaseColumns {

    private static final Object[] lock = new Object[0];

    private volatile static Uri contentUri = null;

    /**
     * @param context application context
     * @return the {@code Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {

        // Double-checked lazy init: the field is read once into a local, so the fast path costs
        // one volatile read.
        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                // Re-read under the lock, since another thread may have built the Uri while this
                // one waited.
                uri = contentUri;
                if (null == uri) {
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    uri = baseUri.buildUpon().appendPath("user_addresses").build();
                    // Published only once fully built; after this, later calls ignore their
                    // context and return this Uri.
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * Converts the given {@code UserAddress} into a {@code ContentValues}. The address type is
     * stored as the constant's name.
     *
     * @param address the address to convert.
     * @return a {@code ContentValues} for {@code address}.
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final UserAddress address) {
        final UserAddress.AddressType addressType = address.getAddressType();
        final ContentValues values = new ContentValues(9);
        // A null type is stored as SQL NULL; otherwise the constant's name, so renaming a constant
        // changes what new rows hold.
        values.put("address_type", null == addressType ? null : addressType.name());
        values.put("extended_address", address.getExtendedAddress());
        values.put("id", address.getId());
        values.put("latitude", address.getLatitude());
        values.put("locality", address.getLocality());
        values.put("longitude", address.getLongitude());
        values.put("postal_code", address.getPostalCode());
        values.put("region", address.getRegion());
        values.put("street_address", address.getStreetAddress());
        return values;
    }

    /**
     * Only static access is allowed.
     */
    private UserAddressesTable() {
        throw Errors.unsupported(getClass());
    }
}
