/*
 * Gives each drawable resource name a fixed int value, so other code can refer to an image or
 * shape through a named constant instead of a bare number. The class has only static final int
 * fields and no methods or instances, so there is no state to share and no call order to respect.
 * Most fields get their value inline, while a few are blank finals that the static initializer at
 * the end assigns once, when the class is first initialised. Across the list, values mostly rise
 * by one in the alphabetical order of the names, some values are skipped, and no two names share a
 * value.
 */
package com.meldelia.levelup.ui;

/**
 * Drawable resource IDs.
 */
public final class DrawableResourceIds {
    /**
     * Lowest value in the class, 2130837504; each abc_ name that follows adds one, so
     * abc_btn_check_material two lines down is 2130837506.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_borderless_material = 2130837505;
    public static final int abc_btn_check_material = 2130837506;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public static final int abc_btn_default_mtrl_shape = 2130837509;
    public static final int abc_btn_radio_material = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_dialog_material_background_dark = 2130837520;
    public static final int abc_dialog_material_background_light = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    /**
     * Declared without an initializer and assigned 2130837524 in the static block, the value
     * between its neighbours 2130837523 and 2130837525. Java allows a static final field to be
     * assigned exactly once in a static initializer, but a field set that way is not a constant
     * variable: it can't serve as a switch case label, and reads of it are not folded into other
     * classes at compile time.
     */
    public static final int abc_ic_clear_mtrl_alpha;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_ratingbar_full_material = 2130837550;
    public static final int abc_spinner_mtrl_am_alpha = 2130837551;
    public static final int abc_spinner_textfield_background_material = 2130837552;
    public static final int abc_switch_thumb_material = 2130837553;
    public static final int abc_switch_track_mtrl_alpha = 2130837554;
    public static final int abc_tab_indicator_material = 2130837555;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
    public static final int abc_text_cursor_mtrl_alpha = 2130837557;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
    public static final int abc_textfield_default_mtrl_alpha = 2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_material = 2130837562;
    /**
     * The sequence jumps here from 2130837562 to 2130837568, so the five values in between have no
     * name in this class; a lookup from value to name must not assume the values form an unbroken
     * range.
     */
    public static final int btn_rating_star_off_focused = 2130837568;
    public static final int btn_rating_star_off_normal = 2130837569;
    public static final int btn_rating_star_off_pressed = 2130837570;
    public static final int btn_rating_star_on_focused = 2130837571;
    public static final int btn_rating_star_on_normal = 2130837572;
    public static final int btn_rating_star_on_pressed = 2130837573;
    /**
     * Two more values, 2130837574 and 2130837575, are skipped before this field.
     */
    public static final int common_full_open_on_phone = 2130837576;
    public static final int common_ic_googleplayservices = 2130837577;
    public static final int common_signin_btn_icon_dark = 2130837578;
    public static final int common_signin_btn_icon_disabled_dark = 2130837579;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837580;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837581;
    public static final int common_signin_btn_icon_disabled_light = 2130837582;
    public static final int common_signin_btn_icon_focus_dark = 2130837583;
    public static final int common_signin_btn_icon_focus_light = 2130837584;
    public static final int common_signin_btn_icon_light = 2130837585;
    public static final int common_signin_btn_icon_normal_dark = 2130837586;
    public static final int common_signin_btn_icon_normal_light = 2130837587;
    public static final int common_signin_btn_icon_pressed_dark = 2130837588;
    public static final int common_signin_btn_icon_pressed_light = 2130837589;
    public static final int common_signin_btn_text_dark = 2130837590;
    public static final int common_signin_btn_text_disabled_dark = 2130837591;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837592;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837593;
    public static final int common_signin_btn_text_disabled_light = 2130837594;
    public static final int common_signin_btn_text_focus_dark = 2130837595;
    public static final int common_signin_btn_text_focus_light = 2130837596;
    public static final int common_signin_btn_text_light = 2130837597;
    public static final int common_signin_btn_text_normal_dark = 2130837598;
    public static final int common_signin_btn_text_normal_light = 2130837599;
    public static final int common_signin_btn_text_pressed_dark = 2130837600;
    public static final int common_signin_btn_text_pressed_light = 2130837601;
    /**
     * 2130837602 is skipped here, so this value is two above the last sign-in button field,
     * 2130837601.
     */
    public static final int fab_background = 2130837603;
    public static final int levelup_button_neutral_material = 2130837604;
    /**
     * This field and every credit card name below it except levelup_credit_card_generic are blank
     * finals; the static block gives them 2130837605 to 2130837616 in declaration order, stepping
     * over 2130837610, which the generic field holds inline.
     */
    public static final int levelup_credit_card_amex;
    public static final int levelup_credit_card_amex_gray;
    public static final int levelup_credit_card_blank;
    public static final int levelup_credit_card_discover;
    public static final int levelup_credit_card_discover_gray;
    /**
     * The only credit card field set inline; its value lies inside the range the static block
     * fills, so a value chosen for a new card name has to be checked against both places to avoid
     * a clash.
     */
    public static final int levelup_credit_card_generic = 2130837610;
    public static final int levelup_credit_card_mastercard;
    public static final int levelup_credit_card_mastercard_gray;
    public static final int levelup_credit_card_sprint;
    public static final int levelup_credit_card_sprint_gray;
    public static final int levelup_credit_card_visa;
    public static final int levelup_credit_card_visa_gray;
    /**
     * Resumes inline values right after levelup_credit_card_visa_gray, which the static block sets
     * to 2130837616.
     */
    public static final int levelup_debit_benefit_one = 2130837617;
    public static final int levelup_debit_benefit_three = 2130837618;
    public static final int levelup_debit_benefit_two = 2130837619;
    public static final int levelup_divider = 2130837620;
    public static final int levelup_drawer_shadow = 2130837621;
    public static final int levelup_drawer_shadow_inverse = 2130837622;
    public static final int levelup_gift_card_order_header = 2130837623;
    public static final int levelup_gift_card_success_header = 2130837624;
    public static final int levelup_ic_arrow_forward_white = 2130837625;
    public static final int levelup_ic_btn_backspace = 2130837626;
    public static final int levelup_ic_btn_lock_indicator = 2130837627;
    public static final int levelup_ic_btn_scan_card = 2130837628;
    public static final int levelup_ic_cc_add_lock = 2130837629;
    public static final int levelup_ic_delivery_address = 2130837630;
    public static final int levelup_ic_drawer = 2130837631;
    public static final int levelup_ic_drawer_inverse = 2130837632;
    public static final int levelup_ic_email = 2130837633;
    public static final int levelup_ic_email_highlighted = 2130837634;
    public static final int levelup_ic_facebook = 2130837635;
    public static final int levelup_ic_facebook_highlighted = 2130837636;
    public static final int levelup_ic_foodler = 2130837637;
    public static final int levelup_ic_foodler_highlighted = 2130837638;
    public static final int levelup_ic_launcher = 2130837639;
    public static final int levelup_ic_levelup = 2130837640;
    public static final int levelup_ic_list_email = 2130837641;
    public static final int levelup_ic_list_facebook = 2130837642;
    public static final int levelup_ic_list_foodler = 2130837643;
    public static final int levelup_ic_list_opentable = 2130837644;
    public static final int levelup_ic_list_twitter = 2130837645;
    public static final int levelup_ic_list_web = 2130837646;
    public static final int levelup_ic_list_yelp = 2130837647;
    public static final int levelup_ic_login_alert = 2130837648;
    public static final int levelup_ic_menu_map = 2130837649;
    public static final int levelup_ic_menu_menu = 2130837650;
    public static final int levelup_ic_menu_pay = 2130837651;
    public static final int levelup_ic_menu_places = 2130837652;
    public static final int levelup_ic_menu_rewards = 2130837653;
    public static final int levelup_ic_menu_scan = 2130837654;
    public static final int levelup_ic_menu_search = 2130837655;
    public static final int levelup_ic_menu_settings = 2130837656;
    public static final int levelup_ic_opentable = 2130837657;
    public static final int levelup_ic_opentable_highlighted = 2130837658;
    public static final int levelup_ic_order_ahead_more = 2130837659;
    public static final int levelup_ic_receipt_charge_later = 2130837660;
    public static final int levelup_ic_receipt_credit = 2130837661;
    public static final int levelup_ic_receipt_earned_credit = 2130837662;
    public static final int levelup_ic_receipt_totalspent = 2130837663;
    /**
     * 2130837664 is skipped, so this value is two above levelup_ic_receipt_totalspent.
     */
    public static final int levelup_ic_twitter = 2130837665;
    public static final int levelup_ic_twitter_highlighted = 2130837666;
    public static final int levelup_ic_web = 2130837667;
    public static final int levelup_ic_web_highlighted = 2130837668;
    public static final int levelup_ic_yelp = 2130837669;
    public static final int levelup_ic_yelp_highlighted = 2130837670;
    public static final int levelup_img_slider_bubble = 2130837671;
    /**
     * 2130837672 is skipped, leaving this value two above levelup_img_slider_bubble.
     */
    public static final int levelup_lock_indicator_btn = 2130837673;
    public static final int levelup_lock_indicator_btn_bg = 2130837674;
    public static final int levelup_lock_indicator_btn_selected = 2130837675;
    public static final int levelup_lock_indicator_btn_unselected = 2130837676;
    public static final int levelup_order_ahead_error_icon = 2130837677;
    public static final int levelup_order_ahead_quantity_add = 2130837678;
    public static final int levelup_order_ahead_quantity_remove = 2130837679;
    /**
     * The seven payment_method fields from here down are blank finals that the static block sets
     * to 2130837680 through 2130837686 in declaration order, directly after
     * levelup_order_ahead_quantity_remove at 2130837679.
     */
    public static final int levelup_payment_method_american_express;
    public static final int levelup_payment_method_apple_pay;
    public static final int levelup_payment_method_discover;
    public static final int levelup_payment_method_mastercard;
    public static final int levelup_payment_method_none;
    public static final int levelup_payment_method_sprint;
    public static final int levelup_payment_method_visa;
    /**
     * Its inline value, 2130837687, continues from the last value the static block assigns,
     * 2130837686, so inline and block-assigned fields share one numbering.
     */
    public static final int levelup_payment_type_none = 2130837687;
    public static final int levelup_powered_logo = 2130837688;
    public static final int levelup_progress_bar = 2130837689;
    public static final int levelup_refunded_mark = 2130837690;
    /**
     * Set to 2130837691 in the static block; the nine fields for 10 through 90 then run inline
     * from 2130837692 to 2130837700, so the field whose name ends in n holds 2130837691 plus n
     * divided by ten, for example 2130837696 for 50.
     */
    public static final int levelup_rewards_progress_image_0;
    public static final int levelup_rewards_progress_image_10 = 2130837692;
    public static final int levelup_rewards_progress_image_20 = 2130837693;
    public static final int levelup_rewards_progress_image_30 = 2130837694;
    public static final int levelup_rewards_progress_image_40 = 2130837695;
    public static final int levelup_rewards_progress_image_50 = 2130837696;
    public static final int levelup_rewards_progress_image_60 = 2130837697;
    public static final int levelup_rewards_progress_image_70 = 2130837698;
    public static final int levelup_rewards_progress_image_80 = 2130837699;
    public static final int levelup_rewards_progress_image_90 = 2130837700;
    public static final int levelup_rewards_star = 2130837701;
    public static final int levelup_rewards_status_step_background = 2130837702;
    /**
     * Blank final set to 2130837703 in the static block, the value between the inline 2130837702
     * above and 2130837704 below.
     */
    public static final int levelup_rewards_status_step_background_highlighted;
    public static final int levelup_rewards_visits_0 = 2130837704;
    public static final int levelup_rewards_visits_1 = 2130837705;
    /**
     * The visits fields are numbered in the string order of their suffixes, not numeric order: _10
     * holds 2130837706 right after _1 at 2130837705, and _2 holds 2130837707, so the field for a
     * visit count can't be found by adding the count to the _0 value, except for counts 0 and 1.
     */
    public static final int levelup_rewards_visits_10 = 2130837706;
    public static final int levelup_rewards_visits_2 = 2130837707;
    public static final int levelup_rewards_visits_3 = 2130837708;
    public static final int levelup_rewards_visits_4 = 2130837709;
    public static final int levelup_rewards_visits_5 = 2130837710;
    public static final int levelup_rewards_visits_6 = 2130837711;
    public static final int levelup_rewards_visits_7 = 2130837712;
    public static final int levelup_rewards_visits_8 = 2130837713;
    public static final int levelup_rewards_visits_9 = 2130837714;
    public static final int levelup_rewards_wipe_image_background = 2130837715;
    public static final int levelup_rewards_wipe_image_foreground = 2130837716;
    public static final int levelup_scan_viewfinder = 2130837717;
    public static final int levelup_select_payment_preference_option_button_background = 2130837718;
    public static final int levelup_select_payment_sprint = 2130837719;
    public static final int levelup_select_payment_sprint_bonus = 2130837720;
    public static final int levelup_sprint_billing_logo = 2130837721;
    public static final int levelup_tip_selector_seekbar_background = 2130837722;
    public static final int levelup_tip_selector_seekbar_thumb = 2130837723;
    /**
     * Blank final set to 2130837724 in the static block; 2130837725 belongs to no field, and the
     * next value used, 2130837726, is on powered_by_google_dark.
     */
    public static final int levelup_web_image_view_placeholder;
    /**
     * This field holds 2130837733, above the values 2130837726 to 2130837731 of the fields
     * declared after it, so declaration order and value order differ here and 2130837732 belongs
     * to no field.
     */
    public static final int notification_template_icon_bg = 2130837733;
    public static final int powered_by_google_dark = 2130837726;
    public static final int powered_by_google_light = 2130837727;
    public static final int rating_bar = 2130837728;
    public static final int ratingbar_full_empty = 2130837729;
    public static final int ratingbar_full_filled = 2130837730;
    public static final int snackbar_background = 2130837731;

