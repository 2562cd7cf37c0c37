package com.meldelia.levelup.ui.fragment.tip;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldelia.levelup.ui.StringIds;

/**
 * Spinner adapter offering the preset tip amounts, labelled like the seekbar tip selector's
 * tooltip.
 */
final class TipAmountAdapter extends BaseAdapter {

    /**
     * The preset tip amounts, in the order the spinner shows them.
     */
    @NonNull
    private final int[] tipAmounts;

    /**
     * @param amounts the preset tip amounts, in the order the spinner shows them.
     */
    TipAmountAdapter(@NonNull final int[] amounts) {
        // The array is kept as given, not copied.
        tipAmounts = amounts;
    }

    @Override
    public int getCount() {
        return tipAmounts.length;
    }

    @Override
    public Integer getItem(final int position) {
        return Integer.valueOf(tipAmounts[position]);
    }

    @Override
    public long getItemId(final int position) {
        // The position serves as the ID; the amounts have no IDs of their own.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The closed spinner and its drop-down use different platform layouts, and both have a
        // TextView as their root.
        return bindView(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(final int position, final View convertView,
            final ViewGroup parent) {
        return bindView(android.R.layout.simple_spinner_dropdown_item, position, convertView,
                parent);
    }

    /**
     * @param layoutResId the layout of a row, whose root is a {@link TextView}.
     * @param position the position of the amount.
     * @param convertView a row to reuse, or null.
     * @param parent the parent the row is shown in.
     * @return the row showing the amount.
     */
    private View bindView(final int layoutResId, final int position, final View convertView,
            final ViewGroup parent) {
        final TextView view;

        // Rows of the selected item and of the drop-down list are built from different layouts,
        // so the spinner only hands back rows of the kind asked for.
        if (null == convertView) {
            view = (TextView) LayoutInflater.from(parent.getContext()).inflate(layoutResId,
                    parent, false);
        } else {
            view = (TextView) convertView;
        }

        // The format resource receives the amount as an int argument; every bind sets the label
        // again, reused rows included.
        view.setText(parent.getContext().getString(
                StringIds.levelup_seekbar_tip_selector_tooltip_format, tipAmounts[position]));

        return view;
    }
}
