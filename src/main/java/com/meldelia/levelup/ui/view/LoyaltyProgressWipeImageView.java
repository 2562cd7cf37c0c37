package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An extension of ImageView that allows "clipping" of the visible portions. This is helpful for
 * displaying reward progress incrementally (e.g. via an {@code ObjectAnimator} that invokes
 * {@link #setFillFromTop(float)}, etc.).
 */
public final class LoyaltyProgressWipeImageView extends ImageView {
    /**
     * The bounds for the clipping rectangle.
     */
    private final Rect clipBounds = new Rect();

    /**
     * Specifies the propertyName to be used for an {@code ObjectAnimator} used with this view.
     */
    public String propertyName = null;

    /**
     * @see ImageView#ImageView(Context)
     */
    public LoyaltyProgressWipeImageView(final Context context) {
        super(context);
        readPropertyName(null);
    }

    /**
     * @see ImageView#ImageView(Context, AttributeSet)
     */
    public LoyaltyProgressWipeImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readPropertyName(attrs);
    }

    /**
     * @see ImageView#ImageView(Context, AttributeSet, int)
     */
    public LoyaltyProgressWipeImageView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        readPropertyName(attrs);
    }

    /**
     * Reads the propertyName value from XML if available.
     *
     * @param attrs the attributes from XML.
     */
    private void readPropertyName(final AttributeSet attrs) {
        if (attrs != null) {
            // The propertyName is read from the android namespace. A view created in code, with
            // null attrs, leaves it null.
            propertyName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                    "propertyName");
        }
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        // The clip is applied before the image draws, so only the area inside clipBounds is
        // painted. Before any setFill call, clipBounds is empty and nothing shows.
        canvas.clipRect(clipBounds);
        super.onDraw(canvas);
    }

    /**
     * Sets the clipping rectangle so that the given fraction of the image, measured from the top,
     * is shown.
     *
     * @param dy fraction to show, between {@code 0} and {@code 1}.
     */
    public final void setFillFromTop(final float dy) {
        // getWidth and getHeight are 0 before layout, so calling this method before the view is
        // measured clips everything.
        final int width = getWidth();
        final int height = getHeight();
        clipBounds.set(0, 0, width, height - (int) (height * (1.0f - dy)));
        invalidate();
    }

    /**
     * Sets the clipping rectangle so that the given fraction of the image, measured from the
     * bottom, is shown. In this case, {@code 0} would mean everything is clipped.
     *
     * @param dy fraction to show, between {@code 0} and {@code 1}.
     */
    public final void setFillFromBottom(final float dy) {
        final int width = getWidth();
        final int height = getHeight();
        // With height 200 and dy 0.25, the top edge is 150, so only the bottom 50 pixels are
        // visible. A dy of 0 gives an empty rect.
        clipBounds.set(0, (int) (height * (1.0f - dy)), width, height);
        invalidate();
    }

    /**
     * Sets the clipping rectangle so that the given fraction of the image, measured from the left,
     * is shown.
     *
     * @param dx fraction to show, between {@code 0} and {@code 1}.
     */
    public final void setFillFromLeft(final float dx) {
        final int width = getWidth();
        final int height = getHeight();
        clipBounds.set(0, 0, width - (int) (width * (1.0f - dx)), height);
        invalidate();
    }

    /**
     * Sets the clipping rectangle so that the given fraction of the image, measured from the
     * right, is shown.
     *
     * @param dx fraction to show, between {@code 0} and {@code 1}.
     */
    public final void setFillFromRight(final float dx) {
        final int width = getWidth();
        final int height = getHeight();
        // With width 200 and dx 0.25, the left edge is 150.
        clipBounds.set((int) (width * (1.0f - dx)), 0, width, height);
        invalidate();
    }
}
