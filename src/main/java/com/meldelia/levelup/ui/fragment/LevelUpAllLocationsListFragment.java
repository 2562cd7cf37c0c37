/*
 * Lists nearby locations under a header ViewPager of up to five featured locations, one per
 * merchant, which auto-scrolls while the fragment is resumed. loadLocations restarts the locations
 * loader with the current coordinates, category and search query. It runs after the view is
 * created, when the search query changes, and when a new category is selected. setLocations takes
 * the results and fills both the featured pager and the list, creating their adapters the first
 * time and updating them afterwards. animateListPosition slides the list up over the pager or back
 * down, and the last slide distance and the category survive state saves.
 */
package com.meldelia.levelup.ui.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.cursor.ImageLoaderFactory;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.orderahead.DistanceSectionAdapter;
import com.meldelia.levelup.ui.orderahead.FeaturedLocationPagerAdapter;
import com.meldelia.levelup.ui.orderahead.ListPagerAdapter;
import com.meldelia.levelup.ui.orderahead.LocationListAdapter;
import com.meldelia.levelup.ui.orderahead.ParcelableListSource;
import com.meldelia.levelup.ui.util.AutoScroller;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class presents a list of LevelUp locations nearby to a configured
 * location, reloading the data as necessary.
 */
public final class LevelUpAllLocationsListFragment extends AbstractNearbyLocationsListFragment
        implements OnPositionSelectedListener {

    /**
     * Bundle keys under which onSaveInstanceState stores category and lastOffset, for onCreate to
     * read back.
     */
    private static final String categoryKey =
            ClassKeyFactory.getStateKey(LevelUpAllLocationsListFragment.class, "mCategory");

    private static final String lastOffsetKey =
            ClassKeyFactory.getStateKey(LevelUpAllLocationsListFragment.class,
                    "mLastOffset");

    /**
     * Created in onCreate and handed to the featured pager adapter in setLocations.
     */
    private com.android.volley.toolbox.ImageLoader imageLoader;

    /**
     * Set in onViewCreated. animateListPosition moves this view.
     */
    ListView listView;

    /**
     * Set in onViewCreated. Its height is the distance animateListPosition slides the list.
     */
    ViewPager featuredPager;

    /**
     * Created in onViewCreated. onResume and onPause use it without a null check, so they rely on
     * the view having been created.
     */
    private AutoScroller autoScroller;

    /**
     * The most recent entered search query.
     */
    String searchQuery;

    /**
     * The selected category to filter on. The default value of "-1" means no
     * category filter.
     */
    private int category = -1;

    /**
     * The last distance the list was shifted by to hide the featured pager.
     */
    int lastOffset = -1;

    /**
     * Public instance of the {@link AllLocationsActionViewListener}.
     */
    public final AllLocationsActionViewListener featuredCallbacks =
            new AllLocationsActionViewListener(this);

    /**
     * Slides the list back into place when {@code restore} is true, otherwise up by the height
     * of the featured pager.
     */
    static void animateListPosition(final LevelUpAllLocationsListFragment fragment,
            final boolean restore) {
        // The bottom margin doubles as the slide state: 0 means the list is in place, and a
        // negative value means it is shifted up.
        final FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) fragment.listView.getLayoutParams();
        final int offset;
        // When the pager currently has zero height, the last distance used stands in. That value
        // is -1 before any slide, or whatever was restored in onCreate. For example, a pager 212
        // px high hides with a bottom margin of -212 and a translationY animation from 0 to -212.
        if (fragment.featuredPager.getHeight() == 0) {
            offset = fragment.lastOffset;
        } else {
            offset = fragment.featuredPager.getHeight();
        }
        ObjectAnimator animator;
        // Restoring only acts when the list is shifted, so repeated restore calls do not animate
        // again.
        if (restore) {
            if (layoutParams.bottomMargin < 0) {
                // The margin is reset before animating the list from -offset back to 0.
                layoutParams.bottomMargin = 0;
                fragment.listView.setLayoutParams(layoutParams);
                animator = ObjectAnimator.ofFloat(fragment.listView, "translationY", -offset, 0.0F);
                fragment.lastOffset = offset;
            } else {
                animator = null;
            }
        } else if (layoutParams.bottomMargin == 0) {
            // The negative bottom margin lets the list reach below its frame, so no gap is left at
            // the bottom once it is translated up.
            layoutParams.bottomMargin = -offset;
            fragment.listView.setLayoutParams(layoutParams);
            animator = ObjectAnimator.ofFloat(fragment.listView, "translationY", 0.0F, -offset);
            fragment.lastOffset = offset;
        } else {
            animator = null;
        }
        // The animator is null when the list is already in the requested state.
        if (animator != null) {
            animator.setDuration(300L);
            animator.start();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageLoader = ImageLoaderFactory.createImageLoader(FormatUtils.checkNotNull(getActivity()));

        // A saved Bundle without the offset key gives 0 from getInt, not the -1 field default.
        if (null != savedInstanceState) {
            category = savedInstanceState.getInt(categoryKey, -1);
            lastOffset = savedInstanceState.getInt(lastOffsetKey);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Auto-scrolling of the featured pager is stopped while paused and restarted in
        // onResume().
        autoScroller.removeMessages(AutoScroller.MESSAGE_NEXT_PAGE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts the auto-scrolling that onPause stopped.
        autoScroller.start();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(categoryKey, category);
        outState.putInt(lastOffsetKey, lastOffset);
    }

    @Override
    public final void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // ListView headers need AbsListView layout params, so the wrapper frame gets them.
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        listView = (ListView) ViewFinder.findView(rootView, android.R.id.list);

        // The featured layout is inflated into this frame, and the frame becomes the list header.
        final FrameLayout pager = new FrameLayout(getActivity());
        pager.setLayoutParams(layoutParams);
        View.inflate(getActivity(), R.layout.levelup_places_list_featured,
                pager);

        // The footer is inflated with the list as its parent for layout params but is not
        // attached, because attachToRoot is false.
        mLoadingFooter = getLayoutInflater(savedInstanceState).inflate(
                R.layout.levelup_places_list_loading_footer,
                listView,
                false);

        // The header and footer are added as not selectable. Because the list has them, its
        // adapter is wrapped in a HeaderViewListAdapter, which setLocations casts to.
        listView.addHeaderView(pager, null, false);
        listView.addFooterView(mLoadingFooter, null, false);
        listView.setEmptyView(rootView.findViewById(android.R.id.empty));
        listView.setOnScrollListener(new AllLocationsScrollListener(this));

        // This local and the field below point to the same pager view.
        final ViewPager featuredPager =
                (ViewPager) ViewFinder.findView(pager,
                        R.id.levelup_places_list_featured_pager);

        this.featuredPager = (ViewPager) ViewFinder.findView(pager,
                R.id.levelup_places_list_featured_pager);

        autoScroller = new AutoScroller(featuredPager);

        // Hidden at first. loadLocations does nothing until coordinates are known.
        setContentVisible(false);
        loadLocations();
    }

    @Override
    public final void setLoading(final boolean isLoading) {
        // The empty view shows only when loading has finished.
        setEmptyVisible(!isLoading);
    }

    /**
     * Update the class's search query and invalidate the current list.
     *
     * @param searchQuery query to search.
     */
    public final void setSearchQuery(final String searchQuery) {
        this.searchQuery = searchQuery;
        // A null query is still put into the loader extras, as a null value.
        loadLocations();
    }

    @Override
    public final void onPositionSelected(final int position) {
        // Selecting the category that is already active does not reload. Otherwise resetPending is
        // set on the callbacks before the loader restarts.
        if (category != position) {
            this.category = position;
            mLoaderCallbacks.resetPending = true;
            loadLocations();
        }
    }

    @Override
    public final void setLocations(final List<ProximateLocation> locations) {
        final ListView listView = (ListView) ViewFinder.findView(getView(), android.R.id.list);
        listView.setOnItemClickListener(itemClickListener);

        List<ProximateLocation> featuredLocations = new ArrayList<ProximateLocation>();

        final Set<Long> includedMerchantIds = new HashSet<Long>();

        // Keeps the first location of each merchant, in list order, and stops at five. For
        // merchants A, A, B, C, D, E, F, the first A plus B, C, D and E are kept.
        for (final ProximateLocation location : locations) {
            final long merchantId = location.location.getMerchantId();
            if (!includedMerchantIds.contains(merchantId)) {
                featuredLocations.add(location);
                includedMerchantIds.add(merchantId);

                if (featuredLocations.size() >= 5) {
                    break;
                }
            }
        }

        // Found through the list, because the pager sits inside the list header.
        final ViewPager featuredPager = (ViewPager) listView
                .findViewById(R.id.levelup_places_list_featured_pager);

        final ListPagerAdapter adapter = (ListPagerAdapter) featuredPager.getAdapter();

        // The first result creates the pager adapter. Later results only replace its items.
        if (adapter == null) {
            featuredPager.setAdapter(new FeaturedLocationPagerAdapter(
                    FormatUtils.checkNotNull(getActivity()), featuredLocations,
                    new AllLocationsSelectionListener(this), FormatUtils.checkNotNull(imageLoader)));
        } else {
            adapter.setItems(featuredLocations);
        }

        // Null before the first setAdapter. After that it is the HeaderViewListAdapter the list
        // wraps around the DistanceSectionAdapter.
        final HeaderViewListAdapter header =
                (HeaderViewListAdapter) listView.getAdapter();

        if (header == null) {
            final LocationListAdapter locationAdapter = new LocationListAdapter(
                    FormatUtils.checkNotNull(getActivity()
                            .getApplicationContext()));
            if (locations != null) {
                locationAdapter.setData(locations);
            }
            // Later calls reach this DistanceSectionAdapter through getWrappedAdapter and set the
            // data via ParcelableListSource.
            listView.setAdapter(new DistanceSectionAdapter(locationAdapter));
        } else {
            ((ParcelableListSource) header.getWrappedAdapter()).setData(locations);
        }
    }

    @Override
    protected final void initAdapter() {
        // initListView passes this listener through checkNotNull, so it must be created first.
        itemClickListener = new AllLocationsItemClickListener(this);
    }

    @Override
    protected final void initListView() {
        mLoaderCallbacks =
                new ProximateLocationsListLoaderCallbacks(
                        this,
                        FormatUtils.checkNotNull(itemClickListener));
    }

    /**
     * Restarts the locations loader for the current position, category and search query.
     */
    @Override
    protected final void loadLocations() {
        // Without both coordinates nothing is loaded and the list keeps its state.
        if (null != mLatitude && null != mLongitude) {
            // Capacity for the four extras put below.
            final Bundle extras = new Bundle(4);
            extras.putDouble("latitude", mLatitude);
            extras.putDouble("longitude", mLongitude);

            // A category of -1 means no filter, so the key is left out.
            if (-1 != category) {
                extras.putInt("category", category);
            }

            extras.putString("search_query", searchQuery);

            // restartLoader drops the previous load, so the new category or query takes effect
            // right away.
            getLoaderManager().restartLoader(
                    ProximateLocationsListLoaderCallbacks.loaderId, extras,
                    mLoaderCallbacks);
        }
    }
}
