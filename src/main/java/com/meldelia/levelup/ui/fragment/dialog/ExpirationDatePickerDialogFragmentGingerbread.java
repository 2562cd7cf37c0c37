package com.meldelia.levelup.ui.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.Preconditions;

/**
 * Dialog class displayed with a spinner for picking the date. Uses the default
 * Android dialog theming and layout.
 */
public final class ExpirationDatePickerDialogFragmentGingerbread extends
    AbstractExpirationDateSpinnerDialogFragment {

    /**
     * Key for loading the fragment tag.
     */
    private static final String KEY_FRAGMENT_TAG = ClassKeyFactory.getKey(
            ExpirationDatePickerDialogFragmentGingerbread.class, "mFragmentTag");

    /**
     * Fragment tag to send results back.
     */
    private String mFragmentTag;

    /**
     * Whether a date was delivered to the receiver.
     */
    private boolean mExpirationDateSet;

    /**
     * @param selectedYear the year to default the dialog to. Can be -1 if none
     *            selected.
     * @param selectedMonth a one-based month to default the dialog to. Can be
     *            -1 if none selected.
     * @param fragmentTag the fragment tag to use for sending back results.
     * @return a instance of the date picker.
     */
    public static ExpirationDatePickerDialogFragmentGingerbread newInstance(final int selectedYear,
            final int selectedMonth,
            final String fragmentTag) {
        final ExpirationDatePickerDialogFragmentGingerbread newInstance =
                new ExpirationDatePickerDialogFragmentGingerbread();
        // The year and month are boxed, so -1 is stored as a real value rather than left absent;
        // the spinner then ignores it as out of range.
        newInstance.setArguments(new Bundle(), Integer.valueOf(selectedYear),
                Integer.valueOf(selectedMonth));
        // getArguments() is the bundle just attached by setArguments, so the tag joins the other
        // arguments.
        newInstance.getArguments().putString(KEY_FRAGMENT_TAG, fragmentTag);

        return newInstance;
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        mFragmentTag = getArguments().getString(KEY_FRAGMENT_TAG);
        // A missing tag fails at attach time, since results could not be routed otherwise.
        Preconditions.checkNotNull(mFragmentTag, "fragment tag");
    }

    @Override
    protected final void onExpirationDateSet(final int expirationYear, final int expirationMonth) {
        mExpirationDateSet = true;
        final ExpirationDateCallback dateCallback =
                (ExpirationDateCallback) getFragmentManager().findFragmentByTag(mFragmentTag);
        if (null != dateCallback) {
            dateCallback.onExpirationDateSet(expirationYear, expirationMonth);
        }
    }

    @Override
    public final void onDetach() {
        // Cancellation is reported through the tagged receiver, when present, unless a date was
        // set or the activity is being recreated for a configuration change.
        final Activity activity = getActivity();
        final boolean changingConfigurations =
                null != activity && activity.isChangingConfigurations();
        super.onDetach();
        final ExpirationDateCallback dateCallback =
                (ExpirationDateCallback) getFragmentManager().findFragmentByTag(mFragmentTag);
        if (null != dateCallback && !mExpirationDateSet && !changingConfigurations) {
            dateCallback.onExpirationCancelled();
        }
    }
}
