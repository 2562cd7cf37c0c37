package com.meldelia.levelup.ui.fragment.interstitial;

import android.text.TextUtils;
import android.view.View;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.model.Feedback;
import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.model.factory.json.FeedbackJsonFactory;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.ActivityRequestConfig;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

import java.util.Locale;

/**
 * Listener for the Feedback "Submit" button click.
 */
final class FeedbackClickListener implements View.OnClickListener {

    /**
     * Constructor that takes a {@link FeedbackInterstitialFragment}.
     *
     * @param fragment a {@link FeedbackInterstitialFragment} to use to construct the new object.
     */
    FeedbackClickListener(final FeedbackInterstitialFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Extract feedback data from the fragment's argument {@link Interstitial}, then construct a
     * {@link Feedback} object using it, configure a {@link LevelUpRequest} using info from the
     * fragment, then attach a {@link LevelUpWorkerFragment} to the hosting activity to handle
     * executing the {@link LevelUpRequest}.
     */
    @Override
    public final void onClick(final View view) {
        final Interstitial interstitial = fragment.getInterstitial();
        final Interstitial.FeedbackAction categoryAction =
                FormatUtils.checkNotNull(interstitial.getAction());
        // The rating bar value is truncated to a whole number, so 3.5 stars is sent as 3.
        final int rating = (int) fragment.ratingBar.getRating();
        final String feedbackText = fragment.commentsEditText.getText().toString();

        // Empty comments are sent as null rather than as an empty string.
        final Feedback feedback = new Feedback(
            TextUtils.isEmpty(feedbackText) ? null : feedbackText,
            categoryAction.getQuestionText(),
            rating
        );

        final RequestConfig config =
                new ActivityRequestConfig(FormatUtils.checkNotNull(fragment.getActivity()),
                        new AccessTokenCacheRetriever());

        // The order UUID is placed into the path, giving a POST to "orders/<uuid>/feedback" on API
        // version v15.
        final LevelUpRequest request = new LevelUpRequest(config.context,
            FormatUtils.checkNotNull(HttpMethod.POST), "v15",
            FormatUtils.checkNotNull(String.format(Locale.US, "orders/%s/feedback", fragment.orderUuid)),
            null, new JsonElementRequestBody(new FeedbackJsonFactory().toJsonElement(feedback)),
            config.accessTokenRetriever);

        final LevelUpWorkerFragment workerFragment =
                FeedbackInterstitialFragment.createSubmitFragment(request);

        // The worker fragment is tagged by its class name; a second click while one is already
        // attached adds nothing, so feedback is not submitted twice.
        if (fragment.getFragmentManager().findFragmentByTag(workerFragment.getClass().getName())
            == null) {
            fragment.getFragmentManager().beginTransaction().add(workerFragment, workerFragment
                    .getClass().getName()).commit();
        }
    }

    /**
     * The fragment that instantiated this click listener.
     */
    final FeedbackInterstitialFragment fragment;
}
