/*
 * Base fragment that lists a merchant's locations near the user and lets the user pick one, with
 * results requested page by page. On first creation it builds a paging callback from the merchant
 * id and user location arguments, records its next page URI and starts the first request. On
 * re-creation it restores the callback and the last requested page from saved state instead. A
 * loader with LocationLoaderCallbacks starts with the fragment's arguments, and click and scroll
 * listeners are wired to the list. While the fragment is visible it replaces the action bar title
 * and up indicator, and onStop puts the original title back.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.DrawableResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.orderahead.ParcelableListAdapter;
import com.meldelia.levelup.ui.orderahead.ProximateLocationBinder;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.List;

/**
 * Displays a list of merchant locations and prompts the user to pick one.
 */
public abstract class AbstractLocationPickerFragment extends Fragment {

    /**
     * Argument key for the merchant ID to query.
     */
    protected static final String KEY_MERCHANT_ID = ClassKeyFactory.getKey(AbstractLocationPickerFragment.class,
            "merchantId");

    /**
     * Argument key for the current user location.
     */
    protected static final String KEY_USER_LOCATION = ClassKeyFactory.getKey(AbstractLocationPickerFragment.class,
            "userLocation");
    /**
     * Saved-state keys for pagingCallback and lastPageRequested; onSaveInstanceState writes both
     * and onCreate reads them back.
     */
    private static final String KEY_PAGING_CALLBACK = ClassKeyFactory.getStateKey(
            AbstractLocationPickerFragment.class, "mPagingCallback");
    private static final String KEY_LAST_PAGE_REQUESTED = ClassKeyFactory.getStateKey(
            AbstractLocationPickerFragment.class, "mLastPageRequested");
    /**
     * A single loader id shared by all instances of this class.
     */
    private static final int LOADER_ID = IdGenerator.nextId();
    /**
     * Created once per fragment instance and passed to initLoader.
     */
    private final LoaderManager.LoaderCallbacks<List<ProximateLocation>> loaderCallbacks = new LocationLoaderCallbacks(this, (byte) 0);
    ParcelableListAdapter<ProximateLocation> adapter;
    /**
     * Holds the merchant id and location and is saved as a Parcelable, so paging can resume after
     * re-creation.
     */
    AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback pagingCallback;
    /**
     * Starts as the callback's nextPageUri on first creation and is kept across re-creation.
     */
    Uri lastPageRequested;
    private CharSequence originalTitle;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            lastPageRequested = savedInstanceState.getParcelable(KEY_LAST_PAGE_REQUESTED);
            pagingCallback = savedInstanceState.getParcelable(KEY_PAGING_CALLBACK);
        } else {
            final Bundle arguments = getArguments();
            pagingCallback = new AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback(
                    arguments.getLong(KEY_MERCHANT_ID),
                    (Location) arguments.getParcelable(KEY_USER_LOCATION));
            // Read before the first request is sent, so it holds the callback's initial next page
            // value.
            lastPageRequested = pagingCallback.nextPageUri;
            // access$000 makes the request factory, newRequest builds the first page request, and
            // access$600 starts it through LevelUpWorkerFragment.
            AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback.access$600(pagingCallback, getFragmentManager(),
                    AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback
                            .access$000(pagingCallback, getActivity()).newRequest());
        }

        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here and in onStart and onStop.
        final android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity())
                .getDelegate().getSupportActionBar();
        if (null != actionBar) {
            // The current title is captured before it is replaced, so onStop can restore it.
            originalTitle = actionBar.getTitle();
            actionBar.setTitle(StringIds.levelup_order_ahead_location_picker_title);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setHomeAsUpIndicator(DrawableResourceIds.abc_ic_clear_mtrl_alpha);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_location_picker, container, false);
    }

    @Override
    public final void onViewCreated(final View v, final Bundle savedInstanceState) {
        final ListView list = (ListView) ViewFinder.findView(v, android.R.id.list);

        // Each new view gets a new ProximateLocationBinder as its adapter.
        adapter = new ProximateLocationBinder();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new LocationItemClickListener(this, (byte) 0));
        list.setOnScrollListener(new LocationScrollListener(this, (byte) 0));
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment's arguments reach the loader callbacks as the args bundle.
        getLoaderManager().initLoader(LOADER_ID, getArguments(), loaderCallbacks);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving both values lets onCreate restore paging state on re-creation instead of sending
        // the first request again.
        outState.putParcelable(KEY_PAGING_CALLBACK, pagingCallback);
        outState.putParcelable(KEY_LAST_PAGE_REQUESTED, lastPageRequested);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reapplies the title and icons each time the fragment starts, because onStop reverts
        // them.
        final android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity())
                .getDelegate().getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(StringIds.levelup_order_ahead_location_picker_title);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setHomeAsUpIndicator(DrawableResourceIds.abc_ic_clear_mtrl_alpha);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        final android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity())
                .getDelegate().getSupportActionBar();
        if (null != actionBar) {
            // Restores the title captured in onCreate and shows the home icon again; 0 brings back
            // the theme's default up indicator.
            actionBar.setTitle(originalTitle);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeAsUpIndicator(0);
        }
    }

    /**
     * Takes the app's own com.meldelia.levelup.core.model.Location, not android.location.Location.
     */
    protected abstract void reloadLocations(com.meldelia.levelup.core.model.Location location);
}
