package com.meldelia.levelup.ui;

/**
 * Resource IDs of the quantity strings contained in this library.
 */
@SuppressWarnings("unused")
public final class StringIds {
    /**
     * These IDs refer to plural resources and are read with a quantity argument, so the text
     * chosen depends on the count passed. Like the layout IDs, they must match the built resource
     * table exactly.
     */
    public static final int levelup_place = 2131623939;
    public static final int levelup_mile = 2131623937;
    /**
     * The names ending in _format take format arguments in addition to the quantity. The quantity
     * picks the plural form, and the arguments fill its placeholders, so the two can differ.
     */
    public static final int levelup_loyalty_progress_bar_view_savings_and_visits_format = 2131623936;
    public static final int levelup_order_ahead_cart_items_format = 2131623938;

    /**
     * String resource IDs. Each value is the generated R constant of the string with the same
     * name, so it always names the resource in the packaged table.
     */
    public static final int app_name = R.string.app_name;
    public static final int google_play_services_unavailable =
            R.string.google_play_services_unavailable;
    public static final int levelup_activity_claim = R.string.levelup_activity_claim;
    public static final int levelup_activity_gift_card_order =
            R.string.levelup_activity_gift_card_order;
    public static final int levelup_activity_lock = R.string.levelup_activity_lock;
    public static final int levelup_activity_logged_out_landing =
            R.string.levelup_activity_logged_out_landing;
    public static final int levelup_activity_not_payment_eligible =
            R.string.levelup_activity_not_payment_eligible;
    public static final int levelup_activity_payment_method_detail =
            R.string.levelup_activity_payment_method_detail;
    public static final int levelup_activity_registration_flow =
            R.string.levelup_activity_registration_flow;
    public static final int levelup_activity_select_payment_type =
            R.string.levelup_activity_select_payment_type;
    public static final int levelup_analytics_action_locations_search_performed =
            R.string.levelup_analytics_action_locations_search_performed;
    public static final int levelup_analytics_action_password_lock_attempt =
            R.string.levelup_analytics_action_password_lock_attempt;
    public static final int levelup_analytics_category_ui_action =
            R.string.levelup_analytics_category_ui_action;
    public static final int levelup_analytics_label_log_out =
            R.string.levelup_analytics_label_log_out;
    public static final int levelup_analytics_label_password_attempt_number =
            R.string.levelup_analytics_label_password_attempt_number;
    public static final int levelup_delivery_address_picker_address1_format =
            R.string.levelup_delivery_address_picker_address1_format;
    public static final int levelup_delivery_address_picker_address2_format =
            R.string.levelup_delivery_address_picker_address2_format;
    public static final int levelup_delivery_address_picker_title =
            R.string.levelup_delivery_address_picker_title;
    public static final int levelup_error_dialog_msg_camera_framework_bug =
            R.string.levelup_error_dialog_msg_camera_framework_bug;
    public static final int levelup_font = R.string.levelup_font;
    public static final int levelup_font_actionbar = R.string.levelup_font_actionbar;
    public static final int levelup_font_tabbar = R.string.levelup_font_tabbar;
    public static final int levelup_generic_ok = R.string.levelup_generic_ok;
    public static final int levelup_global_error_field_cannot_be_blank =
            R.string.levelup_global_error_field_cannot_be_blank;
    public static final int levelup_location_full_details_available_credit_format =
            R.string.levelup_location_full_details_available_credit_format;
    public static final int levelup_location_not_found_message =
            R.string.levelup_location_not_found_message;
    public static final int levelup_location_not_found_positive_button_text =
            R.string.levelup_location_not_found_positive_button_text;
    public static final int levelup_location_not_found_title =
            R.string.levelup_location_not_found_title;
    public static final int levelup_locations_details_address2_format =
            R.string.levelup_locations_details_address2_format;
    public static final int levelup_locations_list_within_distance_format =
            R.string.levelup_locations_list_within_distance_format;
    public static final int levelup_locations_list_within_distance_near_you_format =
            R.string.levelup_locations_list_within_distance_near_you_format;
    public static final int levelup_lock_enter_password = R.string.levelup_lock_enter_password;
    public static final int levelup_lock_incorrect_password =
            R.string.levelup_lock_incorrect_password;
    public static final int levelup_lock_too_many_attempts =
            R.string.levelup_lock_too_many_attempts;
    public static final int levelup_navigation_drawer_close =
            R.string.levelup_navigation_drawer_close;
    public static final int levelup_navigation_drawer_open =
            R.string.levelup_navigation_drawer_open;
    public static final int levelup_not_payment_eligible_button_text =
            R.string.levelup_not_payment_eligible_button_text;
    public static final int levelup_not_payment_eligible_description_override_debit_card_only =
            R.string.levelup_not_payment_eligible_description_override_debit_card_only;
    public static final int levelup_not_payment_eligible_description_override_delinquent_bundle =
            R.string.levelup_not_payment_eligible_description_override_delinquent_bundle;
    public static final int levelup_not_payment_eligible_description_override_excessive_chargebacks =
            R.string.levelup_not_payment_eligible_description_override_excessive_chargebacks;
    public static final int levelup_not_payment_eligible_description_override_no_card =
            R.string.levelup_not_payment_eligible_description_override_no_card;
    public static final int levelup_order_ahead_location_picker_title =
            R.string.levelup_order_ahead_location_picker_title;
    public static final int levelup_payment_method_credit = R.string.levelup_payment_method_credit;
    public static final int levelup_payment_method_debit = R.string.levelup_payment_method_debit;
    public static final int levelup_payment_method_expiration_date_format =
            R.string.levelup_payment_method_expiration_date_format;
    public static final int levelup_payment_method_label_card_type =
            R.string.levelup_payment_method_label_card_type;
    public static final int levelup_payment_method_label_expiration_date =
            R.string.levelup_payment_method_label_expiration_date;
    public static final int levelup_payment_method_label_monthly_billing_date =
            R.string.levelup_payment_method_label_monthly_billing_date;
    public static final int levelup_payment_method_label_monthly_transaction_limit =
            R.string.levelup_payment_method_label_monthly_transaction_limit;
    public static final int levelup_payment_method_label_payment_method =
            R.string.levelup_payment_method_label_payment_method;
    public static final int levelup_payment_method_label_preload_amount =
            R.string.levelup_payment_method_label_preload_amount;
    public static final int levelup_payment_method_label_preload_reload_threshold =
            R.string.levelup_payment_method_label_preload_reload_threshold;
    public static final int levelup_payment_method_last_4_format =
            R.string.levelup_payment_method_last_4_format;
    public static final int levelup_payment_method_monthly_billing_date_format =
            R.string.levelup_payment_method_monthly_billing_date_format;
    public static final int levelup_payment_method_none = R.string.levelup_payment_method_none;
    public static final int levelup_payment_method_summary_carrier_account =
            R.string.levelup_payment_method_summary_carrier_account;
    public static final int levelup_payment_method_summary_none =
            R.string.levelup_payment_method_summary_none;
    public static final int levelup_progress_dialog_default_text =
            R.string.levelup_progress_dialog_default_text;
    public static final int levelup_refer_a_friend_qr_format =
            R.string.levelup_refer_a_friend_qr_format;
    public static final int levelup_rewards_available_credit_format =
            R.string.levelup_rewards_available_credit_format;
    public static final int levelup_rewards_remaining_steps =
            R.string.levelup_rewards_remaining_steps;
    public static final int levelup_sprint_disclaimer_html_format =
            R.string.levelup_sprint_disclaimer_html_format;
    public static final int levelup_sprint_generic_error_message =
            R.string.levelup_sprint_generic_error_message;
    public static final int levelup_sprint_generic_error_title =
            R.string.levelup_sprint_generic_error_title;
    public static final int levelup_sprint_instructions_html_format =
            R.string.levelup_sprint_instructions_html_format;
    public static final int levelup_title_all_locations_list =
            R.string.levelup_title_all_locations_list;
    public static final int levelup_title_code = R.string.levelup_title_code;
    public static final int levelup_title_link_card = R.string.levelup_title_link_card;
    public static final int levelup_title_location_details =
            R.string.levelup_title_location_details;
    public static final int levelup_title_locations_list = R.string.levelup_title_locations_list;
    public static final int levelup_title_lock = R.string.levelup_title_lock;
    public static final int levelup_title_logged_out_landing =
            R.string.levelup_title_logged_out_landing;
    public static final int levelup_title_menu = R.string.levelup_title_menu;
    public static final int levelup_title_not_payment_eligible =
            R.string.levelup_title_not_payment_eligible;
    public static final int levelup_title_online_ordering = R.string.levelup_title_online_ordering;
    public static final int levelup_title_optional_user_info =
            R.string.levelup_title_optional_user_info;
    public static final int levelup_title_receipt = R.string.levelup_title_receipt;
    public static final int levelup_title_refer_a_friend = R.string.levelup_title_refer_a_friend;
    public static final int levelup_title_registration = R.string.levelup_title_registration;
    public static final int levelup_title_rewards = R.string.levelup_title_rewards;
    public static final int levelup_title_select_payment_preference =
            R.string.levelup_title_select_payment_preference;
    public static final int levelup_title_sprint_add = R.string.levelup_title_sprint_add;
    public static final int levelup_title_user_profile = R.string.levelup_title_user_profile;
    public static final int levelup_url_menu_internal_prefix =
            R.string.levelup_url_menu_internal_prefix;
}
