package com.meldelia.levelup.ui.fragment.interstitial;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;

/**
 * Callback of the request sending the feedback of a {@link FeedbackInterstitialFragment}: once
 * the feedback was sent it thanks the user and closes the interstitial.
 */
public final class FeedbackSubmitCallback extends AbstractSubmitRequestCallback<Parcelable> {

    /**
     * Parcelable creator.
     */
    public static final Parcelable.Creator<FeedbackSubmitCallback> CREATOR =
            createCreator(FeedbackSubmitCallback.class);

    /**
     * Constructor.
     */
    public FeedbackSubmitCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public FeedbackSubmitCallback(@NonNull final Parcel in) {
        super(in);
    }

    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity,
            @Nullable final Parcelable data) {
        // The application context lets the toast outlive the activity, which is finished on the
        // next line.
        Toast.makeText(activity.getApplicationContext(),
                R.string.levelup_feedback_interstitial_thanks_toast, Toast.LENGTH_LONG).show();
        // Finishing the activity closes the interstitial.
        activity.finish();
    }
}
