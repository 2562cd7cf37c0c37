/*
 * Gathers the generated R.id values of this package's resources into one class of public static
 * final int fields, so callers can name a view by ViewIds instead of reaching into R directly. R
 * is used unqualified, so it resolves to com.meldelia.levelup.ui.R, the class generated for this
 * same package. Each field is set once, from the R.id field of the same name, when the class is
 * first initialized; there are no methods and no other state. The fields are in alphabetical order
 * by name, with the names that lack the levelup_ prefix sorted in among the others.
 */
package com.meldelia.levelup.ui;

/**
 * Resource IDs of the views, menu items and view tag keys used by this library.
 */
public final class ViewIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table. action_bar is the support library's own action
     * bar view.
     */
    public static final int action_bar = R.id.action_bar;
    /**
     * An id is one integer per name across the app's resource table, so every layout that declares
     * an id with this name gets this same value, whatever kind of view it is attached to.
     */
    public static final int category_text = R.id.category_text;
    /**
     * When R.id's fields are final, these fields are constant expressions that callers compile
     * inline and can use as switch labels. When they are not final, callers read them at run time
     * and cannot use them as switch labels.
     */
    public static final int levelup_activity_content = R.id.levelup_activity_content;
    public static final int levelup_claim_success_email_share =
            R.id.levelup_claim_success_email_share;
    public static final int levelup_claim_success_facebook_share =
            R.id.levelup_claim_success_facebook_share;
    public static final int levelup_claim_success_twitter_share =
            R.id.levelup_claim_success_twitter_share;
    /**
     * Id values are assigned when resources are built and can differ from one build to the next,
     * so a value is only meaningful inside the build that produced it and should not be stored and
     * read back by another build.
     */
    public static final int levelup_code = R.id.levelup_code;
    public static final int levelup_connected_apps_permissions_app_description =
            R.id.levelup_connected_apps_permissions_app_description;
    public static final int levelup_connected_apps_permissions_app_image =
            R.id.levelup_connected_apps_permissions_app_image;
    public static final int levelup_connected_apps_permissions_description =
            R.id.levelup_connected_apps_permissions_description;
    public static final int levelup_connected_apps_permissions_list =
            R.id.levelup_connected_apps_permissions_list;
    public static final int levelup_connected_apps_permissions_permission_item =
            R.id.levelup_connected_apps_permissions_permission_item;
    public static final int levelup_connected_apps_permissions_timeout =
            R.id.levelup_connected_apps_permissions_timeout;
    /**
     * Each distinct name gets its own value in R.id, so no two fields here hold the same int.
     */
    public static final int levelup_date_picker = R.id.levelup_date_picker;
    public static final int levelup_drawer_content = R.id.levelup_drawer_content;
    public static final int levelup_drawer_layout = R.id.levelup_drawer_layout;
    public static final int levelup_expiration_date_picker_month =
            R.id.levelup_expiration_date_picker_month;
    public static final int levelup_expiration_date_picker_year =
            R.id.levelup_expiration_date_picker_year;
    public static final int levelup_expiration_date_spinner = R.id.levelup_expiration_date_spinner;
    /**
     * AttributionsActivity finds this id in its attributions layout and casts the result to
     * WebView, both in onCreate and in its static loadData. In that layout this id must therefore
     * name a WebView or a subclass, or the cast throws ClassCastException. If the layout lacks the
     * id, findViewById returns null and the next call on the web view throws NullPointerException.
     * Other layouts may attach the same id to a different view type, since lookup goes by the
     * integer alone.
     */
    public static final int levelup_fragment_content = R.id.levelup_fragment_content;
    public static final int levelup_keypad_container = R.id.levelup_keypad_container;
    public static final int levelup_keypad_key_backspace = R.id.levelup_keypad_key_backspace;
    public static final int levelup_list_item_claim_listener =
            R.id.levelup_list_item_claim_listener;
    public static final int levelup_list_item_credit_text = R.id.levelup_list_item_credit_text;
    public static final int levelup_list_item_order_refunded_mark =
            R.id.levelup_list_item_order_refunded_mark;
    public static final int levelup_list_item_order_text3 = R.id.levelup_list_item_order_text3;
    public static final int levelup_list_item_view_type = R.id.levelup_list_item_view_type;
    public static final int levelup_location_address1 = R.id.levelup_location_address1;
    public static final int levelup_location_address2 = R.id.levelup_location_address2;
    public static final int levelup_location_address3 = R.id.levelup_location_address3;
    public static final int levelup_location_hours = R.id.levelup_location_hours;
    public static final int levelup_location_list_featured_webimageview =
            R.id.levelup_location_list_featured_webimageview;
    public static final int levelup_location_map = R.id.levelup_location_map;
    public static final int levelup_location_name = R.id.levelup_location_name;
    public static final int levelup_location_phone = R.id.levelup_location_phone;
    public static final int levelup_location_proximate_distance =
            R.id.levelup_location_proximate_distance;
    public static final int levelup_locations_map = R.id.levelup_locations_map;
    public static final int levelup_locations_map_error = R.id.levelup_locations_map_error;
    public static final int levelup_lock_indicators = R.id.levelup_lock_indicators;
    public static final int levelup_lock_key_backspace = R.id.levelup_lock_key_backspace;
    public static final int levelup_login_description = R.id.levelup_login_description;
    public static final int levelup_login_header = R.id.levelup_login_header;
    public static final int levelup_loyalty_progress_bar_view_progress =
            R.id.levelup_loyalty_progress_bar_view_progress;
    public static final int levelup_loyalty_progress_bar_view_remaining_until_unlock =
            R.id.levelup_loyalty_progress_bar_view_remaining_until_unlock;
    public static final int levelup_loyalty_progress_bar_view_savings_and_visits =
            R.id.levelup_loyalty_progress_bar_view_savings_and_visits;
    public static final int levelup_loyalty_progress_bar_view_spend_amount =
            R.id.levelup_loyalty_progress_bar_view_spend_amount;
    public static final int levelup_loyalty_progress_view = R.id.levelup_loyalty_progress_view;
    public static final int levelup_loyalty_view_progress_bar =
            R.id.levelup_loyalty_view_progress_bar;
    public static final int levelup_navigation_drawer = R.id.levelup_navigation_drawer;
    public static final int levelup_navigation_gift_card_order =
            R.id.levelup_navigation_gift_card_order;
    public static final int levelup_navigation_payment_method_description_container =
            R.id.levelup_navigation_payment_method_description_container;
    public static final int levelup_order_ahead_cart_footer = R.id.levelup_order_ahead_cart_footer;
    public static final int levelup_order_ahead_cart_items = R.id.levelup_order_ahead_cart_items;
    public static final int levelup_order_ahead_cart_total = R.id.levelup_order_ahead_cart_total;
    public static final int levelup_order_ahead_categories_pager =
            R.id.levelup_order_ahead_categories_pager;
    public static final int levelup_order_ahead_categories_tab =
            R.id.levelup_order_ahead_categories_tab;
    public static final int levelup_order_ahead_category_recycler =
            R.id.levelup_order_ahead_category_recycler;
    public static final int levelup_order_ahead_item_detail_option_layout =
            R.id.levelup_order_ahead_item_detail_option_layout;
    public static final int levelup_order_ahead_item_detail_recycler =
            R.id.levelup_order_ahead_item_detail_recycler;
    public static final int levelup_order_ahead_item_name = R.id.levelup_order_ahead_item_name;
    public static final int levelup_order_ahead_item_price = R.id.levelup_order_ahead_item_price;
    public static final int levelup_order_ahead_item_web_image =
            R.id.levelup_order_ahead_item_web_image;
    public static final int levelup_order_ahead_menu_item_add_to_card =
            R.id.levelup_order_ahead_menu_item_add_to_card;
    public static final int levelup_order_ahead_menu_item_image_description =
            R.id.levelup_order_ahead_menu_item_image_description;
    public static final int levelup_order_ahead_menu_item_image_detail =
            R.id.levelup_order_ahead_menu_item_image_detail;
    public static final int levelup_order_ahead_menu_item_total =
            R.id.levelup_order_ahead_menu_item_total;
    public static final int levelup_order_ahead_more = R.id.levelup_order_ahead_more;
    public static final int levelup_order_ahead_option_check_box =
            R.id.levelup_order_ahead_option_check_box;
    public static final int levelup_order_ahead_option_group_error_icon =
            R.id.levelup_order_ahead_option_group_error_icon;
    public static final int levelup_order_ahead_option_group_name =
            R.id.levelup_order_ahead_option_group_name;
    public static final int levelup_order_ahead_option_group_sub_title =
            R.id.levelup_order_ahead_option_group_sub_title;
    public static final int levelup_order_ahead_option_name = R.id.levelup_order_ahead_option_name;
    public static final int levelup_order_ahead_option_price =
            R.id.levelup_order_ahead_option_price;
    public static final int levelup_order_ahead_option_radio_button =
            R.id.levelup_order_ahead_option_radio_button;
    public static final int levelup_order_ahead_quantity_add =
            R.id.levelup_order_ahead_quantity_add;
    public static final int levelup_order_ahead_quantity_remove =
            R.id.levelup_order_ahead_quantity_remove;
    public static final int levelup_order_ahead_quantity_text =
            R.id.levelup_order_ahead_quantity_text;
    public static final int levelup_order_ahead_special_instructions =
            R.id.levelup_order_ahead_special_instructions;
    public static final int levelup_payment_method_detail_card_last_4_text =
            R.id.levelup_payment_method_detail_card_last_4_text;
    public static final int levelup_payment_method_detail_card_type_text =
            R.id.levelup_payment_method_detail_card_type_text;
    public static final int levelup_payment_method_detail_header_image =
            R.id.levelup_payment_method_detail_header_image;
    public static final int levelup_payment_method_detail_items =
            R.id.levelup_payment_method_detail_items;
    public static final int levelup_payment_method_detail_none_text =
            R.id.levelup_payment_method_detail_none_text;
    public static final int levelup_payment_token_message = R.id.levelup_payment_token_message;
    public static final int levelup_payment_type_credit_card =
            R.id.levelup_payment_type_credit_card;
    public static final int levelup_payment_type_debit_card = R.id.levelup_payment_type_debit_card;
    public static final int levelup_payment_type_remove = R.id.levelup_payment_type_remove;
    public static final int levelup_payment_type_remove_container =
            R.id.levelup_payment_type_remove_container;
    public static final int levelup_payment_type_skip = R.id.levelup_payment_type_skip;
    public static final int levelup_payment_type_sprint = R.id.levelup_payment_type_sprint;
    public static final int levelup_places_list_map = R.id.levelup_places_list_map;
    public static final int levelup_places_list_search = R.id.levelup_places_list_search;
    public static final int levelup_receipt_charged_later_to_card_divider =
            R.id.levelup_receipt_charged_later_to_card_divider;
    public static final int levelup_receipt_charged_later_to_card_row =
            R.id.levelup_receipt_charged_later_to_card_row;
    public static final int levelup_receipt_charged_to_card = R.id.levelup_receipt_charged_to_card;
    public static final int levelup_receipt_charged_to_card_divider =
            R.id.levelup_receipt_charged_to_card_divider;
    public static final int levelup_receipt_charged_to_card_row =
            R.id.levelup_receipt_charged_to_card_row;
    public static final int levelup_receipt_contribution = R.id.levelup_receipt_contribution;
    public static final int levelup_receipt_contribution_container =
            R.id.levelup_receipt_contribution_container;
    public static final int levelup_receipt_contribution_divider =
            R.id.levelup_receipt_contribution_divider;
    public static final int levelup_receipt_credit_applied = R.id.levelup_receipt_credit_applied;
    public static final int levelup_receipt_credit_applied_divider =
            R.id.levelup_receipt_credit_applied_divider;
    public static final int levelup_receipt_credit_applied_row =
            R.id.levelup_receipt_credit_applied_row;
    public static final int levelup_receipt_credit_used_caption =
            R.id.levelup_receipt_credit_used_caption;
    public static final int levelup_receipt_credit_used_divider =
            R.id.levelup_receipt_credit_used_divider;
    public static final int levelup_receipt_credit_used_row = R.id.levelup_receipt_credit_used_row;
    public static final int levelup_receipt_interstitial_button =
            R.id.levelup_receipt_interstitial_button;
    public static final int levelup_receipt_loyalty_earned_caption =
            R.id.levelup_receipt_loyalty_earned_caption;
    public static final int levelup_receipt_loyalty_earned_divider =
            R.id.levelup_receipt_loyalty_earned_divider;
    public static final int levelup_receipt_loyalty_earned_row =
            R.id.levelup_receipt_loyalty_earned_row;
    public static final int levelup_receipt_loyalty_section = R.id.levelup_receipt_loyalty_section;
    public static final int levelup_receipt_refunded = R.id.levelup_receipt_refunded;
    public static final int levelup_receipt_tip_amount = R.id.levelup_receipt_tip_amount;
    public static final int levelup_receipt_tip_divider = R.id.levelup_receipt_tip_divider;
    public static final int levelup_receipt_tip_row = R.id.levelup_receipt_tip_row;
    public static final int levelup_receipt_total_spent = R.id.levelup_receipt_total_spent;
    public static final int levelup_receipt_transaction_amount =
            R.id.levelup_receipt_transaction_amount;
    public static final int levelup_receipt_webimageview = R.id.levelup_receipt_webimageview;
    public static final int levelup_rewards_available_credit =
            R.id.levelup_rewards_available_credit;
    public static final int levelup_rewards_current_status_blurb =
            R.id.levelup_rewards_current_status_blurb;
    public static final int levelup_rewards_current_status_label =
            R.id.levelup_rewards_current_status_label;
    public static final int levelup_rewards_must_spend = R.id.levelup_rewards_must_spend;
    public static final int levelup_rewards_progress = R.id.levelup_rewards_progress;
    public static final int levelup_rewards_progress_amount_towards_current_goal =
            R.id.levelup_rewards_progress_amount_towards_current_goal;
    public static final int levelup_rewards_progress_image = R.id.levelup_rewards_progress_image;
    public static final int levelup_rewards_progress_percent_towards_current_goal =
            R.id.levelup_rewards_progress_percent_towards_current_goal;
    public static final int levelup_rewards_progress_view = R.id.levelup_rewards_progress_view;
    public static final int levelup_rewards_remaining_spend_amount =
            R.id.levelup_rewards_remaining_spend_amount;
    public static final int levelup_rewards_remaining_steps = R.id.levelup_rewards_remaining_steps;
    public static final int levelup_rewards_spend_based_status_step_description =
            R.id.levelup_rewards_spend_based_status_step_description;
    public static final int levelup_rewards_spend_based_status_step_image =
            R.id.levelup_rewards_spend_based_status_step_image;
    public static final int levelup_rewards_spend_based_status_step_subtitle =
            R.id.levelup_rewards_spend_based_status_step_subtitle;
    public static final int levelup_rewards_spend_based_status_step_title =
            R.id.levelup_rewards_spend_based_status_step_title;
    public static final int levelup_rewards_spend_based_status_steps_list_container =
            R.id.levelup_rewards_spend_based_status_steps_list_container;
    public static final int levelup_rewards_step_description =
            R.id.levelup_rewards_step_description;
    public static final int levelup_rewards_will_earn = R.id.levelup_rewards_will_earn;
    public static final int levelup_spinner = R.id.levelup_spinner;
    public static final int levelup_sprint_disclaimer = R.id.levelup_sprint_disclaimer;
    public static final int levelup_sprint_instructions = R.id.levelup_sprint_instructions;
    public static final int levelup_terms_and_conditions = R.id.levelup_terms_and_conditions;
    public static final int levelup_user_date_of_birth = R.id.levelup_user_date_of_birth;
    public static final int levelup_user_favorite_location = R.id.levelup_user_favorite_location;
    public static final int levelup_user_first_name = R.id.levelup_user_first_name;
    public static final int levelup_user_gender = R.id.levelup_user_gender;
    public static final int levelup_user_last_name = R.id.levelup_user_last_name;
    public static final int levelup_web_image_view_overlay_image =
            R.id.levelup_web_image_view_overlay_image;
    public static final int levelup_web_image_with_overlay_text1 =
            R.id.levelup_web_image_with_overlay_text1;
    public static final int levelup_web_image_with_overlay_text2 =
            R.id.levelup_web_image_with_overlay_text2;
    public static final int levelup_web_image_with_overlay_title =
            R.id.levelup_web_image_with_overlay_title;
    /**
     * This and the following names lack the levelup_ prefix but resolve the same way, from the
     * R.id field of the identical name. A host app layout that declares one of these names
     * therefore shares its value.
     */
    public static final int loyalty_available_credit = R.id.loyalty_available_credit;
    public static final int pager = R.id.pager;
    public static final int rewards_current_status_header = R.id.rewards_current_status_header;
    public static final int rewards_info_description_level_1_text =
            R.id.rewards_info_description_level_1_text;
    public static final int rewards_info_description_level_2_text =
            R.id.rewards_info_description_level_2_text;
    public static final int rewards_info_description_level_3_text =
            R.id.rewards_info_description_level_3_text;
    public static final int rewards_info_subtitle_level_1_text =
            R.id.rewards_info_subtitle_level_1_text;
    public static final int rewards_info_subtitle_level_2_text =
            R.id.rewards_info_subtitle_level_2_text;
    public static final int rewards_info_subtitle_level_3_text =
            R.id.rewards_info_subtitle_level_3_text;
    public static final int rewards_info_title_level_1_text = R.id.rewards_info_title_level_1_text;
    public static final int rewards_info_title_level_2_text = R.id.rewards_info_title_level_2_text;
    public static final int rewards_info_title_level_3_text = R.id.rewards_info_title_level_3_text;
    public static final int rewards_next_level_text = R.id.rewards_next_level_text;
    /**
     * A field can only be added here if some resource declares an id of the same name, since R.id
     * has a field only for declared ids. Removing that resource makes this class fail to compile,
     * so a dangling name is caught at build time rather than at run time.
     */
    public static final int tip_slider_text_layout = R.id.tip_slider_text_layout;
}
