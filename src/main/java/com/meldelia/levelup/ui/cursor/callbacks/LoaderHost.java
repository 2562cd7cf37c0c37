package com.meldelia.levelup.ui.cursor.callbacks;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.Loyalty;

/**
 * Host of a {@link LoyaltyLoaderCallbacks}: provides the activity the loader runs in and receives
 * the loaded {@link Loyalty}.
 */
public interface LoaderHost {

    /**
     * @return the activity the loader runs in.
     */
    FragmentActivity getActivity();

    /**
     * Called with the loaded loyalty.
     *
     * @param loyalty the loyalty.
     */
    void showLoyalty(@NonNull Loyalty loyalty);
}
