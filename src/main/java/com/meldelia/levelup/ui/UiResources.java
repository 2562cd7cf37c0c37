/*
 * Holds integer IDs as public static final fields for the UI to read. Some fields get their values
 * in their declarations, and the rest get them in the static initializer, which runs once when the
 * class is first initialized.
 */
package com.meldelia.levelup.ui;

/**
 * Resource IDs used by the UI.
 */
public final class UiResources {
    /**
     * Blank finals like this one must be assigned exactly once in the static block below. Because
     * that value is not a constant expression, other classes read it at run time instead of
     * inlining it.
     */
    public static final int levelup_gender_labels;

    public static final int levelup_lock_key_names;

    public static final int levelup_ticket_category_key_names;

    public static final int levelup_rewards_campaign_representations;

    public static final int levelup_tip_percentages;

    public static final int levelup_ticket_category_key_values;

    public static final int levelup_lock_key_values;

    public static final int rewards_current_status_titles;

    public static final int rewards_tab_titles;

    public static final int levelup_rewards_campaign_ids;

    public static final int levelup_visit_based_loyalty_progress_level_drawables;

    public static final int navigation_payment_eligible_activity_names;

    public static final int rewards_reward_thresholds;

    /**
     * This field is initialized in its declaration with a literal, so it is a compile-time
     * constant that callers may copy into their own compiled code. Changing it means recompiling
     * those callers.
     */
    public static final int rewards_progress_gauge_gradient_bottom_colors = 2131427346;

    public static final int levelup_loyalty_progress_level_drawables = 2131427332;

    public static final int navigation_not_payment_eligible_activity_names;

    public static final int status_level_step_colors;

    public static final int rewards_status_names;

    public static final int navigation_payment_eligible_activity_icons;

    public static final int rewards_progress_gauge_gradient_top_colors = 2131427347;

    public static final int navigation_payment_eligible_activity_labels;

    public static final int levelup_dock_colors = 2131427328;

    public static final int rewards_fragment_classes;

    public static final int loyalty_progress_level_background_visibility = 2131427339;

    public static final int rewards_status_colors = 2131427349;

    static {
        // Each blank final declared above is assigned here exactly once. Leaving one out, or
        // assigning one twice, fails compilation.
        levelup_gender_labels = 2131427329;
        levelup_lock_key_names = 2131427330;
        levelup_ticket_category_key_names = 2131427335;
        levelup_rewards_campaign_representations = 2131427334;
        levelup_tip_percentages = 2131427337;
        levelup_ticket_category_key_values = 2131427336;
        levelup_lock_key_values = 2131427331;
        rewards_current_status_titles = 2131427344;
        rewards_tab_titles = 2131427351;
        levelup_rewards_campaign_ids = 2131427333;
        levelup_visit_based_loyalty_progress_level_drawables = 2131427338;
        navigation_payment_eligible_activity_names = 2131427343;
        rewards_reward_thresholds = 2131427348;
        navigation_not_payment_eligible_activity_names = 2131427340;
        status_level_step_colors = 2131427352;
        rewards_status_names = 2131427350;
        navigation_payment_eligible_activity_icons = 2131427341;
        navigation_payment_eligible_activity_labels = 2131427342;
        rewards_fragment_classes = 2131427345;
    }
}
