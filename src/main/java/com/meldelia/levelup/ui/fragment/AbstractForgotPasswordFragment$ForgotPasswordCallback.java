package com.meldelia.levelup.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;

/**
 * Callback of the request sent by {@link AbstractForgotPasswordFragment}: on success the user is told to check
 * their e-mail and the screen closes; errors are shown by the base class.
 */
public final class AbstractForgotPasswordFragment$ForgotPasswordCallback
        extends AbstractSubmitRequestCallback<Parcelable> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<AbstractForgotPasswordFragment$ForgotPasswordCallback> CREATOR =
            createCreator(AbstractForgotPasswordFragment$ForgotPasswordCallback.class);

    /**
     * Constructor.
     */
    public AbstractForgotPasswordFragment$ForgotPasswordCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractForgotPasswordFragment$ForgotPasswordCallback(@NonNull final Parcel in) {
        // This class has no fields of its own, so only the base class state is read.
        super(in);
    }

    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity, @Nullable final Parcelable data) {
        // A long toast, because a toast stays on screen after finish() closes the activity.
        Toast.makeText(activity, R.string.levelup_forgot_password_success, Toast.LENGTH_LONG).show();
        // This finishes the whole hosting activity, not just the fragment.
        activity.finish();
    }
}