    static {
        // Runs once during class initialisation, before any code outside the class can read these
        // fields; each blank final declared above must be assigned exactly once on every path
        // through this block, or the class fails to compile.
        abc_ic_clear_mtrl_alpha = 2130837524;
        // Each statement here assigns a literal, so their order has no effect on the result;
        // moving a field between inline and block initialisation keeps its value but changes
        // whether it is a compile-time constant.
        levelup_credit_card_amex = 2130837605;
        levelup_credit_card_amex_gray = 2130837606;
        levelup_credit_card_blank = 2130837607;
        levelup_credit_card_discover = 2130837608;
        levelup_credit_card_discover_gray = 2130837609;
        levelup_credit_card_mastercard = 2130837611;
        levelup_credit_card_mastercard_gray = 2130837612;
        levelup_credit_card_sprint = 2130837613;
        levelup_credit_card_sprint_gray = 2130837614;
        levelup_credit_card_visa = 2130837615;
        levelup_credit_card_visa_gray = 2130837616;
        levelup_payment_method_american_express = 2130837680;
        levelup_payment_method_apple_pay = 2130837681;
        levelup_payment_method_discover = 2130837682;
        levelup_payment_method_mastercard = 2130837683;
        levelup_payment_method_none = 2130837684;
        levelup_payment_method_sprint = 2130837685;
        levelup_payment_method_visa = 2130837686;
        // These last three assignments each fill a single slot between inline values: 2130837691,
        // 2130837703 and 2130837724.
        levelup_rewards_progress_image_0 = 2130837691;
        levelup_rewards_status_step_background_highlighted = 2130837703;
        levelup_web_image_view_placeholder = 2130837724;
    }
}
