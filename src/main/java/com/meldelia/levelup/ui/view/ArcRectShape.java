package com.meldelia.levelup.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

/**
 * A shape that draws a wedge of the oval inscribed in its {@link RectShape} bounds.
 */
final class ArcRectShape extends RectShape {

    /**
     * The angle at which to start the arc, in degrees.
     */
    float startAngle = 0.0f;

    /**
     * The angle through which to sweep the arc, in degrees.
     */
    float sweepAngle = 0.0f;

    /**
     * Default constructor.
     */
    public ArcRectShape() {
    }

    /**
     * Draw a circular section of a square into the desired Canvas and Paint.
     *
     * @param canvas The Canvas on which to draw the arc section.
     * @param paint The active Paint.
     */
    @Override
    public final void draw(final Canvas canvas, final Paint paint) {
        // The wedge is drawn in the shape's current bounds, which are set by resize before
        // drawing.
        final RectF rect = rect();
        /*
         * We only want to show the wedge itself, so explicitly request useCenter = true, which forms
         * a wedge, rather than just an arc.
         */
        final boolean useCenter = true;

        // Angles are in degrees, measured clockwise from the 3 o'clock position, as Canvas.drawArc
        // defines them.
        canvas.drawArc(rect, startAngle, sweepAngle, useCenter, paint);
    }
}
