package com.meldelia.levelup.ui;

/**
 * Resource IDs of dimensions.
 */
public final class DimenResourceIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table.
     */
    public static final int levelup_padding_start = R.dimen.levelup_padding_start;
}
