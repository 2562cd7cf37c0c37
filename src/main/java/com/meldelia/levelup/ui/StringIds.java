/*
 * Supplies int IDs for string and quantity-string resources as public static final fields of two
 * kinds: four literal numbers, and the rest copied from the R.string field of the same name. There
 * are no methods and no mutable state, so the order in which fields are read does not matter.
 * Every field is a plain int, as in LayoutIds, so the compiler cannot tell a string ID from a
 * layout ID. The four literals here (2131623936 to 2131623939) lie above the whole layout range of
 * 2130903040 to 2130903250, so none matches a layout value.
 */
package com.meldelia.levelup.ui;

/**
 * Resource IDs of the quantity strings and strings contained in this library.
 */
@SuppressWarnings("unused")
public final class StringIds {
    /**
     * The four literals are declared out of value order, but sorted by name they rise in step.
     * levelup_loyalty_progress_bar_view_savings_and_visits_format is 2131623936, levelup_mile is
     * 2131623937, levelup_order_ahead_cart_items_format is 2131623938 and levelup_place is
     * 2131623939. Like the layout literals, they are compile-time constants copied into the
     * classes that read them, so an edited number reaches those classes only after they are
     * recompiled.
     */
    public static final int levelup_place = 2131623939;
    public static final int levelup_mile = 2131623937;
    public static final int levelup_loyalty_progress_bar_view_savings_and_visits_format = 2131623936;
    public static final int levelup_order_ahead_cart_items_format = 2131623938;

