/*
 * Shows Sprint billing instructions and runs the multi-step carrier-account registration behind
 * them. onCreate either restores the saved state and callback or creates the callback and starts
 * the initial carrier-accounts request through a worker fragment. The callback then moves
 * mCurrentStage forward by calling fetchCarrierAccount, requestEvUrl or onRegistrationComplete.
 * Evurl pages are fetched with a Volley StringRequest on a lazily chosen queue. onPause cancels
 * those requests and the pending poll, and onResume restarts whichever of them was interrupted.
 * Every field the flow needs is written to and read back from the instance-state bundle.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.CarrierAccountRequestFactory;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.app.LevelUpCallbacks;
import com.meldelia.levelup.ui.app.RequestQueueProvider;
import com.meldelia.levelup.ui.callback.AbstractCarrierAccountsRefreshCallback;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;
import com.meldelia.levelup.ui.request.evurl.EvUrlRequestSetup;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Fragment responsible for displaying the legalese and making the various requests
 * to get the EVURL, handle the results, and to complete registration on Sprint.
 */
public abstract class AbstractAddSprintBillingFragment extends AbstractContentFragment {

    /**
     * Each key pairs one write in onSaveInstanceState with one read in onCreate. A key that
     * changes makes restored state fall back to the Bundle defaults.
     */
    private static final String KEY_EVURL_REQUEST_PROCESSED = ClassKeyFactory.getStateKey(
            AbstractAddSprintBillingFragment.class, "mEvUrlRequestProcessed");

    private static final String KEY_CURRENT_STAGE = ClassKeyFactory.getStateKey(
            AbstractAddSprintBillingFragment.class, "mCurrentStage");

    private static final String KEY_PUT_REQUEST = ClassKeyFactory.getStateKey(
            AbstractAddSprintBillingFragment.class, "mPutRequest");

    private static final String KEY_CARRIER_ACCOUNT_CALLBACK = ClassKeyFactory.getStateKey(
            AbstractAddSprintBillingFragment.class, "mCarrierAccountCallback");

    private static final String KEY_SCHEDULED_POLL = ClassKeyFactory.getStateKey(
            AbstractAddSprintBillingFragment.class, "mScheduledPoll");

    /* package */ final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first evurl request, so onPause has nothing to cancel before then. Once set,
     * the same queue is reused by requestEvUrl.
     */
    private volatile RequestQueue mQueue;

    /**
     * The last evurl requested. It is saved so onResume can request it again while
     * mEvUrlRequestProcessed is still false.
     */
    private String mEvUrl;
    /* package */ boolean mEvUrlRequestProcessed;

    /* package */ AbstractCarrierAccountsRefreshCallback mCarrierAccountCallback;
    /* package */ volatile AbstractRequest mPutRequest;
    /* package */ boolean mScheduledPoll;
    /* package */ long mWebServiceId;
    private static final String KEY_WEB_SERVICE_ID = ClassKeyFactory.getStateKey(
            AbstractAddSprintBillingFragment.class, "mWebServiceId");

    // Accessed by the carrier account callback.
    /* package */ Stage mCurrentStage = Stage.POST_CARRIER_ACCOUNT;

    private static final String KEY_EV_URL = ClassKeyFactory.getStateKey(
            AbstractAddSprintBillingFragment.class, "mEvUrl");

    /**
     * Posted with a delay while the carrier account is still processing.
     */
    /* package */ final Runnable mPollRunnable = new DeferredSprintBillingTask(this);

    /**
     * Success listener for evurl responses. The same object is used as the Volley request tag in
     * requestEvUrl.
     */
    private final Response.Listener<String> mEvUrlListener = new CarrierAccountRequestHandler(this);

    private final Response.ErrorListener mErrorListener = new EvurlErrorListener(this);

    /**
     * Called once the carrier account registration has been completed.
     */
    public abstract void onRegistrationComplete();

