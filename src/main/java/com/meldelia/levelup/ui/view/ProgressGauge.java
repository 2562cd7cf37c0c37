package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.Styleables;

/**
 * A circular progress gauge whose track spans an arbitrary angle instead of a complete circle,
 * with an optional dot that shows the progress percentage.
 */
public final class ProgressGauge extends View {
    /**
     * The starting angle in degrees. This comes from the {@code startAngle} attribute.
     */
    private final float startAngle;

    /**
     * How many degrees the track should sweep. This comes from the {@code sweepAngle} attribute.
     * A 360-degree sweep is a complete circle. 180 would be like a half-open semicircle. Default
     * is 360.
     */
    private final float sweepAngle;

    /**
     * The thickness of the progress bar. This comes from the {@code barThickness} attribute.
     */
    private final float barThickness;

    /**
     * The diameter of the dot drawable. This comes from the {@code dotThickness} attribute. It
     * also controls the font size for the text in the {@link #mDotDrawable}.
     */
    private final float dotThickness;

    /**
     * Used to draw the progress bar's unfilled portion.
     */
    private final Paint mUnfilledPaint;

    /**
     * Similar to the unfilled paint, except for the "progress." This is separate because it uses a
     * different color.
     */
    private final Paint mProgressPaint;

    /**
     * The dot drawn on the gauge. This is kept around so we can change its bounds.
     *
     * @see #dotThickness
     */
    private Drawable mDotDrawable;

    /**
     * The progress value, between 0 and 1.
     *
     * @see #setProgressDecimal(float)
     */
    private float mProgressDecimal;

    /**
     * Used to draw the progress percent over the {@link #mDotDrawable}.
     */
    private final Paint sTextPaint;

    /**
     * The bounds of the "circle."
     */
    private RectF mArcBounds;

    /**
     * The radius (in pixels) of the arc. This is calculated based on the thickness of the dot and
     * bar.
     */
    private float mArcRadius;

    /**
     * @param context the {@code Context} this is inflated in.
     */
    public ProgressGauge(final Context context) {
        // Both shorter constructors delegate here with a defStyle of 0, so no theme-level default
        // style is applied.
        this(context, null);
    }

    /**
     * @param context the {@code Context} this is inflated in.
     * @param attrs any custom XML attributes.
     */
    public ProgressGauge(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context the {@code Context} this is inflated in.
     * @param attrs any custom XML attributes.
     * @param defStyle pointer to the ProgressGauge XML style. You can also inherit your
     *            style from this one.
     */
    public ProgressGauge(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.STROKE);

        mUnfilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnfilledPaint.setStyle(Paint.Style.STROKE);

        // This is a placeholder only. The drawable is always replaced below by the XML value,
        // which may be null, and drawGauge then skips the dot.
        mDotDrawable = new GradientDrawable();

        sTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sTextPaint.setStyle(Paint.Style.FILL);
        sTextPaint.setTextAlign(Paint.Align.CENTER);

        final TypedArray typeArray = context.obtainStyledAttributes(attrs,
                Styleables.ProgressGauge, defStyle, 0);

        try {
            startAngle = typeArray.getFloat(Styleables.ProgressGauge_startAngle, 0.0f);
            // A sweepAngle of 360 by default makes a full ring. startAngle 0 means the top of the
            // circle, because drawGauge subtracts 90 from it.
            sweepAngle = typeArray.getFloat(Styleables.ProgressGauge_sweepAngle, 360.0f);

            float defaultBarThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    40.0f, getResources().getDisplayMetrics());
            barThickness = typeArray.getDimension(Styleables.ProgressGauge_barThickness,
                    defaultBarThickness);
            mProgressPaint.setStrokeWidth(barThickness);
            mUnfilledPaint.setStrokeWidth(barThickness);

            // The default dot thickness of 0 makes the dot and its text zero-sized, so the dot is
            // effectively hidden unless dotThickness is set.
            float defaultDotThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                    getResources().getDisplayMetrics());
            dotThickness = typeArray.getDimension(Styleables.ProgressGauge_dotThickness,
                    defaultDotThickness);

