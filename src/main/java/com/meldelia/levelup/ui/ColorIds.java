package com.meldelia.levelup.ui;

/**
 * Resource IDs of colors.
 */
public final class ColorIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table.
     */
    public static final int levelup_error_header_text_color =
            R.color.levelup_error_header_text_color;
    /**
     * Each line compiles only while R.color has that name, so renaming a color resource means
     * changing this file in step. The neutral and positive tip colors pair up.
     */
    public static final int levelup_keypad_tip_selector_text_neutral =
            R.color.levelup_keypad_tip_selector_text_neutral;
    public static final int levelup_keypad_tip_selector_text_positive =
            R.color.levelup_keypad_tip_selector_text_positive;
    public static final int levelup_payment_method_header_image_card_text_dark =
            R.color.levelup_payment_method_header_image_card_text_dark;
    public static final int levelup_payment_method_header_image_card_text_light =
            R.color.levelup_payment_method_header_image_card_text_light;
    public static final int levelup_primary_header_text_color =
            R.color.levelup_primary_header_text_color;
}
