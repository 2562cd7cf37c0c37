/*
 * Hides the last string from the adapter's count, so a spinner lists one row fewer than the list
 * holds and the last string acts as a hint. The spinner's selected view can still show that hidden
 * last entry.
 */
package com.example.levelup.whitelabel.app.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.glazeteriyaki.glazeteriyakigrill.android.app.R;

import java.util.List;

/**
 * Adapter class for hint rows in the spinner widget.
 */
final class HintArrayAdapter extends ArrayAdapter<String> {

    /**
     * @see ArrayAdapter#ArrayAdapter(android.content.Context, int, List)
     */
    public HintArrayAdapter(final Context context,
            final List<String> stringArrayList) {
        super(context, R.layout.simple_spinner_item, stringArrayList);
    }

    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        final View v = super.getView(position, convertView, parent);
        // With three strings the count is 2; a request for position 2 draws the hidden third
        // string, the hint.
        if (position == getCount()) {
            final TextView tv = (TextView) v.findViewById(android.R.id.text1);
            tv.setText(getItem(getCount()));
        }
        return v;
    }

    @Override
    public final int getCount() {
        // Leaves the last string out of the count, so an empty list gives -1.
        return super.getCount() - 1;
    }
}