    /**
     * Shows the generic Sprint error dialog unless it is already showing.
     */
    final void showGenericError() {
        final FragmentManager fm = getFragmentManager();
        // Checking by tag means repeated failures show at most one error dialog at a time.
        if (null == fm.findFragmentByTag(BasicDialogFragment.class.getName())) {
            final BasicDialogFragment errorDialog = BasicDialogFragment.newInstance(
                    getString(StringIds.levelup_sprint_generic_error_title),
                    getString(StringIds.levelup_sprint_generic_error_message),
                    true);
            // Adding to the back stack lets a back press pop the transaction and remove the
            // dialog.
            fm.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(errorDialog, BasicDialogFragment.class.getName())
                    .addToBackStack(null)
                    .commit();
        }

        if (getActivity().getApplication() instanceof LevelUpCallbacks) {
            getActivity().getApplication();
        }
    }

    /**
     * For a given stage, fetch the carrier account.
     *
     * @param stage the stage to queue in {@link #mCurrentStage}.
     */
    protected final void fetchCarrierAccount(final Stage stage) {

        final RequestConfig config = new CarrierAccountRequestFactory(
                getActivity(),
                new AccessTokenCacheRetriever()
        );

        // Builds an authenticated GET to "carrier_accounts/<id>". For example, an mWebServiceId of
        // 42 formats to "carrier_accounts/42".
        showWorkerFragment(new LevelUpRequest(
                config.context,
                HttpMethod.GET,
                "v15",
                FormatUtils.format(
                        "%s/%d",
                        "carrier_accounts",
                        mWebServiceId),
                null,
                null,
                config.accessTokenRetriever));

        // commit() only schedules the worker transaction, so the stage is already updated when the
        // worker fragment starts.
        mCurrentStage = stage;
    }

    /**
     * Runs {@code request} in a new worker fragment, replacing any existing one.
     *
     * @param request the request to run.
     */
    private void showWorkerFragment(final AbstractRequest request) {
        // Without a callback no request can report back, so the error dialog is shown instead.
        final AbstractCarrierAccountsRefreshCallback callback = mCarrierAccountCallback;
        if (null == callback) {
            showGenericError();
        } else {
            final LevelUpWorkerFragment<?> fragment =
                    LevelUpWorkerFragment.newInstance(request, callback);
            final FragmentManager fm = getFragmentManager();
            // Worker fragments are tagged by class name, and an existing one is removed first. The
            // remove is committed before the add, so the manager ends with only the new worker
            // under that tag.
            final Fragment existing = fm.findFragmentByTag(fragment.getClass().getName());
            if (null != existing) {
                fm.beginTransaction().remove(existing).commit();
            }
            fm.beginTransaction().add(fragment, fragment.getClass().getName()).commit();
        }
    }

