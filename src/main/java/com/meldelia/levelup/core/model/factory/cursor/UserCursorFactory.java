/*
 * Reads the cursor's current row of user columns into a User. First it decodes the custom
 * attributes map, then it passes every value positionally to User's constructor.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.User;

import java.util.Map;

/**
 * Builds {@link User}s from rows of the {@code users} table.
 */
public final class UserCursorFactory extends AbstractCursorModelFactory<User> {

    /**
     * @param context a context.
     */
    public UserCursorFactory(@NonNull final Context context) {
        super(context);
    }

    /**
     * The cast checks only that the decoded object is a Map. Because of erasure, keys or values
     * that are not Strings are not caught here and fail later, where they are used.
     */
    @NonNull
    @Override
    public User from(@NonNull final Cursor cursor) {
        // The custom attributes are stored as an encoded map; see UsersTable.
        @SuppressWarnings("unchecked")
        final Map<String, String> customAttributes =
                (Map<String, String>) getEncoded(cursor, "custom_attributes");

        // The order must match User's constructor. The two booleans and the two ints are
        // neighbours of the same type, so swapping them compiles without error.
        return new User(getString(cursor, "born_at"),
                getBoolean(cursor, "connected_to_facebook"),
                customAttributes,
                getBoolean(cursor, "debit_card_only"),
                getString(cursor, "email"),
                getNullableLong(cursor, "favorite_location_id"),
                getString(cursor, "first_name"),
                getString(cursor, "gender"),
                getMonetaryValue(cursor, "global_credit_amount"),
                getLong(cursor, "id"),
                getString(cursor, "last_name"),
                getInt(cursor, "merchants_visited_count"),
                getInt(cursor, "order_count"),
                getString(cursor, "phone"),
                getString(cursor, "terms_accepted_at"),
                getMonetaryValue(cursor, "total_savings_amount"));
    }
}
