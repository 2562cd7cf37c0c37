package com.meldelia.levelup.progress;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.Loyalty;

/**
 * The user's loyalty progress at a merchant for a progress view: the loyalty just loaded and,
 * to show the change since, the loyalty shown before it.
 */
public final class LoyaltyProgressModel {

    /** The context to read resources and format amounts with. */
    @NonNull
    public final Context context;

    /** The loyalty to show. */
    @NonNull
    public final Loyalty loyalty;

    /** The loyalty shown before, or null if there was none. */
    @Nullable
    public final Loyalty previousLoyalty;

    /**
     * @param context the context to read resources and format amounts with.
     * @param loyalty the loyalty to show.
     * @param previousLoyalty the loyalty shown before, or null if there was none.
     */
    public LoyaltyProgressModel(@NonNull final Context context, @NonNull final Loyalty loyalty,
            @Nullable final Loyalty previousLoyalty) {
        this.context = context;
        this.loyalty = loyalty;
        // A null previousLoyalty is allowed and means there is nothing to compare with.
        this.previousLoyalty = previousLoyalty;
    }

    /**
     * @param context the context to read resources and format amounts with.
     * @param loyalty the loyalty to show, with no earlier loyalty to compare with.
     */
    public LoyaltyProgressModel(@NonNull final Context context, @NonNull final Loyalty loyalty) {
        // This is the same as passing null for the previous loyalty, as on the first load.
        this(context, loyalty, null);
    }
}
