package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Extended {@link Button} that drops touch events received while its window is obscured.
 */
public final class SecureButton extends Button {

    /**
     * Reset whenever an obscured touch-down event is dropped; may be {@code null}.
     *
     * @see #onFilterTouchEventForSecurity(MotionEvent)
     * @see Resettable
     */
    public Resettable touchListener;

    public SecureButton(final Context context) {
        super(context);
    }

    public SecureButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SecureButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Drops touch events whose window is obscured (see
     * {@link MotionEvent#FLAG_WINDOW_IS_OBSCURED}).
     *
     * @see MotionEvent#FLAG_WINDOW_IS_OBSCURED
     * @see MotionEvent
     * @see android.view.View#onFilterTouchEventForSecurity(MotionEvent)
     * @param motionEvent the motion event to filter.
     * @return {@code false} if the window is obscured, otherwise the result of the default filter.
     */
    @Override
    public final boolean onFilterTouchEventForSecurity(final MotionEvent motionEvent) {
        // The framework sets this flag when another window covered this view during the touch.
        // Such events are dropped before any click handling runs.
        if ((motionEvent.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0) {
            /*
             * Suppress events when the window is obscured.
             */
            final Resettable touchListenerCached = this.touchListener;
            // Only a dropped touch-down resets the listener, so state started by that press does
            // not linger. Later events in the same gesture are dropped silently.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                    && touchListenerCached != null) {
                /*
                 * Reset the listener's state for the dropped touch-down.
                 */
                touchListenerCached.reset();
            }
            // Returning false discards the event entirely. The button never sees it, so no pressed
            // state or click results.
            return false;
        }

        return super.onFilterTouchEventForSecurity(motionEvent);
    }
}
