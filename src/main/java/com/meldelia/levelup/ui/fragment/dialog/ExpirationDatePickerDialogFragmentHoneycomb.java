package com.meldelia.levelup.ui.fragment.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.Preconditions;

/**
 * Dialog class displayed with number pickers for picking the date. Uses the
 * default Android dialog theming.
 */
@TargetApi(VERSION_CODES.HONEYCOMB_MR1)
public final class ExpirationDatePickerDialogFragmentHoneycomb extends
    AbstractExpirationDatePickerDialogFragment {

    /**
     * Key for loading the fragment tag.
     */
    private static final String KEY_FRAGMENT_TAG = ClassKeyFactory.getKey(
            ExpirationDatePickerDialogFragmentHoneycomb.class, "mFragmentTag");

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
    public static ExpirationDatePickerDialogFragmentHoneycomb newInstance(final int selectedYear,
            final int selectedMonth,
            final String fragmentTag) {
        final ExpirationDatePickerDialogFragmentHoneycomb newInstance =
                new ExpirationDatePickerDialogFragmentHoneycomb();
        // Boxing stores -1 as a real value; the number pickers treat 0 or less as unset.
        newInstance.setArguments(new Bundle(), Integer.valueOf(selectedYear),
                Integer.valueOf(selectedMonth));
        // The tag is added to the bundle that setArguments just attached.
        newInstance.getArguments().putString(KEY_FRAGMENT_TAG, fragmentTag);

        return newInstance;
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        mFragmentTag = getArguments().getString(KEY_FRAGMENT_TAG);
        // Fails at attach time when no tag was given, since results could not be delivered.
        Preconditions.checkNotNull(mFragmentTag, "fragment tag");
    }

    @Override
    protected final void onExpirationDateSet(final int year, final int monthOfYear) {
        mExpirationDateSet = true;
        final ExpirationDateCallback dateCallback =
                (ExpirationDateCallback) getFragmentManager().findFragmentByTag(mFragmentTag);
        if (null != dateCallback) {
            dateCallback.onExpirationDateSet(year, monthOfYear);
        }
    }

    @Override
    public final void onDetach() {
        // The tagged receiver is notified of cancellation only if it is still present, no date
        // was set and the activity is not being recreated for a configuration change.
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
