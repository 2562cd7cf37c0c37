package com.meldelia.levelup.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.Time;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.Platform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Base class for Expiration Date picker dialogs.
 */
public abstract class AbstractExpirationDateDialogFragment extends DialogFragment {

    /**
     * The year when this class was loaded.
     */
    protected static final int CURRENT_YEAR = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * The number of months in a year.
     */
    protected static final int MONTHS_IN_YEAR = Calendar.getInstance().getMaximum(
            Calendar.MONTH) + 1;

    /**
     * Argument key for the initial year.
     */
    private static final String YEAR_KEY = ClassKeyFactory.getKey(
            AbstractExpirationDateDialogFragment.class, "year");

    /**
     * Argument key for the initial month.
     */
    private static final String MONTH_KEY = ClassKeyFactory.getKey(
            AbstractExpirationDateDialogFragment.class, "month");

    /**
     * Sets the fragment arguments and puts the initial date in them.
     *
     * @param args The bundle of arguments to provide to the fragment.
     * @param year The initial year, or null.
     * @param month The initial month, or null.
     */
    public final void setArguments(final Bundle args, final Integer year, final Integer month) {
        // The bundle is attached first; the year and month puts then land in the live arguments.
        super.setArguments(args);

        // A null year or month leaves its key absent, which the getters below report as -1.
        if (year != null) {
            args.putInt(YEAR_KEY, year.intValue());
        }
        if (month != null) {
            args.putInt(MONTH_KEY, month.intValue());
        }
    }

    /**
     * Called when the user selects an expiration date.
     *
     * @param expirationYear The credit card expiration year.
     * @param expirationMonth The credit card expiration month.
     */
    protected abstract void onExpirationDateSet(final int expirationYear, final int expirationMonth);

    /**
     * @return the year argument, or -1 if none was set.
     */
    protected final int getYearArgument() {
        // -1 stands for "no year" because containsKey, not the value, decides presence.
        return getArguments() != null && getArguments().containsKey(YEAR_KEY) ? getArguments()
                .getInt(YEAR_KEY) : -1;
    }

    /**
     * @return the month argument, or -1 if none was set.
     */
    protected final int getMonthArgument() {
        return getArguments() != null && getArguments().containsKey(MONTH_KEY) ? getArguments()
                .getInt(MONTH_KEY) : -1;
    }

    /**
     * @return the year on the last selectable option.
     */
    public static int getMaxYear() {
        final Time time = new Time();
        time.set(System.currentTimeMillis());
        // Use the later of the current year and the year at class load.
        return Math.max(time.year, CURRENT_YEAR) + 20;
    }

    /**
     * @return the selectable expiration dates.
     */
    final List<ExpirationDateItem> buildYearItems() {

        // The capacity is only a hint; the loop may add one more year of items if the current year
        // has passed the load year.
        final List<ExpirationDateItem> expirationDates = new ArrayList<ExpirationDateItem>(
                MONTHS_IN_YEAR * 20);
        final int maxYear = getMaxYear();

        // Years run from CURRENT_YEAR up to but not including maxYear, with twelve zero-based
        // months each, so index = yearOffset * 12 + month.
        for (int i = 0; CURRENT_YEAR + i < maxYear; i++) {
            for (int j = 0; j < MONTHS_IN_YEAR; j++) {
                expirationDates.add(new ExpirationDateItem(CURRENT_YEAR + i, j, getActivity()
                        .getApplicationContext(), true));
            }
        }
        return expirationDates;
    }

    /**
     * @return the label strings for each month.
     */
    final String[] buildMonthLabels() {
        final String[] months = new String[MONTHS_IN_YEAR];

        for (int i = 0; i < MONTHS_IN_YEAR; i++) {
            // The year is irrelevant here; only the month label of each item is used.
            months[i] = new ExpirationDateItem(CURRENT_YEAR, i, getActivity()
                    .getApplicationContext(), false).mLabel;
        }

        return months;
    }

    /**
     * @param fragmentManager in which to show the fragment.
     * @param tag the tag of the fragment that receives the result.
     * @param expirationYear the year to default the dialog to. Can be -1 if
     *            none selected.
     * @param expirationMonth a one-based month to default the dialog to. Can be
     *            -1 if none selected.
     */
    public static void showExpirationDatePicker(final android.support.v4.app.FragmentManager fragmentManager,
            final String tag,
            final int expirationYear,
            final int expirationMonth) {
        // Only show a new dialog if one isn't already shown.
        if (Platform.isHoneycombOrLater()) {
            final ExpirationDatePickerDialogFragmentHoneycomb newFragment;
            final String newTag = ExpirationDatePickerDialogFragmentHoneycomb.class
                    .getName();
            // Tags are the class names, so a second call while a dialog of that kind is attached
            // does nothing.
            if (null == fragmentManager.findFragmentByTag(newTag)) {
                newFragment = ExpirationDatePickerDialogFragmentHoneycomb
                        .newInstance(expirationYear, expirationMonth, tag);
                // The tag passed to newInstance names the receiver of results, distinct from
                // newTag, which names this dialog.
                newFragment.show(fragmentManager, newTag);
            }
        } else {
            final ExpirationDatePickerDialogFragmentGingerbread newFragment;
            final String newTag = ExpirationDatePickerDialogFragmentGingerbread.class
                    .getName();
            if (null == fragmentManager.findFragmentByTag(newTag)) {
                newFragment = ExpirationDatePickerDialogFragmentGingerbread
                        .newInstance(expirationYear, expirationMonth, tag);
                newFragment.show(fragmentManager, newTag);
            }
        }

    }
}
