/*
 * Fetches the interstitial for a receipt's order and hands it to the receipt screen. The parse
 * step turns the response body into an Interstitial, which the parsed-response hook casts and
 * passes to ReceiptActivity.showInterstitial; on failure the same method gets null instead. Each
 * retry request is first counted on the counter ReceiptActivity shares with the order callback,
 * and automatic retry is declined for every response.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.model.factory.json.InterstitialJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.callback.AbstractRetryingRefreshCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link AbstractRetryingRefreshCallback} implementation that handles retrieval of
 * an {@link Interstitial}.
 */
public final class ReceiptActivity$InterstitialRefreshCallback extends
        AbstractRetryingRefreshCallback {

    /**
     * The {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<ReceiptActivity$InterstitialRefreshCallback> CREATOR =
            createCreator(ReceiptActivity$InterstitialRefreshCallback.class);

    /**
     * Constructor, usually called automatically via {@link Parcelable.Creator}.
     *
     * @param source the parcel
     */
    public ReceiptActivity$InterstitialRefreshCallback(final Parcel source) {
        // Rebuilds the callback from a parcel through CREATOR.
        super(source);
    }

    /**
     * Constructor.
     *
     * @param request see superclass
     * @param tag see superclass
     */
    public ReceiptActivity$InterstitialRefreshCallback(final AbstractRequest request, final String tag) {
        super(request, tag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onParsedResponse(final android.support.v4.app.FragmentActivity activity,
            final Parcelable interstitialParcelable) {
        // The cast holds because parseResponse returns the InterstitialJsonFactory result; any
        // other Parcelable would throw ClassCastException.
        Interstitial interstitial = (Interstitial) interstitialParcelable;

        ReceiptActivity.showInterstitial((ReceiptActivity) activity, interstitial);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onRefreshFailed(final android.support.v4.app.FragmentActivity activity,
            final LevelUpResponse response, final boolean conflict) {
        // Runs the superclass failure handling first, then gives the receipt fragment null in
        // place of an interstitial.
        super.onRefreshFailed(activity, response, conflict);

        ReceiptActivity.showInterstitial((ReceiptActivity) activity, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Parcelable parseResponse(final Context context, final LevelUpResponse response)
            throws JSONException {
        // Throws JSONException when the body is not a JSON object; unlike the order callback,
        // nothing is written to storage here.
        return new InterstitialJsonFactory()
                .from(new JSONObject(response.body));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void retryRefresh(final android.support.v4.app.FragmentActivity fragmentActivity) {

        // The interstitial and order callbacks share one counter.
        if (ReceiptActivity.countCallbackReached(fragmentActivity)) {
            // The counter is incremented before its at-least-one test, so this branch runs on each
            // call.
            super.retryRefresh(fragmentActivity);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean shouldRetry(final android.support.v4.app.FragmentActivity activity,
            final LevelUpResponse response, final boolean isLoggedIn) {
        // Returns false for every response and login state.
        return false;
    }
}
