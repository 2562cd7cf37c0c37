package com.meldelia.levelup.ui;

/**
 * Resource IDs of integers.
 */
public final class IntegerIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table. The number equals the one pinned for the same
     * integer in IntegerResourceIds.
     */
    public static final int levelup_assimilation_campaign_id =
            R.integer.levelup_assimilation_campaign_id;
}
