package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meldelia.levelup.ui.StyleIds;
import com.meldelia.levelup.ui.Styleables;

/**
 * <p>
 * Extensible view widget composed of a {@link TextView} with a circular, "sweep" shape behind
 * it. To use, simply set one of its {@link #setCountdownValue(int) countdown values} and
 * increment its {@link #setAngle(int) angle} periodically.
 * </p>
 * 
 * <p>
 * To use, please include the following line in your
 * {@code <declare-styleable name="CountdownProgressView">}:
 * </p>
 * 
 * <pre class="prettyprint">&lt;declare-styleable name="CountdownProgressView">
    &lt;attr format="dimension|reference" name="sweepSize" />
    &lt;attr format="reference" name="sweepColor" />
&lt;/declare-styleable></pre>
 * 
 * <p>
 * To style, you should bind in a style like so:
 * </p>
 * 
 * <pre class="prettyprint">&lt;item name="levelup_countdown_progress_view_style">@style/my_countdown_progress_view_style&lt;/item>
 *
 ...
&lt;style name="my_countdown_progress_view_style">
    &lt;item name="sweepSize">@dimen/my_countdown_progress_view_sweep_size&lt;/item>
    &lt;item name="sweepColor">#969696&lt;/item>
&lt;/style></pre>
 * 
 * <p>
 * or in a layout attribute like so:
 * </p>
 * 
 * <pre class="prettyprint">
&lt;com.meldelia.levelup.ui.view.CountdownProgressView
    style="@android:style/TextAppearance.Large"
    android:layout_width="@dimen/my_countdown_progress_view_sweep_size"
    android:layout_height="@dimen/my_countdown_progress_view_sweep_size"
    android:layout_gravity="center"
    app:sweepSize="@dimen/my_countdown_progress_view_sweep_size"
    app:sweepColor="#969696" /></pre>
 * 
 * <p>
 * You can also inline your styles like so:
 * </p>
 * 
 * <pre class="prettyprint">
&lt;com.meldelia.levelup.ui.view.CountdownProgressView
    style="@android:style/TextAppearance.Large"
    android:layout_width="@dimen/my_countdown_progress_view_sweep_size"
    android:layout_height="@dimen/my_countdown_progress_view_sweep_size"
    android:layout_gravity="center"
    app:sweepSize="64dp"
    app:sweepColor="#969696" /></pre>
 */
public final class CountdownProgressView extends TextView {
    /**
     * The "sweep" shape, which represents an arc whose angle changes based on
     * {@link #setAngle(int)}.
     */
    private final ArcRectShape mArcShape = new ArcRectShape();

    /**
     * Used to draw the {@link CountdownProgressView#mArcShape} centered in the view.
     */
    private final Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reused bounds of this view's drawing area.
     */
    private final Rect mDrawingRect = new Rect();

    /**
     * Reused bounds of the arc, centered in this view.
     */
    private final Rect mGravityBounds = new Rect();

    /**
     * Size of the "sweep" arc. This comes from the {@code sweepSize} attribute.
     */
    private int mSweepSize;

    /**
     * Angle for this sweep. 0 = 270deg (i.e, directly at the top of the clock)
     * 
     * @see #setAngle(int)
     */
    private int mAngle;

    /**
     * Observer for this countdown; may be {@code null}.
     */
    public CountdownProgressObserver completionListener;

    /**
     * @param context the {@code Context} this is inflated in.
     * @param attrs any custom XML attributes.
     * @param defStyleAttr pointer to the CountdownProgressView XML style. You
     *            can also inherit your style from this one.
     */
    private void initialize(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        mSweepPaint.setStyle(Paint.Style.FILL);

        // Styled attributes are read only at run time. In the layout editor, fixed placeholder
        // values are used instead so the preview still shows a sample sweep.
        if (!isInEditMode()) {
            final TypedArray typeArray = context.obtainStyledAttributes(attrs,
                    Styleables.CountdownProgressView, defStyleAttr, 0);

            try {
                mSweepPaint.setColor(typeArray.getColor(
                        Styleables.CountdownProgressView_sweepColor, Color.GRAY));
                // Falls back to 64 pixels, not 64dp, when sweepSize is not set. The arc keeps this
                // size regardless of the view's own size.
                mSweepSize = typeArray.getDimensionPixelSize(
                        Styleables.CountdownProgressView_sweepSize, 64);

                // Set the arc shape bounds so that it draws appropriately
                // in the onDraw method.
                mArcShape.resize(mSweepSize, mSweepSize);
            } finally {
                // The TypedArray is recycled in finally so it is released even if reading an
                // attribute throws.
                typeArray.recycle();
            }
        } else {
            // Set the sweep a transparent grey color.
            mSweepPaint.setColor(Color.argb(127, 127, 127, 127));

            // First set the size of the sweep to be the default value
            mSweepSize = 64;
            // Set the arc shape bounds so that it draws appropriately
            // in the onDraw method.
            mArcShape.resize(mSweepSize, mSweepSize);

            // Set a default looking "sweep" angle.
            setAngle(225);

            // Gives the editor preview a sample number to draw over the placeholder sweep.
            setCountdownValue(5);
        }

        // Centers the countdown text so it lines up with the arc, which onDraw also centers.
        setGravity(Gravity.CENTER);
    }

