package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * The seek bar of the support library, which tints its thumb and track like the rest of the app.
 */
public final class SupportSeekBar extends AppCompatSeekBar {

    /**
     * @param context the context the view is inflated in.
     * @param attrs the XML attributes.
     */
    public SupportSeekBar(final Context context, final AttributeSet attrs) {
        // Only the two-argument constructor exists, so the bar can be inflated from XML but not
        // built in code from a context alone.
        super(context, attrs);
    }
}
