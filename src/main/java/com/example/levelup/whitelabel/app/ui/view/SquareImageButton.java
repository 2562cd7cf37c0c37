package com.example.levelup.whitelabel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Simple {@link android.widget.ImageButton} that maintains a 1:1 aspect ratio based on the
 * measured width.
 */
public class SquareImageButton extends ImageButton {

    /**
     * @see {@link ImageButton#ImageButton(android.content.Context)}.
     */
    public SquareImageButton(final Context context) {
        super(context);
    }

    /**
     * @see {@link ImageButton#ImageButton(android.content.Context, android.util.AttributeSet)}.
     */
    public SquareImageButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see {@link ImageButton#ImageButton(android.content.Context, android.util.AttributeSet, int)}.
     */
    public SquareImageButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the measured width, so a 120 px wide button ends up 120 px tall.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
