package com.meldelia.levelup.ui.orderahead;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.WrapperListAdapter;

import com.meldelia.levelup.ui.ViewIds;

import java.util.ArrayList;

/**
 * Generic {@link ListAdapter} wrapper that includes items marked as section headers.
 *
 * @param <O> Object created by the factory and displayed as a section header.
 * @param <L> The wrapped list adapter.
 */
public abstract class SectionedListAdapter<O, L extends ListAdapter> implements SpinnerAdapter,
        WrapperListAdapter {
    /**
     * Indexed by adapter position. A section position holds -1, and an item position holds the
     * count of sections before it.
     */
    final ArrayList<Integer> mSectionOffsets;
    /**
     * Section headers keyed by their adapter position, including the positions taken by earlier
     * headers.
     */
    final SparseArrayCompat<O> mSections;

    private final L mWrapped;
    final DataSetObservable mDataSetObservable = new DataSetObservable();
    private final SectionHeaderFactory<O, L> mSectionFactory;
    private final SectionInsertCallback<O, L> mSectionCallback;
    private final DataSetObserver mInnerObserver = new SectionedObserver(this);

    /**
     * Create a new instance of {@link SectionedListAdapter} with all of the arguments.
     *
     * @param wrapped the {@link ListAdapter} to wrap to provide sections.
     * @param sectionFactory create headers based on the data from the adapter.
     */
    public SectionedListAdapter(@NonNull final L wrapped,
            @NonNull final SectionHeaderFactory<O, L> sectionFactory) {
        // The callback is created before the sections are built, because rebuildSections below
        // passes it to the factory.
        mSectionCallback = new SectionInsertAdapterCallback<O, L>(this);
        mWrapped = wrapped;
        // Changes in the wrapped adapter reach this adapter through this observer.
        mWrapped.registerDataSetObserver(mInnerObserver);
        mSectionFactory = sectionFactory;
        mSections = new SparseArrayCompat<O>();
        mSectionOffsets = new ArrayList<Integer>();
        // Build the sections once here so that getCount and the position lookups are valid from
        // construction on.
        rebuildSections();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // prevent the sections from being clickable
        return false;
    }

    @Override
    public final int getCount() {
        // The total count is the wrapped items plus the headers. For example, 10 items in 3
        // sections gives 13.
        return mWrapped.getCount() + mSections.size();
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return getSectionView(position, convertView, parent);
    }

    @Override
    public final Object getItem(final int position) {
        if (isSectionPosition(position)) {
            return null;
        }

        return mWrapped.getItem(toWrappedPosition(position));
    }

    @Override
    public final long getItemId(final int position) {
        if (isSectionPosition(position)) {
            // Header IDs are offset by 65535 plus the position. They can still collide with a
            // wrapped item ID in that range.
            return 65535L + position;
        }

        return mWrapped.getItemId(toWrappedPosition(position));
    }

    @Override
    public int getItemViewType(final int position) {
        if (isSectionPosition(position)) {
            // View type 0 is kept for headers, so wrapped view types move up by one.
            return 0;
        }

        // offset each wrapped view type by one, since type 0 is the section header.
        return mWrapped.getItemViewType(toWrappedPosition(position)) + 1;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return getSectionView(position, convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        // be sure to add the section headers to the view type count
        return mWrapped.getViewTypeCount() + 1;
    }

    @Override
    public final L getWrappedAdapter() {
        return mWrapped;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        // This is empty only when the wrapped adapter is empty, since headers exist only alongside
        // items.
        return mWrapped.isEmpty();
    }

    @Override
    public boolean isEnabled(final int position) {
        // in order to make the sections "clickable" or not, override isEnabled.
        // IE, return `true` if they are clickable, or return `false` if they are not.
        return !isSectionPosition(position);
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * Remove the existing sections and rebuild them from the wrapped adapter's items.
     */
    final void rebuildSections() {
        // Both tables are cleared and rebuilt in one pass, so they stay in step with the wrapped
        // data.
        final SparseArrayCompat<O> sections = mSections;
        sections.clear();
        mSectionOffsets.clear();

        final L wrapped = mWrapped;
        final SectionHeaderFactory<O, L> sectionFactory = mSectionFactory;
        final SectionInsertCallback<O, L> callback = mSectionCallback;
        final int length = wrapped.getCount();

        Object previousItem = null;

        for (int i = 0; i < length; i++) {
            final Object object = wrapped.getItem(i);
            // The factory sees each item with its predecessor and can insert a header in front of
            // index i. previousItem is null for the first item.
            sectionFactory.addSectionHeaders(callback, object, previousItem, i);

            // record how many sections precede this item
            mSectionOffsets.add(i + sections.size(), sections.size());

            previousItem = object;
        }
    }

    /**
     * @return the layout ID to inflate for a section header.
     */
    protected abstract int getSectionLayoutId();

    /**
     * Bind the view to represent the section. Note that this view will be used for both drop-down
     * and item views.
     *
     * @param view the {@link View} instance itself.
     * @param section the section to display.
     * @param offset the relative position in the adapter.
     */
    protected abstract void bindSectionView(@NonNull View view, @NonNull O section, int offset);

    private View getSectionView(final int position, final View convertView, final ViewGroup parent) {
        final int type = getItemViewType(position);

        // A recycled view is reused only if its tagged view type matches. Otherwise header and
        // item views would be mixed.
        final Integer viewType = (Integer) (convertView == null ? null : convertView
                .getTag(ViewIds.levelup_list_item_view_type));
        final View currentView = viewType == null || type != viewType ? null : convertView;

        final O section = mSections.get(position);
        final View view;

        if (section != null) {
            view = currentView != null ? currentView : View.inflate(parent.getContext(),
                    getSectionLayoutId(), null);
            bindSectionView(view, section, position);
        } else {
            view = mWrapped.getView(toWrappedPosition(position), currentView, parent);
        }
        // Tag the view with its type so that the reuse check above works when this view is
        // recycled.
        view.setTag(ViewIds.levelup_list_item_view_type, type);

        return view;
    }

    /**
     * Given the dataset's 'virtual' position, including sections, find the absolute position in the
     * wrapped adapters.
     *
     * @param position virtual position.
     * @return position in the adapter.
     */
    private int toWrappedPosition(final int position) {
        // Subtracting the header count gives the wrapped index. Header positions store -1 and map
        // to -1.
        final int offset = mSectionOffsets.get(position);
        final int result = -1 == offset ? -1 : position - offset;
        return result;
    }

    private boolean isSectionPosition(final int position) {
        return mSections.get(position) != null;
    }
}
