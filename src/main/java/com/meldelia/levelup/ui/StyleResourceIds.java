package com.meldelia.levelup.ui;

/**
 * Resource IDs of the text appearance styles used by this library.
 */
public final class StyleResourceIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table.
     */
    public static final int levelup_rewards_text_appearance_money =
            R.style.levelup_rewards_text_appearance_money;
    /**
     * Because these are override styles, an app can restyle the status level texts by redefining a
     * style of the same name, so the names must stay stable.
     */
    public static final int levelup_status_levels_current_status_name_override =
            R.style.levelup_status_levels_current_status_name_override;
    public static final int levelup_status_levels_individual_status_description_override =
            R.style.levelup_status_levels_individual_status_description_override;
    public static final int levelup_status_levels_individual_status_name_override =
            R.style.levelup_status_levels_individual_status_name_override;
    public static final int levelup_status_levels_individual_status_subtitle_override =
            R.style.levelup_status_levels_individual_status_subtitle_override;
    public static final int levelup_status_levels_next_status_teaser_step_name =
            R.style.levelup_status_levels_next_status_teaser_step_name;
}