            final Drawable mDotDrawableXml = typeArray
                    .getDrawable(Styleables.ProgressGauge_dot);
            // A ColorDrawable does not have its own intrinsic shape, so it is
            // replaced by an oval ShapeDrawable of the same color.
            // When in edit mode, just use the drawable itself.
            if (mDotDrawableXml instanceof ColorDrawable && !isInEditMode()) {
                mDotDrawable = new ShapeDrawable(new OvalShape());
                ((ShapeDrawable) mDotDrawable).getPaint().setColor(
                        ((ColorDrawable) mDotDrawableXml).getColor());
            } else {
                mDotDrawable = mDotDrawableXml;
            }
            sTextPaint.setColor(typeArray.getColor(Styleables.ProgressGauge_textColor,
                    getResources().getColor(android.R.color.black)));
            mProgressPaint.setColor(typeArray.getColor(Styleables.ProgressGauge_progressColor,
                    getResources().getColor(android.R.color.black)));
            mUnfilledPaint.setColor(typeArray.getColor(Styleables.ProgressGauge_unfilledColor,
                    getResources().getColor(android.R.color.white)));
        } finally {
            // Recycling happens in finally. Every final field is assigned inside the try, so the
            // constructor fails outright if reading any attribute throws.
            typeArray.recycle();
        }
    }

    /**
     * @param newProgress a number representing progress from 0 to 1. If not in that range, this
     *            method may behave erratically.
     */
    public final void setProgressDecimal(final float newProgress) {
        // No clamping is done. Values outside 0 to 1 overshoot or reverse the arcs and the
        // displayed percentage.
        mProgressDecimal = newProgress;
        invalidate();
    }

    /**
     * @return this gauge's {@link com.meldelia.levelup.ui.view.ProgressGauge#mProgressDecimal}.
     */
    public final float getProgressDecimal() {
        return mProgressDecimal;
    }

    /**
     * Draws a ProgressGauge on the drawing canvas passed.
     *
     * @param canvas the canvas to draw on.
     * @param thecircleProgress the progress, from 0 to 1, along the gauge's sweep.
     */
    private void drawGauge(final Canvas canvas, final float thecircleProgress) {
        // Draws inside the largest centered square. For a 300 by 200 view, the square is 200 and
        // the offset is (50, 0).
        final int squareSize = Math.min(getWidth(), getHeight());

        final float offsetX = (getWidth() - squareSize) / 2f;
        final float offsetY = (getHeight() - squareSize) / 2f;

        // Center the square gauge in this view.
        canvas.translate(offsetX, offsetY);

        // With a progress of 0.25 and a sweep of 360, the extent is 90. The progress arc then runs
        // from -90 (the top) for 90 degrees, and the unfilled arc runs from 0 for 270 degrees.
        final float progressAngleExtent = thecircleProgress * sweepAngle;
        final float unfilledStartAngle = -90.0f + startAngle + progressAngleExtent;
        final float unfilledSweepAngle = sweepAngle - progressAngleExtent;
        // The unfilled part is drawn first and starts where progress ends, so the two arcs meet
        // without overlapping.
        canvas.drawArc(mArcBounds, unfilledStartAngle, unfilledSweepAngle, false, mUnfilledPaint);

        final float progressStartAngle = -90.0f + startAngle;
        canvas.drawArc(mArcBounds, progressStartAngle, progressAngleExtent, false, mProgressPaint);

        if (mDotDrawable != null) {
            final float offsetAngle = (-90.0f + startAngle + progressAngleExtent)
                    * (float) Math.PI / 180.0f;
            final float xOffset = mArcBounds.centerX() + mArcRadius * (float) Math.cos(offsetAngle);
            final float yOffset = mArcBounds.centerY() + mArcRadius * (float) Math.sin(offsetAngle);
            mDotDrawable.setBounds((int) (xOffset - dotThickness / 2.0f),
                    (int) (yOffset - dotThickness / 2.0f),
                    (int) (xOffset + dotThickness / 2.0f),
                    (int) (yOffset + dotThickness / 2.0f));
            mDotDrawable.draw(canvas);

            // Draw the percentage centered on the dot.
            sTextPaint.setTextSize(dotThickness / 2.0f * 0.8f);
            final Paint.FontMetrics fontMetrics = sTextPaint.getFontMetrics();
            final String textToPlace = FormatUtils.format("%.0f%%", thecircleProgress * 100);
            // Subtracting the averaged ascent and descent shifts the baseline so the text sits
            // roughly centered on the dot, not above it.
            canvas.drawText(textToPlace, xOffset, yOffset
                    - (fontMetrics.ascent + fontMetrics.descent)
                    * 0.8f / 2, sTextPaint);
        }
    }

    @Override
    protected final void onSizeChanged(final int width, final int height, final int oldw, final int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);

        final int size = Math.min(width, height);
        // The arc is inset by half the thicker of the bar and the dot, so neither the stroke nor
        // the dot is clipped at the edges.
        final float arcThickness = Math.max(barThickness / 2.0f, dotThickness / 2.0f);
        // For a size of 200, a bar of 40 and a dot of 0, the inset is 20, the radius is 80, and
        // the bounds run from 20 to 180. size/2 uses integer division, so odd sizes lose half a
        // pixel.
        mArcRadius = size / 2 - arcThickness;

        mArcBounds = new RectF(arcThickness, arcThickness, size - arcThickness, size - arcThickness);
    }

    @Override
    protected final void
    onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int minimumWidth = getPaddingLeft()
                + getPaddingRight() + getSuggestedMinimumWidth();
        // The measured size never falls below the padding plus the suggested minimum, regardless
        // of what the parent offers.
        int mMeasuredWidth = Math.max(MeasureSpec.getSize(widthMeasureSpec), minimumWidth);

        final int minimumHeight = getSuggestedMinimumHeight()
                + getPaddingBottom() + getPaddingTop();
        int mMeasuredHeight = Math.max(MeasureSpec.getSize(heightMeasureSpec),
                minimumHeight);

        // Forces a square whose side is the smaller dimension. This can exceed an AT_MOST limit
        // from the parent when the minimum is larger.
        final int desiredHeight = Math.min(mMeasuredWidth, mMeasuredHeight);

        mMeasuredWidth = desiredHeight;
        mMeasuredHeight = mMeasuredWidth;
        setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        // The layout editor always previews 20% progress.
        if (isInEditMode()) {
            drawGauge(canvas, 0.2f);
        } else {
            drawGauge(canvas, mProgressDecimal);
        }
    }
}
