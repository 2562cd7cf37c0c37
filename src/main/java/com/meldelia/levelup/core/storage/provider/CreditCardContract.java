package com.meldelia.levelup.core.storage.provider;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.CreditCard;

import java.util.ArrayList;

/**
 * Defines the {@code credit_cards} table.
 */
public final class CreditCardContract implements BaseColumns {

    /**
     * Shared monitor for the lazy initialisation below.
     */
    private static final Object[] lock = new Object[0];
    private static volatile Uri creditCardsUri = null;

    /**
     * Get the {@link android.net.Uri} for the {@code credit_cards} table.
     *
     * @param context to use for building the {@link android.net.Uri}.
     * @return this table's {@link android.net.Uri}.
     */
    public static Uri getCreditCardsUri(@NonNull final Context context) {
        // Double-checked locking: the volatile field is read once outside the lock and once more
        // inside it, so the URI is built only once even when several threads race.
        Uri localUri = creditCardsUri;

        if (null == localUri) {
            synchronized (lock) {
                localUri = creditCardsUri;

                if (localUri == null) {
                    localUri = LevelUpProvider.buildBaseUri(context)
                            .buildUpon()
                            .appendPath("credit_cards")
                            .build();
                    creditCardsUri = localUri;
                }
            }
        }

        return localUri;
    }

    /**
     * @param context to use for the {@link android.net.Uri}.
     * @param creditCard model to use to create the insert operations.
     * @return a list of insert operations to run in a batch.
     */
    @NonNull
    public static ArrayList<ContentProviderOperation> newInsertOperations(
                @NonNull final Context context, @NonNull final CreditCard creditCard) {
        // Returned as a list so the caller can add more operations to the same batch.
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        operations.add(ContentProviderOperation.newInsert(getCreditCardsUri(context))
                .withValues(toContentValues(creditCard))
                .build());

        return operations;
    }

    /**
     * Column names must match the credit_cards table built in
     * LevelUpDatabaseHelper.createMainTables; the _id column is left for the database to assign.
     */
    public static ContentValues toContentValues(@NonNull final CreditCard creditCard) {
        final ContentValues contentValues = new ContentValues(7);
        contentValues.put("bin", creditCard.getBin());
        contentValues.put("debit", creditCard.isDebit());
        contentValues.put("description", creditCard.getDescription());
        contentValues.put("expiration_month", creditCard.getExpirationMonth());
        contentValues.put("expiration_year", creditCard.getExpirationYear());
        contentValues.put("id", creditCard.getId());
        contentValues.put("last_4", creditCard.getLast4());
        contentValues.put("promoted", creditCard.isPromoted());
        contentValues.put("type", creditCard.getType());
        return contentValues;
    }

    /**
     * @return values that set the {@code promoted} flag in the {@code credit_cards} table.
     */
    public static ContentValues promotedValues(final boolean promoted) {
        // Holds only the promoted column, so an update that uses these values leaves the other
        // card fields as they are.
        final ContentValues creditCardContentValues = new ContentValues(1);
        creditCardContentValues.put("promoted", promoted);
        return creditCardContentValues;
    }
}
