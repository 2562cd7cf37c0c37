/*
 * Maps drawable names to int resource IDs held as public static final fields, which other code
 * reads by name; there are no methods and no instances. Every value lies between 0x7f020000 and
 * 0x7f0200e5, and no two fields share a value. All but one field are constant variables with their
 * value written in place. levelup_ic_stat_notify is declared without a value and set by the static
 * block at the end, which limits how other code can use it.
 */
package com.meldelia.levelup.push;

/**
 * Drawable resource IDs.
 */
public final class DrawableIds {

    /**
     * The abc_ entries run without gaps from 0x7f020000 to 0x7f02003a in name order, one step per
     * line. Within this run the low byte equals the entry's zero-based position, e.g.
     * abc_btn_check_material is at position 2 and holds 0x7f020002.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
    public static final int abc_btn_borderless_material = 0x7f020001;
    public static final int abc_btn_check_material = 0x7f020002;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020003;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020004;
    public static final int abc_btn_default_mtrl_shape = 0x7f020005;
    public static final int abc_btn_radio_material = 0x7f020006;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020007;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020008;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f020009;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f02000a;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000c;
    public static final int abc_cab_background_internal_bg = 0x7f02000d;
    public static final int abc_cab_background_top_material = 0x7f02000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000f;
    public static final int abc_dialog_material_background_dark = 0x7f020010;
    public static final int abc_dialog_material_background_light = 0x7f020011;
    public static final int abc_edit_text_material = 0x7f020012;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020013;
    public static final int abc_ic_clear_mtrl_alpha = 0x7f020014;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020015;
    public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020016;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020017;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020018;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f020019;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001a;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001b;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001c;
    public static final int abc_ic_search_api_mtrl_alpha = 0x7f02001d;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001e;
    public static final int abc_item_background_holo_dark = 0x7f02001f;
    public static final int abc_item_background_holo_light = 0x7f020020;
    public static final int abc_list_divider_mtrl_alpha = 0x7f020021;
    public static final int abc_list_focused_holo = 0x7f020022;
    public static final int abc_list_longpressed_holo = 0x7f020023;
    public static final int abc_list_pressed_holo_dark = 0x7f020024;
    public static final int abc_list_pressed_holo_light = 0x7f020025;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f020026;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f020027;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f020028;
    public static final int abc_list_selector_disabled_holo_light = 0x7f020029;
    public static final int abc_list_selector_holo_dark = 0x7f02002a;
    public static final int abc_list_selector_holo_light = 0x7f02002b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02002c;
    public static final int abc_popup_background_mtrl_mult = 0x7f02002d;
    public static final int abc_ratingbar_full_material = 0x7f02002e;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f02002f;
    public static final int abc_spinner_textfield_background_material = 0x7f020030;
    public static final int abc_switch_thumb_material = 0x7f020031;
    public static final int abc_switch_track_mtrl_alpha = 0x7f020032;
    public static final int abc_tab_indicator_material = 0x7f020033;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f020034;
    public static final int abc_text_cursor_mtrl_alpha = 0x7f020035;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f020036;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f020037;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020038;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020039;
    public static final int abc_textfield_search_material = 0x7f02003a;
    /**
     * The values jump from 0x7f02003a to 0x7f020040 here, and no field holds 0x7f02003b to
     * 0x7f02003f. Code that steps from one ID to the next by adding one would cross such gaps into
     * values this class does not define.
     */
    public static final int btn_rating_star_off_focused = 0x7f020040;
    public static final int btn_rating_star_off_normal = 0x7f020041;
    public static final int btn_rating_star_off_pressed = 0x7f020042;
    public static final int btn_rating_star_on_focused = 0x7f020043;
    public static final int btn_rating_star_on_normal = 0x7f020044;
    public static final int btn_rating_star_on_pressed = 0x7f020045;
    /**
     * No field holds 0x7f020046 or 0x7f020047, so the common_ entries start at 0x7f020048. They
     * then climb by one per line, without gaps, up to 0x7f020061.
     */
    public static final int common_full_open_on_phone = 0x7f020048;
    public static final int common_ic_googleplayservices = 0x7f020049;
    public static final int common_signin_btn_icon_dark = 0x7f02004a;
    public static final int common_signin_btn_icon_disabled_dark = 0x7f02004b;
    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02004c;
    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02004d;
    public static final int common_signin_btn_icon_disabled_light = 0x7f02004e;
    public static final int common_signin_btn_icon_focus_dark = 0x7f02004f;
    public static final int common_signin_btn_icon_focus_light = 0x7f020050;
    public static final int common_signin_btn_icon_light = 0x7f020051;
    public static final int common_signin_btn_icon_normal_dark = 0x7f020052;
    public static final int common_signin_btn_icon_normal_light = 0x7f020053;
    public static final int common_signin_btn_icon_pressed_dark = 0x7f020054;
    public static final int common_signin_btn_icon_pressed_light = 0x7f020055;
    public static final int common_signin_btn_text_dark = 0x7f020056;
    public static final int common_signin_btn_text_disabled_dark = 0x7f020057;
    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020058;
    public static final int common_signin_btn_text_disabled_focus_light = 0x7f020059;
    public static final int common_signin_btn_text_disabled_light = 0x7f02005a;
    public static final int common_signin_btn_text_focus_dark = 0x7f02005b;
    public static final int common_signin_btn_text_focus_light = 0x7f02005c;
    public static final int common_signin_btn_text_light = 0x7f02005d;
    public static final int common_signin_btn_text_normal_dark = 0x7f02005e;
    public static final int common_signin_btn_text_normal_light = 0x7f02005f;
    public static final int common_signin_btn_text_pressed_dark = 0x7f020060;
    public static final int common_signin_btn_text_pressed_light = 0x7f020061;
    /**
     * No field holds 0x7f020062, so fab_background is 0x7f020063. From here the values climb by
     * one per line through levelup_img_slider_bubble, and the count includes the slot taken by
     * levelup_ic_stat_notify.
     */
    public static final int fab_background = 0x7f020063;
    public static final int levelup_button_neutral_material = 0x7f020064;
    /**
     * Each card brand that has a gray form sits directly before it, so the gray ID is one above
     * the plain ID, e.g. levelup_credit_card_amex is 0x7f020065 and its gray form is 0x7f020066.
     * levelup_credit_card_blank and levelup_credit_card_generic have no gray partner.
     */
    public static final int levelup_credit_card_amex = 0x7f020065;
    public static final int levelup_credit_card_amex_gray = 0x7f020066;
    public static final int levelup_credit_card_blank = 0x7f020067;
    public static final int levelup_credit_card_discover = 0x7f020068;
    public static final int levelup_credit_card_discover_gray = 0x7f020069;
    public static final int levelup_credit_card_generic = 0x7f02006a;
    public static final int levelup_credit_card_mastercard = 0x7f02006b;
    public static final int levelup_credit_card_mastercard_gray = 0x7f02006c;
    public static final int levelup_credit_card_sprint = 0x7f02006d;
    public static final int levelup_credit_card_sprint_gray = 0x7f02006e;
    public static final int levelup_credit_card_visa = 0x7f02006f;
    public static final int levelup_credit_card_visa_gray = 0x7f020070;
    /**
     * Entries follow name order, not numeric meaning, so levelup_debit_benefit_three (0x7f020072)
     * comes before levelup_debit_benefit_two (0x7f020073).
     */
    public static final int levelup_debit_benefit_one = 0x7f020071;
    public static final int levelup_debit_benefit_three = 0x7f020072;
    public static final int levelup_debit_benefit_two = 0x7f020073;
    public static final int levelup_divider = 0x7f020074;
    public static final int levelup_drawer_shadow = 0x7f020075;
    public static final int levelup_drawer_shadow_inverse = 0x7f020076;
    public static final int levelup_gift_card_order_header = 0x7f020077;
    public static final int levelup_gift_card_success_header = 0x7f020078;
    public static final int levelup_ic_arrow_forward_white = 0x7f020079;
    public static final int levelup_ic_btn_backspace = 0x7f02007a;
    public static final int levelup_ic_btn_lock_indicator = 0x7f02007b;
    public static final int levelup_ic_btn_scan_card = 0x7f02007c;
    public static final int levelup_ic_cc_add_lock = 0x7f02007d;
    public static final int levelup_ic_delivery_address = 0x7f02007e;
    public static final int levelup_ic_drawer = 0x7f02007f;
    public static final int levelup_ic_drawer_inverse = 0x7f020080;
    /**
     * Each icon with a _highlighted form is followed by it at one value higher, e.g.
     * levelup_ic_email is 0x7f020081 and levelup_ic_email_highlighted is 0x7f020082. The same
     * holds for the facebook, foodler, opentable, twitter, web and yelp pairs.
     */
    public static final int levelup_ic_email = 0x7f020081;
    public static final int levelup_ic_email_highlighted = 0x7f020082;
    public static final int levelup_ic_facebook = 0x7f020083;
    public static final int levelup_ic_facebook_highlighted = 0x7f020084;
    public static final int levelup_ic_foodler = 0x7f020085;
    public static final int levelup_ic_foodler_highlighted = 0x7f020086;
    public static final int levelup_ic_launcher = 0x7f020087;
    public static final int levelup_ic_levelup = 0x7f020088;
    public static final int levelup_ic_list_email = 0x7f020089;
    public static final int levelup_ic_list_facebook = 0x7f02008a;
    public static final int levelup_ic_list_foodler = 0x7f02008b;
    public static final int levelup_ic_list_opentable = 0x7f02008c;
    public static final int levelup_ic_list_twitter = 0x7f02008d;
    public static final int levelup_ic_list_web = 0x7f02008e;
    public static final int levelup_ic_list_yelp = 0x7f02008f;
    public static final int levelup_ic_login_alert = 0x7f020090;
    public static final int levelup_ic_menu_map = 0x7f020091;
    public static final int levelup_ic_menu_menu = 0x7f020092;
    public static final int levelup_ic_menu_pay = 0x7f020093;
    public static final int levelup_ic_menu_places = 0x7f020094;
    public static final int levelup_ic_menu_rewards = 0x7f020095;
    public static final int levelup_ic_menu_scan = 0x7f020096;
    public static final int levelup_ic_menu_search = 0x7f020097;
    public static final int levelup_ic_menu_settings = 0x7f020098;
    public static final int levelup_ic_opentable = 0x7f020099;
    public static final int levelup_ic_opentable_highlighted = 0x7f02009a;
    public static final int levelup_ic_order_ahead_more = 0x7f02009b;
    public static final int levelup_ic_receipt_charge_later = 0x7f02009c;
    public static final int levelup_ic_receipt_credit = 0x7f02009d;
    public static final int levelup_ic_receipt_earned_credit = 0x7f02009e;
    public static final int levelup_ic_receipt_totalspent = 0x7f02009f;
    /**
     * This field has no initializer, so it is a blank final rather than a constant variable. Other
     * classes read it from the field at run time instead of copying its value into their own code.
     * It cannot serve as a switch case label, and the first read of it from outside triggers
     * initialization of DrawableIds, which runs the static block. Reads of the other fields do not
     * trigger that initialization.
     */
    public static final int levelup_ic_stat_notify;
    public static final int levelup_ic_twitter = 0x7f0200a1;
    public static final int levelup_ic_twitter_highlighted = 0x7f0200a2;
    public static final int levelup_ic_web = 0x7f0200a3;
    public static final int levelup_ic_web_highlighted = 0x7f0200a4;
    public static final int levelup_ic_yelp = 0x7f0200a5;
    public static final int levelup_ic_yelp_highlighted = 0x7f0200a6;
    public static final int levelup_img_slider_bubble = 0x7f0200a7;
    /**
     * No field holds 0x7f0200a8, so levelup_lock_indicator_btn is 0x7f0200a9, two above
     * levelup_img_slider_bubble.
     */
    public static final int levelup_lock_indicator_btn = 0x7f0200a9;
    public static final int levelup_lock_indicator_btn_bg = 0x7f0200aa;
    public static final int levelup_lock_indicator_btn_selected = 0x7f0200ab;
    public static final int levelup_lock_indicator_btn_unselected = 0x7f0200ac;
    public static final int levelup_order_ahead_error_icon = 0x7f0200ad;
    /**
     * The add and remove quantity drawables sit next to each other, at 0x7f0200ae and 0x7f0200af,
     * between the error icon and the payment method entries.
     */
    public static final int levelup_order_ahead_quantity_add = 0x7f0200ae;
    public static final int levelup_order_ahead_quantity_remove = 0x7f0200af;
    /**
     * The levelup_payment_method_ entries take seven consecutive values, from 0x7f0200b0 for
     * american_express to 0x7f0200b6 for visa. levelup_payment_type_none follows at 0x7f0200b7 and
     * is a separate field from levelup_payment_method_none at 0x7f0200b4.
     */
    public static final int levelup_payment_method_american_express = 0x7f0200b0;
    public static final int levelup_payment_method_apple_pay = 0x7f0200b1;
    public static final int levelup_payment_method_discover = 0x7f0200b2;
    public static final int levelup_payment_method_mastercard = 0x7f0200b3;
    public static final int levelup_payment_method_none = 0x7f0200b4;
    public static final int levelup_payment_method_sprint = 0x7f0200b5;
    public static final int levelup_payment_method_visa = 0x7f0200b6;
    public static final int levelup_payment_type_none = 0x7f0200b7;
    public static final int levelup_powered_logo = 0x7f0200b8;
    public static final int levelup_progress_bar = 0x7f0200b9;
    public static final int levelup_refunded_mark = 0x7f0200ba;
    /**
     * The progress images step by ten in name and by one in value. The ID for progress p, a
     * multiple of 10 from 0 to 90, is 0x7f0200bb + p/10. For p = 50 that gives 0x7f0200c0, which
     * matches levelup_rewards_progress_image_50.
     */
    public static final int levelup_rewards_progress_image_0 = 0x7f0200bb;
    public static final int levelup_rewards_progress_image_10 = 0x7f0200bc;
    public static final int levelup_rewards_progress_image_20 = 0x7f0200bd;
    public static final int levelup_rewards_progress_image_30 = 0x7f0200be;
    public static final int levelup_rewards_progress_image_40 = 0x7f0200bf;
    public static final int levelup_rewards_progress_image_50 = 0x7f0200c0;
    public static final int levelup_rewards_progress_image_60 = 0x7f0200c1;
    public static final int levelup_rewards_progress_image_70 = 0x7f0200c2;
    public static final int levelup_rewards_progress_image_80 = 0x7f0200c3;
    public static final int levelup_rewards_progress_image_90 = 0x7f0200c4;
    public static final int levelup_rewards_star = 0x7f0200c5;
    public static final int levelup_rewards_status_step_background = 0x7f0200c6;
    public static final int levelup_rewards_status_step_background_highlighted = 0x7f0200c7;
    /**
     * Unlike the progress images, the visits entries follow string order, so visits_10
     * (0x7f0200ca) sits between visits_1 and visits_2. Adding n to visits_0 (0x7f0200c8) gives the
     * right field only for n of 0 or 1. For n from 2 to 9 the ID is 0x7f0200c9 + n, e.g. n = 2
     * gives 0x7f0200cb, while 0x7f0200c8 + 2 lands on visits_10.
     */
    public static final int levelup_rewards_visits_0 = 0x7f0200c8;
    public static final int levelup_rewards_visits_1 = 0x7f0200c9;
    public static final int levelup_rewards_visits_10 = 0x7f0200ca;
    public static final int levelup_rewards_visits_2 = 0x7f0200cb;
    public static final int levelup_rewards_visits_3 = 0x7f0200cc;
    public static final int levelup_rewards_visits_4 = 0x7f0200cd;
    public static final int levelup_rewards_visits_5 = 0x7f0200ce;
    public static final int levelup_rewards_visits_6 = 0x7f0200cf;
    public static final int levelup_rewards_visits_7 = 0x7f0200d0;
    public static final int levelup_rewards_visits_8 = 0x7f0200d1;
    public static final int levelup_rewards_visits_9 = 0x7f0200d2;
    public static final int levelup_rewards_wipe_image_background = 0x7f0200d3;
    public static final int levelup_rewards_wipe_image_foreground = 0x7f0200d4;
    public static final int levelup_scan_viewfinder = 0x7f0200d5;
    /**
     * Names in this block are long, but each is still a single int field with its own value.
     * Neither the length of a name nor a shared prefix groups the values in any way beyond their
     * position in the sequence.
     */
    public static final int levelup_select_payment_preference_option_button_background = 0x7f0200d6;
    public static final int levelup_select_payment_sprint = 0x7f0200d7;
    public static final int levelup_select_payment_sprint_bonus = 0x7f0200d8;
    public static final int levelup_sprint_billing_logo = 0x7f0200d9;
    public static final int levelup_tip_selector_seekbar_background = 0x7f0200da;
    public static final int levelup_tip_selector_seekbar_thumb = 0x7f0200db;
    public static final int levelup_web_image_view_placeholder = 0x7f0200dc;
    /**
     * This entry breaks the ascending pattern: at 0x7f0200e5 it is larger than every value
     * declared after it. No field holds 0x7f0200dd or 0x7f0200e4, so code cannot assume that
     * declaration order and value order match.
     */
    public static final int notification_template_icon_bg = 0x7f0200e5;
    public static final int powered_by_google_dark = 0x7f0200de;
    public static final int powered_by_google_light = 0x7f0200df;
    public static final int rating_bar = 0x7f0200e0;
    public static final int ratingbar_full_empty = 0x7f0200e1;
    public static final int ratingbar_full_filled = 0x7f0200e2;
    /**
     * snackbar_background is the last field declared, at 0x7f0200e3. The largest value in the
     * class is still notification_template_icon_bg's 0x7f0200e5.
     */
    public static final int snackbar_background = 0x7f0200e3;

    // Assigned at class initialization rather than as a compile-time constant.
    static {
        // A blank static final must be definitely assigned exactly once in a static initializer.
        // Removing this assignment, or adding a second one, makes the class fail to compile. The
        // value 0x7f0200a0 fills the slot between levelup_ic_receipt_totalspent (0x7f02009f) and
        // levelup_ic_twitter (0x7f0200a1).
        levelup_ic_stat_notify = 0x7f0200a0;
    }
}
