package com.meldelia.levelup.ui.fragment.dialog;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * One month of a year offered as a credit card expiration date, with the label to show for it.
 */
final class ExpirationDateItem {

    /**
     * The label, the abbreviated month name and, if asked for, the year.
     */
    final String mLabel;

    /**
     * The zero-based month.
     */
    final int mMonthIndex;

    /**
     * The year.
     */
    final int mYear;

    /**
     * @param year the year.
     * @param monthIndex the zero-based month.
     * @param context the context to format the label with.
     * @param showYear whether the label shows the year as well as the month.
     */
    ExpirationDateItem(final int year, final int monthIndex, final Context context,
            final boolean showYear) {
        mYear = year;
        mMonthIndex = monthIndex;

        final Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the instant is midnight in the default time
        // zone.
        calendar.clear();
        // Day 1 exists in every month, so no month rolls over: monthIndex 1 gives the first of
        // February.
        calendar.set(year, monthIndex, 1);

        final int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY
                | DateUtils.FORMAT_ABBREV_MONTH
                | (showYear ? DateUtils.FORMAT_SHOW_YEAR : DateUtils.FORMAT_NO_YEAR);
        // The label follows the context's locale, e.g. "Feb" alone or with the year appended when
        // showYear is set.
        mLabel = DateUtils.formatDateTime(context, calendar.getTimeInMillis(), flags);
    }

    /**
     * @return the label; the spinner adapter shows this text.
     */
    @Override
    public String toString() {
        return mLabel;
    }
}
