package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.analytics.tracker.AnalyticsTracker;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;
import com.meldelia.levelup.ui.fragment.dialog.UpdateRequiredDialogFragment;
import com.meldelia.levelup.ui.util.ErrorMessages;
import com.meldelia.levelup.ui.util.LoginRedirector;

/**
 * Provides support for handling general error handling from the response.
 *
 * @param <T> the type generically parsed out as content.
 */
public abstract class AbstractErrorHandlingCallback<T extends Parcelable>
        extends AbstractLevelUpResponseParsingCallback<T> {

    /**
     * Constructor.
     */
    public AbstractErrorHandlingCallback() {
        super();
    }

    /**
     * Constructor for Parcelable support.
     * @param in The parcel to read from.
     */
    public AbstractErrorHandlingCallback(@NonNull final Parcel in) {
        super(in);
    }

    @Override
    protected final void onUpgradeRequired(@NonNull final FragmentActivity fragment) {
        AnalyticsTracker.trackEvent(fragment,
                fragment.getString(StringIds.levelup_analytics_category_error_upgrade_dialog_shown),
                FormatUtils.tagFor(fragment.getClass()), null, null);

        // Looking the dialog up by tag first stops a second update dialog from stacking on
        // repeated errors.
        if (null == fragment.getSupportFragmentManager().findFragmentByTag(UpdateRequiredDialogFragment.class.getName())) {
            UpdateRequiredDialogFragment.newInstance((Context) fragment)
                .show(fragment.getSupportFragmentManager(), UpdateRequiredDialogFragment.class.getName());
        }
    }

    @Override
    protected final void onLoginRequired(@NonNull final FragmentActivity fragment) {
        AnalyticsTracker.trackEvent(fragment, fragment.getString(StringIds.levelup_analytics_category_error_logout_redirect),
                FormatUtils.tagFor(fragment.getClass()), null, null);

        LoginRedirector.redirectToLogin(fragment,
                StringIds.levelup_error_dialog_msg_login_required);
    }

    @Override
    public void onGenericError(@NonNull final FragmentActivity fragment,
            @NonNull final LevelUpResponse response, final boolean handled) {

        final FragmentManager fragmentManager = fragment.getSupportFragmentManager();

        // Only one generic error dialog is shown at a time, and only when shouldShowErrorDialog
        // agrees.
        if (null == fragmentManager.findFragmentByTag(BasicDialogFragment.class.getName())
                && shouldShowErrorDialog(fragment, response, handled)) {
            final BasicDialogFragment newDialog = buildErrorDialog(fragment, response);

            newDialog.show(fragmentManager,
                    BasicDialogFragment.class.getName());
        }
    }

    /**
     * Builds the default error dialog from the {@link LevelUpResponse}.
     *
     * @param fragment the {@link FragmentActivity} hosting this callback.
     * @param response the {@link LevelUpResponse} to use.
     * @return a {@link BasicDialogFragment} to be shown in this {@code fragment}'s
     *         {@link FragmentManager}.
     */
    @NonNull
    public BasicDialogFragment buildErrorDialog(@NonNull final FragmentActivity fragment,
            @NonNull final LevelUpResponse response) {

        final CharSequence title = ErrorMessages.getTitle(fragment, response);
        final CharSequence description = ErrorMessages.getMessage(fragment, response);

        AnalyticsTracker.trackEvent(fragment,
                fragment.getString(StringIds.levelup_analytics_category_error_dialog_shown),
                FormatUtils.tagFor(fragment.getClass()),
                new StringBuilder(title.toString()).append(": ")
                .append(description.toString())
                .toString(), null);

        // The final false argument is passed to every error dialog built here.
        return BasicDialogFragment.newInstance(title, description, false);
    }

    @Override
    public void onResponseFinished(@NonNull final FragmentActivity fragment,
            @NonNull final LevelUpResponse response, final boolean handled) {
        // no-op.
    }

    /**
     * Returns whether or not the error dialog from the {@link LevelUpResponse} should be shown from
     * this {@link FragmentActivity}'s {@link FragmentManager}.
     *
     * Defaults to {@code !handled}.
     *
     * @param fragment the {@link FragmentActivity} requesting that the dialog be shown
     * @param response a {@link LevelUpResponse}.
     * @param handled true if a more specific handler has handled this, false if not.
     * @return true if the error dialog from the {@code response} should be shown, false
     *         otherwise.
     */
    public boolean shouldShowErrorDialog(@SuppressWarnings("unused") @NonNull
            final FragmentActivity fragment, @SuppressWarnings("unused") @NonNull final LevelUpResponse response,
            final boolean handled) {

        return !handled;
    }
}