    /**
     * Runs the saved PUT request, if there is one.
     */
    /* package */ void submitPutRequest() {
        // Read once from the volatile field. Nothing runs while no PUT request has been stored.
        final AbstractRequest putRequest = mPutRequest;
        if (null != putRequest) {
            showWorkerFragment(putRequest);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            mEvUrlRequestProcessed = savedInstanceState.getBoolean(KEY_EVURL_REQUEST_PROCESSED);
            mCurrentStage = (Stage) savedInstanceState.getSerializable(KEY_CURRENT_STAGE);
            mPutRequest = savedInstanceState.getParcelable(KEY_PUT_REQUEST);
            mCarrierAccountCallback = savedInstanceState
                    .getParcelable(KEY_CARRIER_ACCOUNT_CALLBACK);
            mScheduledPoll = savedInstanceState.getBoolean(KEY_SCHEDULED_POLL);
            mWebServiceId = savedInstanceState.getLong(KEY_WEB_SERVICE_ID);
            mEvUrl = savedInstanceState.getString(KEY_EV_URL);
        }

        // Runs on first creation, and on a restore whose bundle held no callback. A restored
        // callback is reused, so recreation does not repeat the initial carrier-accounts request.
        if (null == mCarrierAccountCallback) {
            final AbstractRequest cr = AbstractCarrierAccountsRefreshCallback.
                    createRequest(getActivity());
            mCarrierAccountCallback = new AbstractAddSprintBillingFragment$CarrierAccountCallbackImpl(cr,
                    AbstractCarrierAccountsRefreshCallback.class.getName()
            );
            LevelUpWorkerFragment.startRequest(getFragmentManager(), cr, mCarrierAccountCallback);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // The root is not attached because the fragment manager inserts the returned view itself.
        return inflater.inflate(LayoutIds.levelup_fragment_add_sprint_billing, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the progress view until the evurl has been processed. The restored flag keeps
        // content visible after recreation.
        setContentVisible(mEvUrlRequestProcessed);

        ((TextView) ViewFinder.findView(view, ViewIds.levelup_sprint_instructions))
                .setText(Html.fromHtml(getString(
                        StringIds.levelup_sprint_instructions_html_format,
                        getString(StringIds.app_name),
                        getString(StringIds.app_name))));

        ((TextView) ViewFinder.findView(view, ViewIds.levelup_sprint_disclaimer))
                .setText(Html.fromHtml(getString(
                        StringIds.levelup_sprint_disclaimer_html_format,
                        getString(StringIds.app_name))));

        // Set up the button click listener.
        final Button primaryButton = ViewFinder.findView(view, android.R.id.button1);
        primaryButton.setOnClickListener(new SprintBillingClickListener(this));
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves every field onCreate restores, including the flag for a poll that was scheduled
        // but had not run.
        outState.putBoolean(KEY_EVURL_REQUEST_PROCESSED, mEvUrlRequestProcessed);
        outState.putSerializable(KEY_CURRENT_STAGE, mCurrentStage);
        outState.putParcelable(KEY_PUT_REQUEST, mPutRequest);
        outState.putParcelable(KEY_CARRIER_ACCOUNT_CALLBACK, mCarrierAccountCallback);
        outState.putBoolean(KEY_SCHEDULED_POLL, mScheduledPoll);
        outState.putLong(KEY_WEB_SERVICE_ID, mWebServiceId);
        outState.putString(KEY_EV_URL, mEvUrl);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Handle situations where we get interrupted before executing.
        if (mScheduledPoll) {
            // Cleared before running, so the interrupted poll runs now instead of waiting out the
            // 500 ms delay. A later poll sets the flag again only if the callback reschedules.
            mScheduledPoll = false;
            mPollRunnable.run();
        }

        // Request the evurl again if it hasn't been processed yet.
        if (!mEvUrlRequestProcessed && null != mEvUrl) {
            // The current stage is passed back in, so requestEvUrl leaves mCurrentStage unchanged.
            requestEvUrl(mEvUrl, mCurrentStage);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Drops a pending delayed poll. mScheduledPoll stays true, so onResume can run it.
        mMainHandler.removeCallbacks(mPollRunnable);

        final RequestQueue queue = mQueue;
        if (null != queue) {
            // A null queue means no evurl request was ever made, so there is nothing to cancel.
            queue.cancelAll(new RequestCancelFilter(this));
        }
    }

    /**
     * Retrieve data from the carrier account evurl.
     *
     * @param url the URL to request.
     * @param onSuccess the stage to set as the current stage.
     */
    /* package */ void requestEvUrl(final String url, final Stage onSuccess) {
        // On the first call, the application's queue is used if the application implements
        // RequestQueueProvider; otherwise a new Volley queue is created for the activity. Storing
        // the queue in mQueue makes later calls and onPause use the same one.
        RequestQueue queue = mQueue;
        if (null == queue) {
            final Context applicationContext = getActivity().getApplicationContext();

            if (applicationContext instanceof RequestQueueProvider) {
                final RequestQueueProvider queueProvider =
                        (RequestQueueProvider) applicationContext;
                queue = queueProvider.getRequestQueue();
            } else {
                queue = FormatUtils.checkNotNull(Volley.newRequestQueue(getActivity()));
            }
        }
        mQueue = queue;

        // Stage and url are recorded before the request is queued, so the listeners and a later
        // onResume see the values for this request.
        mCurrentStage = onSuccess;
        new EvUrlRequestSetup();
        mEvUrl = url;

        // Now set up the EvUrl retrieval.
        final Response.Listener<String> listener = mEvUrlListener;
        final Response.ErrorListener errorListener = mErrorListener;

        final Request evUrlRequest =
                new StringRequest(url, listener, errorListener);
        // Tagging with the listener lets queued evurl requests be picked out later, for example by
        // the cancel filter in onPause.
        evUrlRequest.setTag(listener);
        // Volley runs the request asynchronously and delivers the body to mEvUrlListener, or a
        // failure to mErrorListener.
        queue.add(evUrlRequest);
    }
}
