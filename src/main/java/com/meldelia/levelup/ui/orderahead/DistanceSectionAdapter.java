package com.meldelia.levelup.ui.orderahead;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.core.util.DistanceUnit;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.DistanceFormatter;

import java.util.List;

/**
 * Custom {@link SectionedListAdapter} that displays locations in sections grouped by distance from
 * the given location.
 */
public final class DistanceSectionAdapter extends
        SectionedListAdapter<Float, ParcelableBaseAdapter<ProximateLocation>> implements
        ParcelableListSource<ProximateLocation> {

    /**
     * The delegate adapter to which this instance is assigned.
     */
    private final ParcelableBaseAdapter<ProximateLocation> mDelegate;

    /**
     * Creates a new {@link DistanceSectionAdapter} that displays the locations of the given adapter.
     *
     * @param delegate the delegate adapter this class will wrap.
     */
    public DistanceSectionAdapter(@NonNull final ParcelableBaseAdapter<ProximateLocation> delegate) {
        // DistanceHeaderFactory decides where the distance headers go. Each section value is a
        // distance.
        super(delegate, new DistanceHeaderFactory());
        mDelegate = delegate;
    }

    @Override
    protected final int getSectionLayoutId() {
        return LayoutIds.levelup_list_item_header;
    }

    @Override
    protected final void bindSectionView(final View view, final Float distance,
            final int position) {
        final TextView name = (TextView) view.findViewById(android.R.id.text1);

        // A header layout without text1 is left unbound rather than failing.
        if (null == name) {
            // misconfigured views
            return;
        }

        final String formattedDistance =
                DistanceFormatter.format(FormatUtils.checkNotNull(view.getContext()), distance,
                        DistanceUnit.MILE);

        final int formatResId;
        // Only the header at adapter position 0 uses the near-you wording. All later ones use the
        // plain within-distance text.
        if (0 == position) {
            formatResId = StringIds.levelup_locations_list_within_distance_near_you_format;
        } else {
            formatResId = StringIds.levelup_locations_list_within_distance_format;
        }

        final Resources resources = view.getResources();

        name.setText(resources.getString(formatResId, formattedDistance));
    }

    @Override
    public final void setData(List<ProximateLocation> items) {
        // Only the delegate is given the data. The sections are rebuilt when the delegate notifies
        // the observer registered by the superclass.
        mDelegate.setData(items);
    }
}
