package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.CauseAffiliation;
import com.meldelia.levelup.core.util.Preconditions;

/**
 * {@link com.meldelia.levelup.core.model.CauseAffiliation} table.
 */
public final class CauseAffiliationsTable implements BaseColumns {
    /**
     * Lock for URI initialization.
     */
    private static final Object[] LOCK = new Object[] {};

    /**
     * {@link android.net.Uri} cache. We avoid the synchronized block on each call.
     */
    private static volatile Uri cachedUri = null;

    /**
     * @return the {@link android.net.Uri} for the {@code cause_affiliations} table.
     */
    public static Uri getUri(final Context context) {
        // The local copy avoids reading the volatile twice on the fast path.
        Uri localReference = cachedUri;

        if (localReference == null) {
            synchronized (LOCK) {
                // Re-check under the lock so only one thread builds the URI.
                localReference = cachedUri;

                if (localReference == null) {
                    localReference = LevelUpProvider.buildBaseUri(context)
                          .buildUpon()
                          .appendPath("cause_affiliations").build();
                    cachedUri = localReference;
                }
            }
        }

        return localReference;
    }

    /**
     * Convert a {@link com.meldelia.levelup.core.model.CauseAffiliation} to a set of column values.
     *
     * @param causeAffiliation the {@link com.meldelia.levelup.core.model.CauseAffiliation}.
     * @return the mapping of {@link com.meldelia.levelup.core.model.CauseAffiliation} properties to
     * their columns.
     */
    public static ContentValues toContentValues(final CauseAffiliation causeAffiliation) {
        // Fail fast on a null model before building any values.
        Preconditions.checkNotNull(causeAffiliation, "causeAffiliation");

        final ContentValues values = new ContentValues(2);

        // The cause's web-service ID, not BaseColumns' _ID.
        values.put("id", causeAffiliation.getCauseWebServiceId());
        // Two columns are filled, which matches the initial capacity of 2.
        values.put("percent_donation", causeAffiliation.getPercentDonation());

        return values;
    }
}
