package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldelia.levelup.core.util.CursorUtils;
import com.meldelia.levelup.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of the category filter in the action bar of {@link CategorySelectionListFragment}: first "all
 * categories", whose item is null, then each stored category, whose item is its id.
 */
/* package */final class CategoryNavigationAdapter extends BaseAdapter {

    /**
     * Inflates the rows, with the theme of the action bar.
     */
    @NonNull
    private final Context context;

    /**
     * The ids of the stored categories.
     */
    @NonNull
    private final List<Integer> ids = new ArrayList<Integer>();

    /**
     * The names of the stored categories, in the order of {@link #ids}.
     */
    @NonNull
    private final List<String> names = new ArrayList<String>();

    /**
     * @param context the context to inflate the rows with, e.g. the action bar's themed context.
     */
    /* package */CategoryNavigationAdapter(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * Replaces the categories with those of {@code cursor} (rows of the {@code categories} table).
     *
     * @param cursor the categories, or null for none.
     */
    /* package */void setCategories(final Cursor cursor) {
        ids.clear();
        names.clear();
        if (null != cursor) {
            // moveToPosition(-1) rewinds first, so a cursor read before is still read from its
            // first row.
            for (cursor.moveToPosition(-1); cursor.moveToNext();) {
                // An id and a name are added per row, keeping both lists the same length; a
                // missing id column throws.
                ids.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id")))); //$NON-NLS-1$
                names.add(CursorUtils.getString(cursor, "name")); //$NON-NLS-1$
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for "all", so the count is at least 1 even with no categories.
        return ids.size() + 1;
    }

    @Override
    public Integer getItem(final int position) {
        // Position 0 is "all" (null); position n maps to index n - 1 of the categories.
        return 0 == position ? null : ids.get(position - 1);
    }

    @Override
    public long getItemId(final int position) {
        // -1 stands for "all".
        return 0 == position ? -1 : ids.get(position - 1).longValue();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * @param position the position of the row.
     * @param convertView a row to reuse, or null.
     * @param parent the parent of the row.
     * @param layoutId the layout of a new row; its root is a {@link TextView}.
     * @return the row showing the name of the category at {@code position}.
     */
    private View bindView(final int position, final View convertView, final ViewGroup parent, final int layoutId) {
        // A recycled row is only rebound, so both row layouts must have a TextView root.
        final TextView view = (TextView) (null != convertView ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false));
        // Same offset as getItem, so the label matches the id.
        view.setText(0 == position ? context.getString(R.string.levelup_locations_category_all)
                : names.get(position - 1));
        return view;
    }
}
