package com.meldelia.levelup.ui;

/**
 * Resource IDs of the texts shown by the rewards views.
 */
public final class TextIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table.
     */
    public static final int levelup_loyalty_progress_bar_view_remaining_until_unlock_format =
            R.string.levelup_loyalty_progress_bar_view_remaining_until_unlock_format;
    public static final int levelup_rewards_max_level_text =
            R.string.levelup_rewards_max_level_text;
    /**
     * Level texts come in three numbered sets of title, subtitle and description. Adding a level
     * needs all three strings and constants.
     */
    public static final int rewards_info_description_level_1 =
            R.string.rewards_info_description_level_1;
    public static final int rewards_info_description_level_2 =
            R.string.rewards_info_description_level_2;
    public static final int rewards_info_description_level_3 =
            R.string.rewards_info_description_level_3;
    public static final int rewards_info_subtitle_level_1 = R.string.rewards_info_subtitle_level_1;
    public static final int rewards_info_subtitle_level_2 = R.string.rewards_info_subtitle_level_2;
    public static final int rewards_info_subtitle_level_3 = R.string.rewards_info_subtitle_level_3;
    public static final int rewards_info_title_level_1 = R.string.rewards_info_title_level_1;
    public static final int rewards_info_title_level_2 = R.string.rewards_info_title_level_2;
    public static final int rewards_info_title_level_3 = R.string.rewards_info_title_level_3;
    public static final int rewards_progress_indicator_text_format =
            R.string.rewards_progress_indicator_text_format;
}
