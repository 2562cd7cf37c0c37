package com.meldelia.levelup.ui.fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Matches the EV URL requests of one {@link AbstractAddSprintBillingFragment}: those tagged with
 * the fragment's {@link CarrierAccountRequestHandler}, so they can be cancelled when it pauses.
 */
final class RequestCancelFilter implements RequestQueue.RequestFilter {

    /**
     * The fragment whose requests match.
     */
    private final AbstractAddSprintBillingFragment fragment;

    /**
     * @param fragment the fragment whose requests match.
     */
    /* package */ RequestCancelFilter(final AbstractAddSprintBillingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean apply(final Request<?> request) {
        final Object tag = request.getTag();

        // Tags are compared by identity, so only requests from a handler of this very fragment
        // match. Untagged requests and other tag types never match.
        return tag instanceof CarrierAccountRequestHandler
                && fragment == ((CarrierAccountRequestHandler) tag).fragment;
    }
}
