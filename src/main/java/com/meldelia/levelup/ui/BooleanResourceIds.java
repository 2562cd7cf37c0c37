package com.meldelia.levelup.ui;

/**
 * Resource IDs of booleans.
 */
public final class BooleanResourceIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table.
     */
    public static final int levelup_enable_payment_preference_selection =
            R.bool.levelup_enable_payment_preference_selection;
    /**
     * These hold the same IDs as BoolIds and BooleanIds, so a change to either resource affects
     * all three classes.
     */
    public static final int levelup_is_google_maps_enabled = R.bool.levelup_is_google_maps_enabled;
}
