/*
 * Gives each integer resource name a fixed int value, following the same pattern of static final
 * fields, some assigned inline and the rest in a static initializer. The eighteen fields take each
 * value from 2131361792 to 2131361809 exactly once.
 */
package com.meldelia.levelup.ui;

/**
 * Integer resource IDs.
 */
public final class IntegerResourceIds {
    /**
     * Value order differs from declaration order at the top: these two fields hold 2131361794 and
     * 2131361795, while the next two hold the lowest values, 2131361792 and 2131361793.
     */
    public static final int abc_config_activityDefaultDur = 2131361794;
    public static final int abc_config_activityShortDur = 2131361795;
    public static final int abc_max_action_buttons = 2131361792;
    public static final int snackbar_text_max_lines = 2131361793;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int google_play_services_version = 2131361797;
    /**
     * Blank final like the ten after it, assigned in the static block, so none of these eleven is
     * a compile-time constant.
     */
    public static final int levelup_app_id;
    public static final int levelup_assimilation_campaign_id;
    public static final int levelup_locations_list_merchant_id;
    public static final int levelup_lock_pin_length;
    public static final int levelup_long_animation_time;
    public static final int levelup_qr_code_embedded_color_default;
    public static final int levelup_refer_a_friend_campaign_id;
    public static final int levelup_security_timeout_millis;
    public static final int levelup_short_animation_time;
    public static final int levelup_tip_us_cents_maximum_value;
    public static final int levelup_visit_based_loyalty_campaign_id;
    public static final int status_bar_notification_info_maxnum = 2131361809;

    static {
        // Assigns 2131361798 through 2131361808 in declaration order, one apart, filling the span
        // between google_play_services_version and status_bar_notification_info_maxnum.
        levelup_app_id = 2131361798;
        levelup_assimilation_campaign_id = 2131361799;
        levelup_locations_list_merchant_id = 2131361800;
        levelup_lock_pin_length = 2131361801;
        levelup_long_animation_time = 2131361802;
        levelup_qr_code_embedded_color_default = 2131361803;
        levelup_refer_a_friend_campaign_id = 2131361804;
        levelup_security_timeout_millis = 2131361805;
        levelup_short_animation_time = 2131361806;
        levelup_tip_us_cents_maximum_value = 2131361807;
        levelup_visit_based_loyalty_campaign_id = 2131361808;
    }
}
