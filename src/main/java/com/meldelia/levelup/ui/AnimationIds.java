package com.meldelia.levelup.ui;

/**
 * Resource IDs of view animations.
 */
public final class AnimationIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table.
     */
    public static final int levelup_payment_message_slide_down =
            R.anim.levelup_payment_message_slide_down;
    /**
     * Each name must exist in R.anim, so renaming an animation file breaks compilation here.
     */
    public static final int levelup_payment_message_slide_up =
            R.anim.levelup_payment_message_slide_up;
}
