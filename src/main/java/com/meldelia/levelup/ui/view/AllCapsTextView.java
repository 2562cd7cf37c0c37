package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.widget.TextView;

/**
 * A TextView that reads the textAllCaps attribute from its default style and applies it.
 */
public final class AllCapsTextView extends TextView {
    /** Whether the platform is below API 14. */
    private static final boolean IS_BELOW_API_14 =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    /** We only want to calculate this once, since it never changes at run time. */
    private static final boolean IS_API_9_OR_LATER =
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD);

    /**
     * Attribute array for finding the android:textAllCaps attribute on TextView.
     */
    private static final int[] TEXT_VIEW_ALL_CAPS_ATTRS = new int[] {
            android.R.attr.textAllCaps, };

    /**
     * Whether or not we should make this text view all caps.
     */
    private final boolean mAllCaps;

    /**
     * Construct a new {@link AllCapsTextView} given the supplied {@code context} and
     * {@code defStyle}.
     *
     * @param context The context with which to inflate this view.
     * @param defStyle The default attribute style.
     */
    public AllCapsTextView(final Context context, final int defStyle) {
        super(context, null, defStyle);

        // Reads textAllCaps from the given default style only, since no AttributeSet is passed;
        // XML attributes on the view are not consulted.
        final TypedArray attributes =
                context.obtainStyledAttributes(null, TEXT_VIEW_ALL_CAPS_ATTRS,
                        defStyle, 0);
        // If the style does not set textAllCaps, the default is all caps.
        mAllCaps = attributes.getBoolean(0, true);
        attributes.recycle();
        setAllCaps(mAllCaps);
    }
}
