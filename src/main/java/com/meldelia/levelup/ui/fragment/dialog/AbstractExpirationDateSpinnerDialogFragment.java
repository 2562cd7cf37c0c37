/*
 * Builds an expiration-date dialog around one spinner whose items are every month from January of
 * CURRENT_YEAR through December of the year before getMaxYear(). It preselects the item that
 * matches the year and one-based month arguments. When OK is pressed, it reports the chosen item
 * through onExpirationDateSet(). The fragment itself listens to both buttons.
 */
package com.meldelia.levelup.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;

/**
 * Abstract class to handle the 'standard' expiration date dialog.
 */
public abstract class AbstractExpirationDateSpinnerDialogFragment extends
        AbstractExpirationDateDialogFragment implements DialogInterface.OnClickListener {

    /**
     * The expiration date spinner.
     */
    Spinner mExpirationSpinner;

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final View layout;
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        layout = inflater.inflate(LayoutIds.levelup_fragment_expiration_date_spinner, null);
        mExpirationSpinner = (Spinner) layout.findViewById(ViewIds.levelup_expiration_date_spinner);

        // set up the spinner's adapter
        final ArrayAdapter<ExpirationDateItem> adapter = new ArrayAdapter<ExpirationDateItem>(
                getActivity(), android.R.layout.simple_spinner_item, buildYearItems());

        // apply the adapter to the spinner
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mExpirationSpinner.setAdapter(adapter);

        final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final int selectedYear = getYearArgument();
        final int selectedMonth = getMonthArgument();

        // Stays -1 when the year is before CURRENT_YEAR or either argument is missing, since a
        // missing argument reads as -1.
        int selectedIndex = -1;
        if (selectedYear >= CURRENT_YEAR && selectedMonth >= 0) {
            // Items run month by month from January of CURRENT_YEAR. A year two past CURRENT_YEAR
            // with one-based month 3, at 12 months a year, gives 2 * 12 + (3 - 1) = 26.
            final int index = (selectedYear - CURRENT_YEAR) * MONTHS_IN_YEAR + (selectedMonth - 1);
            // A year past the last listed one is clamped to the final item instead of pointing
            // beyond the adapter.
            selectedIndex = Math.min(index, mExpirationSpinner.getCount() - 1);
        }
        mExpirationSpinner.setSelection(selectedIndex, true);

        builder.setView(layout);
        builder.setTitle(getString(StringIds.levelup_cc_add_expiration_date_dialog_title));

        // Both buttons route to onClick(), which acts only on the positive button, so Cancel
        // reports nothing.
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, this);
        return builder.create();
    }

    /*
     * (non-Javadoc)
     * @see
     * android.content.DialogInterface.OnClickListener#onClick(android.content
     * .DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            final ExpirationDateItem result = (ExpirationDateItem) mExpirationSpinner
                    .getSelectedItem();
            // Skips reporting when the spinner has no selected item.
            if (result != null) {
                // result stores month 0-indexed, so add 1
                onExpirationDateSet(result.mYear, result.mMonthIndex + 1);
            }
        }
    }

}
