package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.storage.ValueCodec;
import com.meldelia.levelup.core.util.Errors;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the {@code users} table, which caches the logged in user.
 */
public final class UsersTable implements BaseColumns {

    private static final Object[] lock = new Object[0];

    private volatile static Uri contentUri = null;

    /**
     * @param context application context
     * @return the {@code Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {

        // Read once into a local; the volatile field is only locked on while it is still null.
        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                // Another thread may have set the field between the first check and taking the
                // lock.
                uri = contentUri;
                if (null == uri) {
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    uri = baseUri.buildUpon().appendPath("users").build();
                    // Set only after the Uri is built, so no thread sees a partial value.
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * Converts the given {@code User} into a {@code ContentValues} for the {@code users} table.
     *
     * @param user the user to convert.
     * @return a {@code ContentValues} for {@code user}.
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final User user) {
        // Initial capacity sized for the sixteen columns named below; ContentValues grows if more
        // are put.
        final ContentValues values = new ContentValues(16);
        values.put("born_at", user.getBornAt());
        values.put("connected_to_facebook", user.isConnectedToFacebook());

        final Map<String, String> customAttributes = user.getCustomAttributes();
        // The attributes are copied into a HashMap before encoding, so the stored blob does not
        // depend on the map class the JSON parser made.
        if (null == customAttributes) {
            // Written as an explicit NULL, so an update of an existing row clears any attributes
            // stored before.
            values.putNull("custom_attributes");
        } else {
            values.put("custom_attributes",
                    ValueCodec.encode(new HashMap<String, String>(customAttributes)));
        }

        values.put("debit_card_only", user.isDebitCardOnly());
        values.put("email", user.getEmail());
        values.put("favorite_location_id", user.getFavoriteLocationId());
        values.put("first_name", user.getFirstName());
        values.put("gender", user.getGender());
        ProviderUtils.putMonetaryValue(values, "global_credit_amount",
                user.getGlobalCreditAmount());
        values.put("id", user.getId());
        values.put("last_name", user.getLastName());
        values.put("merchants_visited_count", user.getMerchantsVisitedCount());
        values.put("order_count", user.getOrderCount());
        values.put("phone", user.getPhone());
        values.put("terms_accepted_at", user.getTermsAcceptedAt());
        ProviderUtils.putMonetaryValue(values, "total_savings_amount",
                user.getTotalSavingsAmount());
        return values;
    }

    /**
     * Only static access is allowed.
     */
    private UsersTable() {
        throw Errors.unsupported(getClass());
    }
}
