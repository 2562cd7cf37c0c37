package com.meldelia.levelup.ui.fragment.interstitial;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Shows a feedback interstitial: the question of its {@link Interstitial.FeedbackAction}, a
 * rating and a comment, which the submit button sends as feedback on the order. Created by
 * {@link InterstitialFragmentFactory}.
 */
public final class FeedbackInterstitialFragment extends Fragment {

    /**
     * The interstitial shown.
     */
    private Interstitial interstitial;

    /**
     * The UUID of the order the feedback is about.
     */
    /* package */String orderUuid;

    /**
     * The rating the user gives the order.
     */
    /* package */RatingBar ratingBar;

    /**
     * The user's comment on the order.
     */
    /* package */EditText commentsEditText;

    /**
     * @param request the request sending the feedback.
     * @return a worker fragment that sends the feedback and closes the interstitial once it was
     *         sent.
     */
    @NonNull
    public static LevelUpWorkerFragment<Parcelable> createSubmitFragment(
            @NonNull final LevelUpRequest request) {
        // The callback holds no reference to this fragment and is Parcelable, so it can be kept
        // with the worker fragment; it acts on whatever activity it is handed.
        return LevelUpWorkerFragment.newInstance(request, new FeedbackSubmitCallback());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are put there by InterstitialFragmentFactory.createFragment; this
        // fragment has no other way to get them.
        interstitial = FormatUtils.checkNotNull((Interstitial) getArguments().getParcelable(
                InterstitialFragmentFactory.ARG_INTERSTITIAL));
        orderUuid = FormatUtils.checkNotNull(getArguments().getString(
                InterstitialFragmentFactory.ARG_ORDER_UUID));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_feedback_interstitial, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The factory picks this fragment only when the action is a FeedbackAction, and this
        // assignment relies on that.
        final Interstitial.FeedbackAction action =
                FormatUtils.checkNotNull(interstitial.getAction());
        ((TextView) ViewFinder.findView(view, android.R.id.text1))
                .setText(action.getQuestionText());

        // Kept in fields so FeedbackClickListener can read the rating and comment when submit is
        // pressed; they are replaced whenever the view is created again.
        ratingBar = (RatingBar) ViewFinder.findView(view,
                R.id.levelup_feedback_interstitial_rating);
        commentsEditText = (EditText) ViewFinder.findView(view,
                R.id.levelup_feedback_interstitial_comments);
        ViewFinder.findView(view, android.R.id.button1).setOnClickListener(
                new FeedbackClickListener(this));
    }

    /**
     * @return the interstitial shown.
     */
    @NonNull
    public Interstitial getInterstitial() {
        return interstitial;
    }
}
