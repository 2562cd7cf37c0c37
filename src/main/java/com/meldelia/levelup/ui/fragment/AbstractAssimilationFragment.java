package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meldelia.levelup.core.model.campaign.Campaign;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.AssimilationRequestFactory;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.IntegerIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.util.ViewUtils;

/**
 * The assimilation fragment.
 */
public abstract class AbstractAssimilationFragment extends AbstractContentFragment {

    /**
     * The {@link android.support.v4.app.LoaderManager} ID used for the assimilation fragment.
     */
    /* package */ static final int LOADER_ID = IdGenerator.nextId();

    /**
     * {@link #LOADER_ID} under the name {@link AssimilationCampaignLoaderCallbacks} uses.
     */
    /* package */ static final int loaderId = LOADER_ID;

    /**
     * Argument key for whether the skip button is shown.
     */
    /* package */ static final String KEY_SKIPPABLE = ClassKeyFactory.getKey(
            AbstractAssimilationFragment.class, "mAllowSkip");

    /**
     * True if the skip button should be shown.
     */
    private boolean mAllowSkip;

    /**
     * @param request the assimilation request.
     * @return the worker fragment that runs {@code request}.
     */
    protected abstract LevelUpWorkerFragment<?> createWorkerFragment(
            AbstractRequest request);

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onAssimilated() {
    }

    /**
     * Skips the assimilation; the step ends the same way as after a successful claim.
     */
    /* package */ void onNegativeButtonClick() {
        onAssimilated();
    }

    /**
     * Validates the entered text and starts the assimilation request.
     */
    /* package */ void submit() {
        // The view can be null; the lookup below still uses it.
        final View view = getView();
        if (null != view) {
            ViewUtils.hideKeyboard(view);
        }

        final EditText text = ViewFinder.findView(view, android.R.id.text2);
        final String value = text.getText().toString();
        final boolean valid;
        // An empty value sets an error on the field and sends no request.
        if (TextUtils.isEmpty(value)) {
            text.setError(getString(StringIds.levelup_global_error_field_cannot_be_blank));
            text.requestFocus();
            valid = false;
        } else {
            text.setError(null);
            valid = true;
        }

        if (valid) {
            final LevelUpWorkerFragment<?> workerFragment = createWorkerFragment(
                    new AssimilationRequestFactory(getActivity(), new AccessTokenCacheRetriever())
                            .newAssimilationRequest(
                                    getResources().getInteger(IntegerIds.levelup_assimilation_campaign_id),
                                    value));
            // Only one assimilation request runs at a time; a second submit while one is pending
            // is ignored.
            if (null == getFragmentManager().findFragmentByTag(workerFragment.getClass().getName())) {
                getFragmentManager().beginTransaction().add(workerFragment, workerFragment.getClass().getName()).commit();
            }
        }
    }

    /**
     * Shows the offer of the loaded campaign.
     *
     * @param campaign the loaded campaign.
     */
    /* package */ void onCampaignLoaded(final Campaign campaign) {
        // The campaign can load after the view is gone, and then nothing is shown.
        if (null != getView()) {
            ((TextView) getView().findViewById(android.R.id.text1))
                    .setText(Html.fromHtml(campaign.getOfferHtml().replace("\n", "<br/>")));
            ViewUtils.showKeyboard(getView().findViewById(android.R.id.text2));
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Without arguments the skip button stays hidden.
        if (null != getArguments()) {
            mAllowSkip = getArguments().getBoolean(KEY_SKIPPABLE, false);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLoaderManager().initLoader(LOADER_ID, null,
                new AssimilationCampaignLoaderCallbacks(this));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        return inflater.inflate(LayoutIds.levelup_fragment_assimilation,
                container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View forgotBtn = view.findViewById(android.R.id.button1);
        forgotBtn.setOnClickListener(new AssimilationButtonClickListener(this, (byte) 0));

        // Handle the IME action on the text2 field.
        final EditText emailPhoneEditText = (EditText)
                view.findViewById(android.R.id.text2);
        ViewUtils.setImeAction(emailPhoneEditText,
                new AssimilationRefreshRunnable(this, (byte) 0));

        final View skipBtn = view.findViewById(android.R.id.button2);

        // The same listener handles both buttons.
        skipBtn.setVisibility(mAllowSkip ? View.VISIBLE : View.GONE);
        skipBtn.setOnClickListener(new AssimilationButtonClickListener(this, (byte) 0));

        // Start with the content hidden.
        setContentVisible(false);
    }

    /**
     * Sets {@code args} as the fragment arguments and allows skipping.
     */
    public final void saveAllowSkipState(final Bundle args) {
        // The key is written after the bundle is set as arguments; this is still read in onAttach,
        // since the same bundle is shared.
        super.setArguments(args);
        args.putBoolean(KEY_SKIPPABLE, true);
    }
}
