/*
 * Starts a category loader in onStart and hands each selection to the fragment in the
 * levelup_activity_content container of AllLocationsListActivity. updateSelection records the
 * chosen category and navigation position, then notifies that content fragment through
 * OnPositionSelectedListener, but only when it is visible. Subclasses implement onCategoriesLoaded
 * and onDataReset. Both selection fields survive recreation through the instance-state bundle.
 */
package com.meldelia.levelup.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.activity.AllLocationsListActivity;
import com.meldelia.levelup.ui.util.IdGenerator;

public abstract class AbstractCategorySelectionFragment extends Fragment {

    /**
     * The {@link android.support.v4.app.LoaderManager} ID used for the category selection fragment.
     */
    /* package */ static final int LOADER_ID = IdGenerator.nextId();

    /**
     * {@link #LOADER_ID} under the name {@link CategoryLoaderCallbacks} uses.
     */
    /* package */ static final int loaderId = LOADER_ID;

    /**
     * Keys for the two saved selection fields. Each is read back in onCreate with the same default
     * as the field's initial value.
     */
    private static final String KEY_NAV_POSITION = ClassKeyFactory.getStateKey(
            AbstractCategorySelectionFragment.class, "mNavigationPosition");

    private static final String KEY_CATEGORY = ClassKeyFactory.getStateKey(
            AbstractCategorySelectionFragment.class, "mCategory");

    /*package*/ int mNavPosition = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE for the position and -1 for the category mark that nothing has been
     * selected yet.
     */
    private int mCategory = -1;

    protected abstract void onCategoriesLoaded(Cursor cursor);

    protected abstract void onDataReset();

    /**
     * Passes the selected category to the fragment in the activity's content area.
     *
     * @param category the selected category
     * @param position the navigation index associated with category
     * @return whether a {@link OnPositionSelectedListener} was notified
     */
    protected final boolean updateSelection(final int category, final int position) {
        // The selection is stored even when no listener is notified, so saved state always holds
        // the latest choice.
        mNavPosition = position;
        mCategory = category;

        // Assumes the host is AllLocationsListActivity; any other activity throws
        // ClassCastException here.
        final Fragment fragment = ((AllLocationsListActivity)
                getActivity()).getSupportFragmentManager().findFragmentById(ViewIds.levelup_activity_content);
        final OnPositionSelectedListener listener;

        // Only a visible content fragment is notified. It must implement
        // OnPositionSelectedListener, or the cast throws.
        if (null != fragment && fragment.isVisible()) {
            listener = (OnPositionSelectedListener) fragment;
        } else {
            listener = null;
        }

        final boolean success;
        if (null != listener) {
            listener.onPositionSelected(category);
            success = true;
        } else {
            success = false;
        }

        // False when the container is empty or its fragment is hidden. For example, a hidden
        // content fragment leaves the selection stored but unsent.
        return success;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            // The defaults match the initial field values, so a bundle without these keys restores
            // the "no selection" state.
            mNavPosition = savedInstanceState.getInt(KEY_NAV_POSITION, Integer.MIN_VALUE);
            mCategory = savedInstanceState.getInt(KEY_CATEGORY, -1);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Called on every start. LoaderManager reuses an existing loader with this ID and attaches
        // the new callbacks, rather than creating the loader again.
        getLoaderManager().initLoader(LOADER_ID,
                null, new CategoryLoaderCallbacks(this));
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_NAV_POSITION, mNavPosition);
        outState.putInt(KEY_CATEGORY, mCategory);
    }
}