    /**
     * String resource IDs. Each value is the generated R constant of the string with the same
     * name, so it always names the resource in the packaged table.
     */
    public static final int app_name = R.string.app_name;
    /**
     * On the right of each line is the R.string field whose name the left side repeats. Renaming
     * or removing that name on either side stops compilation until the two match again. A field
     * too long for one line breaks after the equals sign and continues indented on the next, which
     * has no effect on its value.
     */
    public static final int google_play_services_unavailable =
            R.string.google_play_services_unavailable;
    /**
     * Several names here, such as levelup_activity_assimilation, levelup_activity_lock and
     * levelup_activity_deep_link, also exist in LayoutIds with different meanings. Both are int,
     * so qualify them with the class name: a static import on demand of both classes makes the
     * bare name ambiguous, and Java rejects the use.
     */
    public static final int levelup_activity_assimilation = R.string.levelup_activity_assimilation;
    public static final int levelup_activity_attributions = R.string.levelup_activity_attributions;
    public static final int levelup_activity_claim = R.string.levelup_activity_claim;
    public static final int levelup_activity_code_screen = R.string.levelup_activity_code_screen;
    public static final int levelup_activity_create_lock = R.string.levelup_activity_create_lock;
    public static final int levelup_activity_deep_link = R.string.levelup_activity_deep_link;
    public static final int levelup_activity_edit_cards = R.string.levelup_activity_edit_cards;
    public static final int levelup_activity_forgot_password =
            R.string.levelup_activity_forgot_password;
    public static final int levelup_activity_gift_card_order =
            R.string.levelup_activity_gift_card_order;
    public static final int levelup_activity_interstitial = R.string.levelup_activity_interstitial;
    public static final int levelup_activity_location_details =
            R.string.levelup_activity_location_details;
    public static final int levelup_activity_location_full_details =
            R.string.levelup_activity_location_full_details;
    public static final int levelup_activity_lock = R.string.levelup_activity_lock;
    public static final int levelup_activity_logged_out_landing =
            R.string.levelup_activity_logged_out_landing;
    /**
     * levelup_activity_logout follows levelup_activity_logged_out_landing because both start with
     * "log" and then 'g' sorts before 'o'. From app_name down to levelup_url_menu_internal_prefix,
     * the R-backed fields stay in this ascending character order, and a new field placed at its
     * sorted spot keeps it.
     */
    public static final int levelup_activity_logout = R.string.levelup_activity_logout;
    public static final int levelup_activity_not_payment_eligible =
            R.string.levelup_activity_not_payment_eligible;
    public static final int levelup_activity_payment_method_detail =
            R.string.levelup_activity_payment_method_detail;
    public static final int levelup_activity_receipt = R.string.levelup_activity_receipt;
    public static final int levelup_activity_refer_a_friend =
            R.string.levelup_activity_refer_a_friend;
    public static final int levelup_activity_registration_flow =
            R.string.levelup_activity_registration_flow;
    public static final int levelup_activity_select_payment_preference =
            R.string.levelup_activity_select_payment_preference;
    public static final int levelup_activity_select_payment_type =
            R.string.levelup_activity_select_payment_type;
    public static final int levelup_activity_support = R.string.levelup_activity_support;
    public static final int levelup_activity_transaction_history =
            R.string.levelup_activity_transaction_history;
    public static final int levelup_activity_user_profile = R.string.levelup_activity_user_profile;
    /**
     * The analytics fields run action_, category_, then label_. Within category_,
     * error_dialog_shown, error_logout_redirect and error_upgrade_dialog_shown follow the letters
     * 'd', 'l' and 'u' that first set them apart.
     */
    public static final int levelup_analytics_action_locations_search_performed =
            R.string.levelup_analytics_action_locations_search_performed;
    public static final int levelup_analytics_action_password_lock_attempt =
            R.string.levelup_analytics_action_password_lock_attempt;
    public static final int levelup_analytics_category_error_dialog_shown =
            R.string.levelup_analytics_category_error_dialog_shown;
    public static final int levelup_analytics_category_error_logout_redirect =
            R.string.levelup_analytics_category_error_logout_redirect;
    public static final int levelup_analytics_category_error_upgrade_dialog_shown =
            R.string.levelup_analytics_category_error_upgrade_dialog_shown;
    public static final int levelup_analytics_category_ui_action =
            R.string.levelup_analytics_category_ui_action;
    public static final int levelup_analytics_label_log_out =
            R.string.levelup_analytics_label_log_out;
    public static final int levelup_analytics_label_password_attempt_number =
            R.string.levelup_analytics_label_password_attempt_number;
    public static final int levelup_assimilation_success_message_format =
            R.string.levelup_assimilation_success_message_format;
    public static final int levelup_callout_generic_interstitial =
            R.string.levelup_callout_generic_interstitial;
    public static final int levelup_cc_add_expiration_date_dialog_title =
            R.string.levelup_cc_add_expiration_date_dialog_title;
    public static final int levelup_cc_edit_already_promoted_toast =
            R.string.levelup_cc_edit_already_promoted_toast;
    public static final int levelup_code_screen_payment_message_override =
            R.string.levelup_code_screen_payment_message_override;
    /**
     * In the connected_apps group, error_dialog_conflict_message comes before
     * error_dialog_conflict_title. The three request_ fields then come before title_format because
     * 'r' sorts ahead of 't'.
     */
    public static final int levelup_connected_apps_permissions_description_format =
            R.string.levelup_connected_apps_permissions_description_format;
    public static final int levelup_connected_apps_permissions_error_dialog_conflict_message =
            R.string.levelup_connected_apps_permissions_error_dialog_conflict_message;
    public static final int levelup_connected_apps_permissions_error_dialog_conflict_title =
            R.string.levelup_connected_apps_permissions_error_dialog_conflict_title;
    public static final int levelup_connected_apps_permissions_request_accepted_toast =
            R.string.levelup_connected_apps_permissions_request_accepted_toast;
    public static final int levelup_connected_apps_permissions_request_rejected_toast =
            R.string.levelup_connected_apps_permissions_request_rejected_toast;
    public static final int levelup_connected_apps_permissions_request_suspicious_touch_toast_format =
            R.string.levelup_connected_apps_permissions_request_suspicious_touch_toast_format;
    public static final int levelup_connected_apps_permissions_title_format =
            R.string.levelup_connected_apps_permissions_title_format;
    public static final int levelup_credit_prefix = R.string.levelup_credit_prefix;
    public static final int levelup_date_of_birth_picker_dialog_title =
            R.string.levelup_date_of_birth_picker_dialog_title;
    public static final int levelup_delivery_address_picker_address1_format =
            R.string.levelup_delivery_address_picker_address1_format;
    public static final int levelup_delivery_address_picker_address2_format =
            R.string.levelup_delivery_address_picker_address2_format;
    public static final int levelup_delivery_address_picker_title =
            R.string.levelup_delivery_address_picker_title;
    public static final int levelup_error_dialog_msg_camera_framework_bug =
            R.string.levelup_error_dialog_msg_camera_framework_bug;
    public static final int levelup_error_dialog_msg_login_required =
            R.string.levelup_error_dialog_msg_login_required;
    public static final int levelup_favorite_location_picker_dialog_title =
            R.string.levelup_favorite_location_picker_dialog_title;
    /**
     * levelup_font is placed before levelup_font_actionbar and levelup_font_tabbar because a name
     * that is a prefix of another sorts first. The same rule puts
     * levelup_rewards_status_current_step_format before its _default variant further down.
     */
    public static final int levelup_font = R.string.levelup_font;
    public static final int levelup_font_actionbar = R.string.levelup_font_actionbar;
    public static final int levelup_font_tabbar = R.string.levelup_font_tabbar;
    /**
     * levelup_gender_picker_dialog_title precedes the levelup_generic_ fields: "gend" and "gene"
     * first differ at 'd' versus 'e'.
     */
    public static final int levelup_gender_picker_dialog_title =
            R.string.levelup_gender_picker_dialog_title;
    public static final int levelup_generic_abort = R.string.levelup_generic_abort;
    public static final int levelup_generic_cancel = R.string.levelup_generic_cancel;
    public static final int levelup_generic_ok = R.string.levelup_generic_ok;
    public static final int levelup_generic_retry = R.string.levelup_generic_retry;
    public static final int levelup_generic_wifi_settings = R.string.levelup_generic_wifi_settings;
    public static final int levelup_global_application_is_not_available =
            R.string.levelup_global_application_is_not_available;
    public static final int levelup_global_error_field_cannot_be_blank =
            R.string.levelup_global_error_field_cannot_be_blank;
    public static final int levelup_keypad_tip_selector_tip_format =
            R.string.levelup_keypad_tip_selector_tip_format;
    /**
     * The singular location_ fields all come before the plural locations_ fields, because the
     * underscore sorts below 's'. levelup_location_not_found_title is therefore immediately
     * followed by levelup_locations_details_address2_format.
     */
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
    public static final int levelup_locations_map_error_google_play_unavailable =
            R.string.levelup_locations_map_error_google_play_unavailable;
    public static final int levelup_lock_enter_password = R.string.levelup_lock_enter_password;
    public static final int levelup_lock_incorrect_password =
            R.string.levelup_lock_incorrect_password;
    public static final int levelup_lock_too_many_attempts =
            R.string.levelup_lock_too_many_attempts;
    /**
     * levelup_login_welcome_back_header_format comes before levelup_login_with_levelup_header
     * because "we" sorts before "wi". levelup_name then sits between the login and navigation
     * fields, since 'n' follows 'l' and "nam" precedes "nav".
     */
    public static final int levelup_login_password_hint_format =
            R.string.levelup_login_password_hint_format;
    public static final int levelup_login_to_app_header_format =
            R.string.levelup_login_to_app_header_format;
    public static final int levelup_login_to_app_with_levelup_header_format =
            R.string.levelup_login_to_app_with_levelup_header_format;
    public static final int levelup_login_welcome_back_header_format =
            R.string.levelup_login_welcome_back_header_format;
    public static final int levelup_login_with_levelup_header =
            R.string.levelup_login_with_levelup_header;
    public static final int levelup_name = R.string.levelup_name;
    public static final int levelup_navigation_drawer_close =
            R.string.levelup_navigation_drawer_close;
    public static final int levelup_navigation_drawer_open =
            R.string.levelup_navigation_drawer_open;
    public static final int levelup_navigation_label_pin_lock_disable =
            R.string.levelup_navigation_label_pin_lock_disable;
    public static final int levelup_navigation_label_pin_lock_enable =
            R.string.levelup_navigation_label_pin_lock_enable;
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
    /**
     * The six group_select_ fields run any, at_least, at_most, between, exact, free_suffix_format.
     * The at_ pair is ordered by "le" before "mo".
     */
    public static final int levelup_order_ahead_cart_total_format =
            R.string.levelup_order_ahead_cart_total_format;
    public static final int levelup_order_ahead_group_select_any =
            R.string.levelup_order_ahead_group_select_any;
    public static final int levelup_order_ahead_group_select_at_least_format =
            R.string.levelup_order_ahead_group_select_at_least_format;
    public static final int levelup_order_ahead_group_select_at_most_format =
            R.string.levelup_order_ahead_group_select_at_most_format;
    public static final int levelup_order_ahead_group_select_between_format =
            R.string.levelup_order_ahead_group_select_between_format;
    public static final int levelup_order_ahead_group_select_exact_format =
            R.string.levelup_order_ahead_group_select_exact_format;
    public static final int levelup_order_ahead_group_select_free_suffix_format =
            R.string.levelup_order_ahead_group_select_free_suffix_format;
    public static final int levelup_order_ahead_location_picker_title =
            R.string.levelup_order_ahead_location_picker_title;
    public static final int levelup_order_ahead_menu_item_footer_format =
            R.string.levelup_order_ahead_menu_item_footer_format;
    public static final int levelup_order_ahead_quantity_header =
            R.string.levelup_order_ahead_quantity_header;
    public static final int levelup_order_ahead_special_instructions_header =
            R.string.levelup_order_ahead_special_instructions_header;
    /**
     * In the payment_method group, credit and debit come first, then expiration_date_format, the
     * label_ fields, last_4_format, monthly_billing_date_format and none. The two summary_ fields
     * close the group because 's' sorts after 'n'.
     */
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
    /**
     * The receipt fields are ordered by the word after "receipt_": address, charged, credit, date,
     * interstitial, levelup, loyalty, refunded. levelup_refer_a_friend_qr_format follows them
     * because "refe" sorts after "rece".
     */
    public static final int levelup_receipt_address_format =
            R.string.levelup_receipt_address_format;
    public static final int levelup_receipt_charged_to_card_format =
            R.string.levelup_receipt_charged_to_card_format;
    public static final int levelup_receipt_credit_used_format =
            R.string.levelup_receipt_credit_used_format;
    public static final int levelup_receipt_date_format = R.string.levelup_receipt_date_format;
    public static final int levelup_receipt_interstitial_button_callout =
            R.string.levelup_receipt_interstitial_button_callout;
    public static final int levelup_receipt_levelup_credit_paid_format =
            R.string.levelup_receipt_levelup_credit_paid_format;
    public static final int levelup_receipt_loyalty_earned_format =
            R.string.levelup_receipt_loyalty_earned_format;
    public static final int levelup_receipt_refunded = R.string.levelup_receipt_refunded;
    public static final int levelup_refer_a_friend_qr_format =
            R.string.levelup_refer_a_friend_qr_format;
    /**
     * The rewards fields go available_credit_format, credit_format, remaining_, spend_based_, then
     * status_. remaining_spend precedes remaining_steps because 'p' sorts before 't' after their
     * shared "s".
     */
    public static final int levelup_rewards_available_credit_format =
            R.string.levelup_rewards_available_credit_format;
    public static final int levelup_rewards_credit_format = R.string.levelup_rewards_credit_format;
    public static final int levelup_rewards_remaining_spend =
            R.string.levelup_rewards_remaining_spend;
    public static final int levelup_rewards_remaining_steps =
            R.string.levelup_rewards_remaining_steps;
    public static final int levelup_rewards_spend_based_status_remaining_progress_finished =
            R.string.levelup_rewards_spend_based_status_remaining_progress_finished;
    public static final int levelup_rewards_spend_based_status_remaining_progress_format =
            R.string.levelup_rewards_spend_based_status_remaining_progress_format;
    public static final int levelup_rewards_spend_based_status_step_spend_requirement_format =
            R.string.levelup_rewards_spend_based_status_step_spend_requirement_format;
    public static final int levelup_rewards_status_current_step_format =
            R.string.levelup_rewards_status_current_step_format;
    public static final int levelup_rewards_status_current_step_format_default =
            R.string.levelup_rewards_status_current_step_format_default;
    public static final int levelup_rewards_status_step_name_format =
            R.string.levelup_rewards_status_step_name_format;
    public static final int levelup_seekbar_tip_selector_tooltip_format =
            R.string.levelup_seekbar_tip_selector_tooltip_format;
    /**
     * The select_payment_preference fields form three trios, instant_billing, monthly_billing and
     * preload, each in the order description, option, submit. A name's suffix decides its place
     * inside its trio.
     */
    public static final int levelup_select_payment_preference_instant_billing_description_text =
            R.string.levelup_select_payment_preference_instant_billing_description_text;
    public static final int levelup_select_payment_preference_instant_billing_option_text =
            R.string.levelup_select_payment_preference_instant_billing_option_text;
    public static final int levelup_select_payment_preference_instant_billing_submit_button_text =
            R.string.levelup_select_payment_preference_instant_billing_submit_button_text;
    public static final int levelup_select_payment_preference_monthly_billing_description_text_format =
            R.string.levelup_select_payment_preference_monthly_billing_description_text_format;
    public static final int levelup_select_payment_preference_monthly_billing_option_text =
            R.string.levelup_select_payment_preference_monthly_billing_option_text;
    public static final int levelup_select_payment_preference_monthly_billing_submit_button_text =
            R.string.levelup_select_payment_preference_monthly_billing_submit_button_text;
    public static final int levelup_select_payment_preference_preload_description_text_format =
            R.string.levelup_select_payment_preference_preload_description_text_format;
    public static final int levelup_select_payment_preference_preload_option_text =
            R.string.levelup_select_payment_preference_preload_option_text;
    public static final int levelup_select_payment_preference_preload_submit_button_text_format =
            R.string.levelup_select_payment_preference_preload_submit_button_text_format;
    /**
     * The setting fields are ordered by their following word, from assimilation and
     * attribution_row_title through user_profile. disable_pin_lock and enable_pin_lock sit apart
     * here, with edit_cards_title between them, because their first letters differ.
     */
    public static final int levelup_setting_assimilation = R.string.levelup_setting_assimilation;
    public static final int levelup_setting_attribution_row_title =
            R.string.levelup_setting_attribution_row_title;
    public static final int levelup_setting_disable_pin_lock =
            R.string.levelup_setting_disable_pin_lock;
    public static final int levelup_setting_edit_cards_title =
            R.string.levelup_setting_edit_cards_title;
    public static final int levelup_setting_enable_pin_lock =
            R.string.levelup_setting_enable_pin_lock;
    public static final int levelup_setting_log_out = R.string.levelup_setting_log_out;
    public static final int levelup_setting_refer_a_friend =
            R.string.levelup_setting_refer_a_friend;
    public static final int levelup_setting_support_ticket =
            R.string.levelup_setting_support_ticket;
    public static final int levelup_setting_terms_title = R.string.levelup_setting_terms_title;
    public static final int levelup_setting_transaction_history =
            R.string.levelup_setting_transaction_history;
    public static final int levelup_setting_user_profile = R.string.levelup_setting_user_profile;
    public static final int levelup_sign_up_submit_button_text_format =
            R.string.levelup_sign_up_submit_button_text_format;
    public static final int levelup_sprint_disclaimer_html_format =
            R.string.levelup_sprint_disclaimer_html_format;
    public static final int levelup_sprint_generic_error_message =
            R.string.levelup_sprint_generic_error_message;
    public static final int levelup_sprint_generic_error_title =
            R.string.levelup_sprint_generic_error_title;
    public static final int levelup_sprint_instructions_html_format =
            R.string.levelup_sprint_instructions_html_format;
    /**
     * Among the title fields, levelup_title_location_details precedes levelup_title_locations_list
     * by the underscore-before-'s' rule. levelup_title_select_payment_preference precedes
     * levelup_title_select_payment_type because 'p' sorts before 't'.
     */
    public static final int levelup_title_all_locations_list =
            R.string.levelup_title_all_locations_list;
    public static final int levelup_title_assimilation = R.string.levelup_title_assimilation;
    public static final int levelup_title_code = R.string.levelup_title_code;
    public static final int levelup_title_link_card = R.string.levelup_title_link_card;
    public static final int levelup_title_location_details =
            R.string.levelup_title_location_details;
    public static final int levelup_title_locations_list = R.string.levelup_title_locations_list;
    public static final int levelup_title_lock = R.string.levelup_title_lock;
    public static final int levelup_title_logged_out_landing =
            R.string.levelup_title_logged_out_landing;
    public static final int levelup_title_login = R.string.levelup_title_login;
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
    public static final int levelup_title_select_payment_type =
            R.string.levelup_title_select_payment_type;
    public static final int levelup_title_sign_up_format = R.string.levelup_title_sign_up_format;
    public static final int levelup_title_sprint_add = R.string.levelup_title_sprint_add;
    public static final int levelup_title_user_profile = R.string.levelup_title_user_profile;
    /**
     * The two url fields close the levelup_ names, since "url" sorts after "title".
     * levelup_url_legal precedes levelup_url_menu_internal_prefix by 'l' before 'm'.
     */
    public static final int levelup_url_legal = R.string.levelup_url_legal;
    public static final int levelup_url_menu_internal_prefix =
            R.string.levelup_url_menu_internal_prefix;
    /**
     * These three names lack the levelup_ prefix and start with 'r', so they sort after every
     * levelup_ name. By the same comparison, app_name and google_play_services_unavailable sit
     * before all of them at the top.
     */
    public static final int rewards_percent_format = R.string.rewards_percent_format;
    public static final int rewards_progress_earn = R.string.rewards_progress_earn;
    public static final int rewards_progress_spend = R.string.rewards_progress_spend;
}
