package com.meldelia.levelup.ui;

/**
 * Resource IDs of the theme attributes read by this library.
 */
public final class StyleIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table. These are attribute IDs, not styles: they are read
     * from the theme with obtainStyledAttributes or passed as a default style attribute.
     */
    public static final int actionBarTabTextStyle = R.attr.actionBarTabTextStyle;
    public static final int homeAsUpIndicator = R.attr.homeAsUpIndicator;
    public static final int levelup_countdown_progress_view_style =
            R.attr.levelup_countdown_progress_view_style;
    /**
     * These attributes resolve against the current theme, so a theme that does not set one yields
     * no value.
     */
    public static final int levelup_navigationDrawerShadow = R.attr.levelup_navigationDrawerShadow;
}
