package com.meldelia.levelup.ui.fragment;

/**
 * Shows the generic error when the EVURL request fails.
 */
final class EvurlErrorListener implements com.android.volley.Response.ErrorListener {

    /**
     * The fragment we're attached to.
     */
    final AbstractAddSprintBillingFragment fragment;

    /**
     * @param f the {@link AbstractAddSprintBillingFragment} who owns this.
     */
    /* package */EvurlErrorListener(final AbstractAddSprintBillingFragment f) {
        this.fragment = f;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        // Error message is built but unused; only the generic error is shown.
        new StringBuilder("EVURL request failed with message: ").append(error.getMessage());

        fragment.showGenericError();
    }
}
