package com.meldelia.levelup.ui.cursor.callbacks;

import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.Loyalty;

/**
 * A {@link LoaderHost} that shows the loaded {@link Loyalty}; a fragment implements it, and its
 * {@code getActivity()} serves as the loader's activity.
 */
public interface LoyaltyCallback extends LoaderHost {

    /**
     * Shows the loaded loyalty.
     *
     * @param loyalty the loyalty.
     */
    @Override
    void showLoyalty(@NonNull Loyalty loyalty);
}
