/*
 * Base for loader callbacks that load a list of parcelable locations for a locations list
 * fragment. It keeps that fragment and an item click listener for subclasses, and takes one loader
 * id from IdGenerator when the class loads, shared by every instance.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Parcelable;
import android.widget.AdapterView;

import com.meldelia.levelup.ui.util.IdGenerator;

import java.util.List;

public abstract class LocationsListLoaderCallbacks<T extends Parcelable> implements android.support.v4.app.LoaderManager.LoaderCallbacks<List<T>> {
    public static final int loaderId = IdGenerator.nextId();
    protected final AbstractLocationsBaseListFragment fragment;
    protected final AdapterView.OnItemClickListener itemClickListener;

    public LocationsListLoaderCallbacks(AbstractLocationsBaseListFragment abstractLocationsBaseListFragment, AdapterView.OnItemClickListener onItemClickListener) {
        this.fragment = abstractLocationsBaseListFragment;
        this.itemClickListener = onItemClickListener;
    }
}
