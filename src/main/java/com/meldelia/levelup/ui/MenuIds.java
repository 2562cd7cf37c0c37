package com.meldelia.levelup.ui;

/**
 * Resource IDs of menus.
 */
public final class MenuIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table.
     */
    public static final int levelup_all_locations_list_activity =
            R.menu.levelup_all_locations_list_activity;
}