    /**
     * @see android.widget.TextView#TextView(Context)
     */
    public CountdownProgressView(final Context context) {
        super(context);
        initialize(context, null, 0);
    }

    /**
     * @see android.widget.TextView#TextView(Context, AttributeSet)
     */
    public CountdownProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Passes the library's style attribute as defStyleAttr, so an app theme can supply
        // sweepSize and sweepColor without setting them on each view.
        initialize(context, attrs, StyleIds.levelup_countdown_progress_view_style);
    }

    /**
     * @see android.widget.TextView#TextView(Context, AttributeSet, int)
     */
    public CountdownProgressView(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    /**
     * Sets the "sweep" angle of the shape that is rendered behind the countdown.
     * 
     * @param angleDegrees the angle of the sweep where 360 would draw a complete circle and 0 would
     *            draw nothing.
     */
    public final void setAngle(final int angleDegrees) {
        // No range is enforced here. onDraw gives values of 360 and above a meaning of their own,
        // shrinking the arc from the top.
        mAngle = angleDegrees;

        // Invalidate ourselves, forcing a re-draw (which picks up the updated
        // value for the angle).
        invalidate();
    }

    /**
     * @param value sets the text displayed in the {@link TextView}.
     */
    public final void setCountdownValue(final int value) {
        // The number is shown as plain decimal text, with no formatting or padding.
        setText(String.valueOf(value));
    }

    /**
     * Ends the countdown once its animation has finished and the observer was told: the sweep is
     * cleared and the observer released, so it is told only once.
     */
    public final void finishAnimation() {
        completionListener = null;
        setAngle(0);
    }

    /**
     * Responsible for drawing this view's components.
     * 
     * @see android.view.View#onDraw(Canvas)
     * @param canvas The {@link Canvas} to draw on.
     */
    @Override
    protected final void onDraw(final Canvas canvas) {
        // Adjust the sweep bounds based on the the calculated start/sweep
        // angles.
        final int wrappedAngle = mAngle % 360;

        // If our angle is at least 360, shift the start of the sweep past the
        // already consumed portion and shrink its size by the same amount.
        if (mAngle >= 360) {
            // Set the arc's "start angle" to an already consumed portion of the
            // circle. This keeps the angle the same from the top of the circle.
            mArcShape.startAngle = (wrappedAngle + 270) % 360;

            // Subtract that same portion of our dimension from the angle.
            mArcShape.sweepAngle = 360 - wrappedAngle;
        } else {
            // Otherwise, draw how many degrees we actually have (from the top).

            // 270 is the top of the circle, ("12 O'Clock")
            mArcShape.startAngle = 270;
            // Below 360 the arc grows clockwise from the top. For example, 225 draws from 270
            // degrees sweeping 225. At exactly 360 the other branch draws a full circle starting
            // at the top.
            mArcShape.sweepAngle = wrappedAngle;
        }

        // Find the location of the shape so that it's centered in this view.
        // This is negative if the arc is larger than this View.
        getDrawingRect(mDrawingRect);
        // Centers a square of mSweepSize in the drawing rect. If the sweep is larger than the
        // view, the offsets go negative and the arc is clipped on all sides.
        Gravity.apply(Gravity.CENTER, mSweepSize, mSweepSize, mDrawingRect, mGravityBounds);
        // The translate is undone by restore, so the text drawn by super.onDraw is not shifted by
        // the arc's offset.
        canvas.save();
        canvas.translate(mGravityBounds.left, mGravityBounds.top);
        mArcShape.draw(canvas, mSweepPaint);
        canvas.restore();

        // Draw the contents of this view (the text) over the shape we just
        // rendered.
        super.onDraw(canvas);
    }
}
