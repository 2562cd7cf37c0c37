/*
 * Drives the Sprint carrier-account registration by reacting to each carrier-account response on
 * behalf of the AbstractAddSprintBillingFragment, which it finds by that class's name used as a
 * fragment tag. onResult intercepts PROCESSING responses while the fragment is in a polling stage
 * and posts the fragment's poll runnable on its main handler. Every other response goes to the
 * superclass. onCarrierAccountRefreshed reads and advances the fragment's package-private stage,
 * stores the account id and starts the next request. The fragment must therefore be added under
 * that tag, and its mCurrentStage must already name the request that produced the result.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.CarrierAccount;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.ui.callback.AbstractCarrierAccountsRefreshCallback;

/**
 * {@link com.meldelia.levelup.ui.callback.AbstractCarrierAccountsRefreshCallback} that uses the
 * carrier account object after fetching or after registration to chain follow-up actions.
 */
final class AbstractAddSprintBillingFragment$CarrierAccountCallbackImpl
        extends AbstractCarrierAccountsRefreshCallback {

    /**
     * @param request the request to run.
     * @param className the class name passed on to the superclass.
     */
    public AbstractAddSprintBillingFragment$CarrierAccountCallbackImpl(
            final AbstractRequest request,
            final String className) {
        super(request, className);
    }

    /**
     * Restores the callback from a {@link Parcel}.
     *
     * @param parcel the parcel to read from.
     */
    public AbstractAddSprintBillingFragment$CarrierAccountCallbackImpl(final Parcel parcel) {
        super(parcel);
    }

    /**
     * {@link Parcelable.Creator}.
     */
    public static final Parcelable.Creator<AbstractAddSprintBillingFragment$CarrierAccountCallbackImpl> CREATOR =
            createCreator(AbstractAddSprintBillingFragment$CarrierAccountCallbackImpl.class);

    /**
     * Intercepts a response only when it is PROCESSING and the fragment is polling. In that case
     * it schedules another poll instead of passing the response on, so the superclass never sees
     * an unfinished account.
     */
    @Override
    public final void onResult(
            final FragmentActivity fmanager,
            final LevelUpResponse response,
            final Parcelable resultData,
            final boolean responseCached) {
        // A null resultData stays null through the cast. Any Parcelable that is not a
        // CarrierAccount throws ClassCastException here.
        final CarrierAccount result = (CarrierAccount) resultData;
        boolean scheduled = false;
        if (ResponseStatus.PROCESSING == response.status) {
            final AbstractAddSprintBillingFragment fragment = getSprintFragment(
                    fmanager);
            if (null != fragment) {
                final Stage stage = fragment.mCurrentStage;
                // A PROCESSING response in any other stage, for example POST_CARRIER_ACCOUNT, is
                // not retried and falls through to the superclass.
                if (Stage.POLL_CARRIER_ACCOUNT == stage
                        || Stage.POLL_FINALIZED_CARRIER_ACCOUNT == stage) {
                    scheduled = true;
                    // The flag is set before posting because onPause removes the posted runnable.
                    // onResume then sees the flag and runs the poll immediately.
                    fragment.mScheduledPoll = true;
                    // Polls again after 500 ms, using the fragment's mPollRunnable.
                    fragment.mMainHandler.postDelayed(fragment.mPollRunnable, 500L);
                }
            }
        }
        // Reached for every non-PROCESSING response, and for PROCESSING responses when no fragment
        // is found or the stage is not a polling stage.
        if (!scheduled) {
            super.onResult(fmanager, response, result,
                    responseCached);
        }
    }

    /**
     * Get the instance of {@link AbstractAddSprintBillingFragment} inside the context
     * being managed by {@code fmanager}.
     */
    private static AbstractAddSprintBillingFragment getSprintFragment(final FragmentActivity fmanager) {
        // Returns null when no fragment carries that tag. Throws ClassCastException if a fragment
        // of another type was added under the same tag.
        return (AbstractAddSprintBillingFragment) fmanager
               .getSupportFragmentManager().findFragmentByTag(AbstractAddSprintBillingFragment.class.getName());
    }

    /**
     * A stage table keyed on mCurrentStage. POST_CARRIER_ACCOUNT leads to a fetch in
     * POLL_CARRIER_ACCOUNT. POLL_CARRIER_ACCOUNT with an evurl leads to an evurl request in
     * GET_EVURL. PUT_CARRIER_ACCOUNT leads to a fetch in POLL_FINALIZED_CARRIER_ACCOUNT.
     * POLL_FINALIZED_CARRIER_ACCOUNT finishes registration. GET_EVURL with an evurl requests it
     * again.
     */
    @Override
    protected final void onCarrierAccountRefreshed(final FragmentActivity fmanager,
            final CarrierAccount result) {
        final AbstractAddSprintBillingFragment fragment =
                getSprintFragment(fmanager);
        if (null == fragment) {
            new StringBuilder("Fragment is null in onResult of ")
                    .append(AbstractAddSprintBillingFragment$CarrierAccountCallbackImpl.class.getName());
        } else if (null == result) {
            // A null account at any stage ends in the generic error dialog rather than advancing.
            fragment.showGenericError();
        } else {
            // Stored before branching, because fetchCarrierAccount builds its path from this id.
            fragment.mWebServiceId = result.getId();
            if (Stage.POST_CARRIER_ACCOUNT == fragment.mCurrentStage) {
                // POLL_CARRIER_ACCOUNT with a null evurl matches none of the later branches and
                // ends in the generic error.
                fragment.fetchCarrierAccount(Stage.POLL_CARRIER_ACCOUNT);
            } else if (Stage.POLL_CARRIER_ACCOUNT == fragment.mCurrentStage
                    && null != result.getEvUrl()) {
                fragment.requestEvUrl(result.getEvUrl(), Stage.GET_EVURL);
            } else if (Stage.PUT_CARRIER_ACCOUNT == fragment.mCurrentStage) {
                fragment.fetchCarrierAccount(Stage.POLL_FINALIZED_CARRIER_ACCOUNT);
            } else if (Stage.POLL_FINALIZED_CARRIER_ACCOUNT == fragment.mCurrentStage) {
                fragment.onRegistrationComplete();
            } else if (Stage.GET_EVURL == fragment.mCurrentStage
                    && null != result.getEvUrl()) {
                fragment.requestEvUrl(result.getEvUrl(), Stage.GET_EVURL);
            } else {
                new StringBuilder("Carrier account registration is in a bad state: ")
                        .append(fragment.mCurrentStage.name());
                // Covers every stage and evurl combination not matched above.
                fragment.showGenericError();
            }
        }
    }
}
