/*
 * Loads locations near a point for the map fragment and turns them into markers. onCreateLoader
 * reads latitude, longitude and an optional category from the bundle and builds a
 * ProximateLocationLoader. onLoadFinished passes the list to updateMarkers, shows the content and
 * calls onMapOrLatLngChanged, unless the activity is finishing.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;

import com.meldelia.levelup.core.storage.provider.IdSetCodec;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.cursor.ProximateLocationLoader;
import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.List;

class LocationsMapLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
    final AbstractLocationsMapFragment fragment;

    LocationsMapLoaderCallbacks(AbstractLocationsMapFragment abstractLocationsMapFragment) {
        this.fragment = abstractLocationsMapFragment;
    }

    @Override
    public final android.support.v4.content.Loader<List<ProximateLocation>> onCreateLoader(int i, Bundle bundle) {
        String[] strArr;
        String str;
        if (AbstractLocationsMapFragment.loaderId != i) {
            throw new AssertionError();
        }
        // On a pending refresh the old markers are cleared and the content hidden until new
        // results arrive.
        if (this.fragment.pendingRefresh) {
            this.fragment.setContentVisible(false);
            this.fragment.clearMarkers();
        }
        // With a category id, IdSetCodec builds a LIKE clause on the categories column plus its
        // arguments for that id; without one, selection and arguments stay null and no category
        // filter applies.
        if (bundle.containsKey(AbstractLocationsMapFragment.categoryArgKey)) {
            int categoryId = bundle.getInt(AbstractLocationsMapFragment.categoryArgKey);
            str = IdSetCodec.buildLikeClause("categories");
            strArr = IdSetCodec.buildLikeArgs(categoryId);
        } else {
            str = null;
            strArr = null;
        }
        // A missing coordinate reads as 0.0, so the bundle must carry both latitude and longitude,
        // and the bundle itself must not be null.
        return new ProximateLocationLoader(FormatUtils.checkNotNull(this.fragment.getActivity()), str, strArr, bundle.getDouble(AbstractLocationsMapFragment.latitudeArgKey), bundle.getDouble(AbstractLocationsMapFragment.longitudeArgKey), this.fragment.getTitleId());
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object obj) {
        List list = (List) obj;
        // Results that arrive after the activity starts finishing are dropped.
        if (!this.fragment.getActivity().isFinishing()) {
            int id = loader.getId();
            if (AbstractLocationsMapFragment.loaderId != id) {
                throw new AssertionError();
            }
            AbstractLocationsMapFragment.updateMarkers(this.fragment, list);
            this.fragment.setContentVisible(true);
            list.isEmpty();
            this.fragment.onMapOrLatLngChanged();
        }
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader) {
        if (AbstractLocationsMapFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
