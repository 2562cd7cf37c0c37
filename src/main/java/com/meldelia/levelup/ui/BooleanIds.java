package com.meldelia.levelup.ui;

/**
 * Resource IDs of booleans.
 */
public final class BooleanIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table.
     */
    public static final int levelup_is_google_maps_enabled = R.bool.levelup_is_google_maps_enabled;
}
