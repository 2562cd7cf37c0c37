/*
 * Spinner adapter whose rows are text views with an icon on the left, built from three parallel
 * arrays: item values, icon resource ids and display texts. getCount and getItem read only the
 * items array, while bindView fills each row from the icon and text arrays at the same position,
 * so those two must be at least as long as items. The closed spinner uses simple_spinner_item and
 * the drop-down list uses simple_spinner_dropdown_item, and both are bound by the shared bindView.
 */
package com.meldelia.levelup.ui.fragment.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldelia.levelup.ui.DimenResourceIds;
import com.meldelia.levelup.ui.ViewIds;

/**
 * Like an {@link android.widget.ArrayAdapter} for use with a {@link android.widget.Spinner},
 * showing {@link TextView}s with an icon to the left.
 */
final class DrawableSpinnerAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mLayoutResId;
    private final String[] mItems;
    /**
     * Drawable resource ids indexed by position; an entry of 0 shows no icon, as
     * setCompoundDrawablesWithIntrinsicBounds treats 0 as no drawable.
     */
    private final int[] mItemIcons;
    private final CharSequence[] mItemTexts;

    public DrawableSpinnerAdapter(final Context context, final String[] items,
                                  final int[] itemIcons, final CharSequence[] itemTexts) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutResId = android.R.layout.simple_spinner_item;
        mItems = items;
        mItemIcons = itemIcons;
        mItemTexts = itemTexts;
    }

    @Override
    public final int getCount() {
        return mItems.length;
    }

    @Override
    public final Object getItem(final int position) {
        return mItems[position];
    }

    @Override
    public final long getItemId(final int position) {
        // The id is the position itself, e.g. position 2 has id 2.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        return bindView(mLayoutResId, position, convertView, parent);
    }

    @Override
    public final View getDropDownView(final int position, final View convertView,
                                      final ViewGroup parent) {
        return bindView(android.R.layout.simple_spinner_dropdown_item, position, convertView,
                parent);
    }

    /**
     * Reuses convertView only when its stored view-type tag equals this position's view type, and
     * otherwise inflates layoutResId fresh. Either way it rebinds text and icon, then stamps the
     * view-type tag so the next recycle check can read it.
     */
    private View bindView(final int layoutResId, final int position, final View convertView,
                          final ViewGroup parent) {
        final TextView text;
        View view;
        // getItemViewType is not overridden here, and BaseAdapter's default returns 0 for every
        // position, so this check only rejects views that lack the tag.
        final int viewType = getItemViewType(position);

        // Try to recycle existing view.
        if (null == convertView) {
            view = null;
        } else {
            final Integer viewTypeTag = (Integer) convertView
                    .getTag(ViewIds.levelup_list_item_view_type);
            // A view with no tag is never reused; a tag of 0 against viewType 0 keeps convertView.
            view = (null == viewTypeTag) ? null : (viewType == viewTypeTag) ? convertView : null;
        }

        if (null == view) {
            view = mInflater.inflate(layoutResId, parent, false);
            text = (TextView) view.findViewById(android.R.id.text1);
            final Resources resources = mContext.getResources();
            // Icon-to-text padding is set only on freshly inflated views, since recycled ones
            // already carry it.
            text.setCompoundDrawablePadding(resources
                    .getDimensionPixelSize(DimenResourceIds.levelup_padding_start));
        } else {
            text = (TextView) view.findViewById(android.R.id.text1);
        }

        text.setText(mItemTexts[position]);
        // Only the left slot gets an icon; top, right and bottom are cleared with 0.
        text.setCompoundDrawablesWithIntrinsicBounds(mItemIcons[position], 0, 0, 0);
        // Stored under the same key the recycle check reads, levelup_list_item_view_type.
        view.setTag(ViewIds.levelup_list_item_view_type, viewType);
        return view;
    }
}
