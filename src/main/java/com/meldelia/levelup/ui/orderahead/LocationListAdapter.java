package com.meldelia.levelup.ui.orderahead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.RequestQueue;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.app.RequestQueueProvider;
import com.meldelia.levelup.ui.location.CreditClaim;
import com.meldelia.levelup.ui.location.LocationCreditRequestFactory;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.CreditFormatter;

import java.util.HashMap;
import java.util.Locale;

/**
 * An adapter that shows a set of {@link Location}RequestQueue.
 */
public final class LocationListAdapter extends ParcelableListAdapter<ProximateLocation> {
    /**
     * The {@link HashMap} mapping location IDs to their available credit {@link MonetaryValue}RequestQueue.
     */
    private final HashMap<Long, MonetaryValue> mCreditCache;

    /**
     * The {@link HashMap} mapping {@link CreditClaim}RequestQueue to {@code request}RequestQueue.
     */
    private final HashMap<CreditClaim, JsonObjectRequest> mPendingRequests;

    /**
     * The {@link Context} this instance is using to fetch view resources and metadata.
     */
    private final Context mContext;

    /**
     * The {@link RequestQueue} to use when making requests.
     */
    private final RequestQueue mRequestQueue;

    /**
     * Whether each item in the list should show its branch name.
     */
    private final boolean mShowBranchName;

    /**
     * Constructor used to create a new {@link LocationListAdapter} instance.
     *
     * @param context the {@link Context} to use as the "container" context for all view inflation
     *        and strings
     */
    public LocationListAdapter(final Context context) {
        mPendingRequests = new HashMap<CreditClaim, JsonObjectRequest>();
        mCreditCache = new HashMap<Long, MonetaryValue>();
        mShowBranchName = false;
        mContext = context;
        final Context app = context.getApplicationContext();
        // Use the shared request queue when the application offers one, and otherwise create a new
        // queue.
        if (app instanceof RequestQueueProvider) {
            mRequestQueue = ((RequestQueueProvider) app).getRequestQueue();
        } else {
            mRequestQueue = FormatUtils.checkNotNull(Volley.newRequestQueue(context));
        }
    }

    @Override
    protected final int getLayoutId() {
        return LayoutIds.levelup_list_item_location_all_locations;
    }

    /**
     * Set the credit text for the given {@link TextView}.
     *
     * @param creditTextView {@link TextView} to decorate.
     * @param availableCredit {@link MonetaryValue}
     */
    protected final void setCreditText(final TextView creditTextView,
            final MonetaryValue availableCredit) {
        // A null credit or a zero amount both leave the text empty.
        if (availableCredit == null || 0L == availableCredit.getAmount()) {
            creditTextView.setText(null);
        } else {
            final String creditText = CreditFormatter.format(mContext,
                    StringIds.levelup_location_full_details_available_credit_format, availableCredit);
            creditTextView.setText(creditText);
        }
    }

    @Override
    protected final void bindView(final View root, final ProximateLocation proximateLocation) {
        if (proximateLocation != null) {
            final Location location = proximateLocation.location;

            final TextView name = (TextView) root.findViewById(android.R.id.text1);
            final TextView creditText = (TextView) root.findViewById(ViewIds.levelup_list_item_credit_text);

            // One claim listener is kept per credit view, so a recycled row reuses it rather than
            // creating another.
            CreditClaim listener = (CreditClaim) creditText
                    .getTag(ViewIds.levelup_list_item_claim_listener);
            if (null == listener) {
                listener = new CreditTextListener(this, mCreditCache, proximateLocation, creditText);
                creditText.setTag(ViewIds.levelup_list_item_claim_listener, listener);
            }

            final String locationName;
            final String branch = location.getName();
            if (mShowBranchName && !TextUtils.isEmpty(branch)) {
                locationName = location.getMerchantName() + String.format(Locale.US, " (%s)", branch);
            } else {
                locationName = location.getMerchantName();
            }

            name.setText(locationName);

            // The credit cache is keyed by location ID. A hit skips the network request entirely.
            final MonetaryValue creditValue = mCreditCache.get(proximateLocation.location.getId());
            if (creditValue == null) {
                setCreditText(creditText, null);
                final CreditClaim handler =
                        FormatUtils.checkNotNull((CreditClaim) creditText
                                .getTag(ViewIds.levelup_list_item_claim_listener));
                // If the handler already has a request pending, it is cancelled and pointed at
                // this row'RequestQueue new location first.
                if (mPendingRequests.containsKey(handler)) {
                    mRequestQueue.cancelAll(handler);
                    handler.proximateLocation = proximateLocation;
                }
                final LocationCreditRequestFactory factory = new LocationCreditRequestFactory();
                final JsonObjectRequest request =
                        factory.createCreditRequest(mContext, proximateLocation, handler);
                // The map tracks the latest request per handler so that a later rebind can cancel
                // it.
                mPendingRequests.put(handler, request);
                mRequestQueue.add(request);
            } else {
                final Object tag = creditText
                        .getTag(ViewIds.levelup_list_item_claim_listener);
                // With cached credit, any pending request for this view is cancelled so it cannot
                // overwrite the cached text.
                mRequestQueue.cancelAll(tag);
                setCreditText(creditText, creditValue);
            }
        }
    }
}
