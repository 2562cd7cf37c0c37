package com.meldelia.levelup.ui;

/**
 * Resource IDs of raw resources.
 */
public final class RawIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table.
     */
    public static final int additional_attributions = R.raw.additional_attributions;
    /**
     * These IDs open as streams through Resources.openRawResource.
     */
    public static final int attributions = R.raw.attributions;
    public static final int attributions_google_play_services =
            R.raw.attributions_google_play_services;
}
