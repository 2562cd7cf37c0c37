package com.meldelia.levelup.ui.orderahead;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.ui.location.CreditClaim;
import com.meldelia.levelup.ui.model.ProximateLocation;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Receives the credit the user has at the location of a {@link LocationListAdapter} row: caches
 * it by location ID and shows it in the row's credit text.
 */
final class CreditTextListener extends CreditClaim {
    /**
     * The adapter whose row this instance belongs to.
     */
    final LocationListAdapter adapter;

    /**
     * The adapter's cache of available credit by location ID.
     */
    final HashMap<Long, MonetaryValue> creditCache;

    /**
     * The row's credit text.
     */
    final TextView creditText;

    /**
     * @param adapter the adapter whose row this instance belongs to.
     * @param creditCache the adapter's cache of available credit by location ID.
     * @param proximateLocation the location whose credit is requested.
     * @param creditText the row's credit text.
     */
    CreditTextListener(@NonNull final LocationListAdapter adapter,
            @NonNull final HashMap<Long, MonetaryValue> creditCache,
            @NonNull final ProximateLocation proximateLocation, @NonNull final TextView creditText) {
        super(proximateLocation);
        this.adapter = adapter;
        this.creditCache = creditCache;
        this.creditText = creditText;
    }

    /**
     * Reads the credit from {@code {"credit": {"total_amount": <cents>}}}; a response without a
     * credit object leaves the text as it is.
     */
    @Override
    public final void onResponse(final JSONObject response) {
        // optJSONObject gives null for a missing or non-object value instead of throwing.
        final JSONObject credit = response.optJSONObject("credit");

        if (null == credit) {
            return;
        }

        // A missing total_amount gives 0 from optLong, so it is shown as no credit rather than
        // skipped.
        final MonetaryValue availableCredit = new MonetaryValue(credit.optLong("total_amount"));
        // The location is read now rather than at creation: a recycled row points this instance
        // at its new location before it sends the new request.
        creditCache.put(proximateLocation.location.getId(), availableCredit);
        // The cache entry stays under the location ID even after this row moves on to another
        // location; the text shows the amount now.
        adapter.setCreditText(creditText, availableCredit);
    }
}
