package com.meldelia.levelup.ui.cursor.callbacks;

import android.support.v4.app.k;

/**
 * A host that provides the {@link k} that loader callbacks work with.
 */
public interface FragmentHost {

    /**
     * A way of getting the host of this callback.
     *
     * @return the host of this callback.
     */
    k getFragment();
}
