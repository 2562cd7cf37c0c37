package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.meldelia.levelup.ui.ViewIds;

import java.util.List;

/**
 * Object responsible for handling the drop down menu of topics that a user will be able to submit.
 *
 * The first item in the drop down is not present, so it displays as an empty view.
 */
/* package */final class CategoryDropDownAdapter extends ArrayAdapter<CharSequence> {

    /**
     * @param context the activity context.
     * @param categoryList the list of categories.
     * @param layoutResourceId the drop down layout id.
     */
    public CategoryDropDownAdapter(final Context context,
            final List<CharSequence> categoryList, final int layoutResourceId) {
        super(context, layoutResourceId, ViewIds.category_text, categoryList);
    }

    @Override
    public final View getDropDownView(final int position, final View convertView,
            final ViewGroup parent) {
        final View retval;
        // Position 0 is a placeholder: a bare, empty view stands in so the first entry never
        // appears in the drop-down list.
        if (position == 0) {
            retval = new View(getContext());
        } else {
            // A null convertView forces a fresh view, because a recycled row could be the empty
            // position-0 view.
            retval = super.getDropDownView(position, null, parent);
        }
        return retval;
    }
}
