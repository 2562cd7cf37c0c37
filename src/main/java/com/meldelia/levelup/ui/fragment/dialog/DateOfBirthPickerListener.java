package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.meldelia.levelup.core.util.DateStrings;
import com.meldelia.levelup.core.util.FormatUtils;

import java.util.Calendar;

/**
 * Reports the date chosen in the {@link AbstractDateOfBirthPickerDialogFragment} when the user
 * confirms it.
 */
final class DateOfBirthPickerListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment to report the date to.
     */
    final AbstractDateOfBirthPickerDialogFragment fragment;

    /**
     * The picker holding the chosen date.
     */
    final DatePicker datePicker;

    /**
     * @param dialogFragment the dialog fragment to report the date to.
     * @param picker the picker holding the chosen date.
     */
    DateOfBirthPickerListener(final AbstractDateOfBirthPickerDialogFragment dialogFragment,
            final DatePicker picker) {
        fragment = dialogFragment;
        datePicker = picker;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Built in the same time zone the dialog used to fill the picker, at the start of the day.
        final Calendar calendar = Calendar.getInstance(DateStrings.getTimeZone());
        // Without clear(), the current hour, minute and milliseconds would remain, so two picks of
        // the same day would give different instants.
        calendar.clear();
        // DatePicker months are zero-based, as Calendar expects, so no adjustment is made: picking
        // March passes month 2.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

        fragment.onDateOfBirthSelected(FormatUtils.checkNotNull(calendar.getTime()));
    }
}
