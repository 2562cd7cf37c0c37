package com.meldelia.levelup.ui;

/**
 * Resource IDs of colors.
 */
public final class ColorResourceIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table.
     */
    public static final int status_level_highlighted_status_text =
            R.color.status_level_highlighted_status_text;
}
