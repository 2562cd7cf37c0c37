package com.meldelia.levelup.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.DateStrings;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.Calendar;
import java.util.Date;

/**
 * Base class for date of birth dialog fragment.
 */
public abstract class AbstractDateOfBirthPickerDialogFragment extends DialogFragment {

    /**
     * Argument key for the initial date of birth.
     */
    private static final String DATE_OF_BIRTH_KEY = ClassKeyFactory
            .getKey(AbstractDateOfBirthPickerDialogFragment.class, "mDateOfBirth");

    /**
     * The date the dialog was initialized with.
     */
    private Date mDateOfBirth;

    /**
     * Sets the fragment arguments and puts the date of birth in them.
     * 
     * @param args The bundle of arguments to provide to the fragment.
     * @param dateOfBirth The initial date.
     */
    public final void setArguments(final Bundle args, final Date dateOfBirth) {
        // The bundle is attached before it is filled, so later puts still reach the fragment's
        // arguments.
        super.setArguments(args);
        args.putSerializable(DATE_OF_BIRTH_KEY, dateOfBirth);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Date dob = null;
        // Arguments may be absent; a missing or null date falls through to the default below.
        if (null != getArguments()) {
            dob = (Date) getArguments().getSerializable(DATE_OF_BIRTH_KEY);
        }
        if (null == dob) {
            // Default to January 1st, eighteen years ago.
            final Calendar calendar = Calendar.getInstance(DateStrings.getTimeZone());
            // Subtracting first keeps the year correct; the month and day are then pinned, so a
            // date of 2030-07-15 becomes 2012-01-01.
            calendar.add(Calendar.YEAR, -18);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            // DAY_OF_YEAR 1 forces January 1st regardless of the month set just above.
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            dob = FormatUtils.checkNotNull(calendar.getTime());
        }
        mDateOfBirth = dob;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Context context = getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(LayoutIds.levelup_fragment_date_of_birth_picker, null);

        final DatePicker datePicker =
                (DatePicker) ViewFinder.findView(layout, ViewIds.levelup_date_picker);

        // Start the picker at the initial date of birth.
        final Calendar calendar = Calendar.getInstance(DateStrings.getTimeZone());
        // The same time zone as the default is used so the picker shows the stored day rather than
        // one shifted across midnight.
        calendar.setTime(mDateOfBirth);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        builder.setView(layout);
        builder.setTitle(StringIds.levelup_date_of_birth_picker_dialog_title);
        builder.setNegativeButton(android.R.string.cancel, null);
        // Cancel passes no listener, so only OK reports a date back.
        builder.setPositiveButton(android.R.string.ok, new
                DateOfBirthPickerListener(this, datePicker));

        return FormatUtils.checkNotNull(builder.create());
    }

    /**
     * Callback that will return the user-selected date.
     * 
     * @param dateOfBirth The selected date of birth.
     */
    public abstract void onDateOfBirthSelected(final Date dateOfBirth);
}
