package com.meldelia.levelup.ui.fragment.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;

import java.util.Calendar;

/**
 * Base class for a dialog that prompts the user for a credit card expiration
 * date.
 */
@TargetApi(VERSION_CODES.HONEYCOMB)
public abstract class AbstractExpirationDatePickerDialogFragment extends
    AbstractExpirationDateDialogFragment {

    /**
     * key for saving instance state for the selected month
     */
    private static final String MONTH_STATE_KEY = ClassKeyFactory.getStateKey(
            AbstractExpirationDatePickerDialogFragment.class, "mMonth");

    /**
     * key for saving instance state for the selected year
     */
    private static final String YEAR_STATE_KEY = ClassKeyFactory.getStateKey(
            AbstractExpirationDatePickerDialogFragment.class, "mYear");

    /**
     * The one-based month to default to.
     */
    private int mMonth;

    /**
     * The year the dialog was initialized with.
     */
    private int mYear;

    /**
     * The month picker.
     */
    protected NumberPicker mMonthPicker;
    /**
     * The year picker.
     */
    protected NumberPicker mYearPicker;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so a rotation keeps the user's choice instead of the
        // initial date.
        if (null != savedInstanceState) {
            mMonth = savedInstanceState.getInt(MONTH_STATE_KEY);
            mYear = savedInstanceState.getInt(YEAR_STATE_KEY);
        } else if (getArguments() != null) {
            // Either value may be -1 when no argument was given; onCreateDialog() treats values
            // of 0 or less as unset.
            mMonth = getMonthArgument();
            mYear = getYearArgument();
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MONTH_STATE_KEY, mMonth);
        outState.putInt(YEAR_STATE_KEY, mYear);
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Context context = getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(LayoutIds.levelup_fragment_expiration_date_picker,
                null);

        builder.setView(layout);
        builder.setTitle(StringIds.levelup_cc_add_expiration_date_dialog_title);
        builder.setNegativeButton(android.R.string.cancel, new ExpirationCancelListener(this));
        builder.setPositiveButton(android.R.string.ok, new ExpirationConfirmListener(this));

        mMonthPicker = (NumberPicker) layout
                .findViewById(ViewIds.levelup_expiration_date_picker_month);
        // The labels are zero-based, but the picker range is 1 to 12, so label i shows for value i
        // + 1.
        mMonthPicker.setDisplayedValues(buildMonthLabels());
        mMonthPicker.setMinValue(Calendar.JANUARY + 1);
        mMonthPicker.setMaxValue(Calendar.DECEMBER + 1);
        if (mMonth > 0) {
            // Otherwise the picker starts at its minimum value.
            mMonthPicker.setValue(mMonth);
        }

        mYearPicker = (NumberPicker) layout.findViewById(ViewIds.levelup_expiration_date_picker_year);
        mYearPicker.setMinValue(CURRENT_YEAR);
        // Values outside CURRENT_YEAR..getMaxYear() are clamped by NumberPicker when set.
        mYearPicker.setMaxValue(getMaxYear());

        if (mYear > 0) {
            mYearPicker.setValue(mYear);
        } else {
            // Without an initial year the picker starts at the current year.
            mYearPicker.setValue(mYearPicker.getMinValue());
        }

        return builder.create();
    }

}
