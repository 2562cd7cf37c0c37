package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.request.factory.RequestBuilder;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Abstract base class for a list of locations that should be fetched relative to the user's location.
 */
public abstract class AbstractLocationListActivity extends NavigationActivity {

    /**
     * The Loader ID for the location loader.
     */
    protected static final int LOCATION_LOADER_ID = IdGenerator.nextId();

    /**
     * The Loader ID for the paging loader.
     */
    protected static final int PAGING_LOADER_ID = IdGenerator.nextId();

    /**
     * Handler whose pending work is cleared when the activity pauses.
     */
    final Handler mHandler = new Handler();

    /**
     * The current location.
     */
    protected Location location;

    /**
     * The Loader manager callbacks for the location loader.
     */
    protected final NearbyLocationLoaderCallbacks locationLoaderCallbacks =
            new NearbyLocationLoaderCallbacks(this);

    /**
     * The Loader manager callbacks for the paging loader.
     */
    protected final RequestLoaderCallbacks pagingLoaderCallbacks =
            new RequestLoaderCallbacks(this);

    /**
     * Build the paging request for the paging loader callbacks.
     *
     * @param context {@link Context} for the {@link RequestBuilder} to use.
     * @return the {@link RequestBuilder} for the paging loader.
     */
    protected abstract RequestBuilder createRequestLoader(Context context);

    /**
     * Starts a background paging request.
     *
     * @param request the {@link AbstractRequest} to start.
     */
    protected abstract void startWorkerRequest(AbstractRequest request);

    /**
     * Inits the location loader.
     */
    @Override
    protected final void initLoader() {
        // Superclass loaders are set up first; this final method then always adds the location
        // loader after them.
        super.initLoader();

        // Keyed by LOCATION_LOADER_ID with no argument bundle. The paging loader is not started
        // here; subclasses start it themselves.
        getSupportLoaderManager().restartLoader(LOCATION_LOADER_ID, null, locationLoaderCallbacks);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending callback and message, so nothing posted to mHandler
        // runs after the activity pauses.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * No runnable by default; subclasses may override this to supply one.
     */
    protected Runnable getNavigationDrawerShadow() {
        return null;
    }

}
