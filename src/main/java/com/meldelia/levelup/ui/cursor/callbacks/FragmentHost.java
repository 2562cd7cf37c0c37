package com.meldelia.levelup.ui.cursor.callbacks;

import android.support.v4.app.FragmentActivity;

/**
 * A host that provides the {@link FragmentActivity} that loader callbacks work with.
 */
public interface FragmentHost {

    /**
     * A way of getting the host of this callback.
     *
     * @return the host of this callback.
     */
    FragmentActivity getFragment();
}
