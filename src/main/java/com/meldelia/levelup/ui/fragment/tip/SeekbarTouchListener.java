package com.meldelia.levelup.ui.fragment.tip;

import android.view.MotionEvent;
import android.view.View;

/**
 * An {@link View.OnTouchListener} for the
 * {@link AbstractSeekbarTipSelectorFragment}.
 */
final class SeekbarTouchListener implements View.OnTouchListener {
    /** Whether the seekbar tooltip has been positioned yet. */
    private boolean tooltipPositioned;

    final AbstractSeekbarTipSelectorFragment fragment;

    /**
     * Build a new {@link SeekbarTouchListener}.
     *
     * @param mfragment The {@link AbstractSeekbarTipSelectorFragment} for which this
     *            implements behavior.
     */
    SeekbarTouchListener(final AbstractSeekbarTipSelectorFragment mfragment) {
        this.fragment = mfragment;
        this.tooltipPositioned = false;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The tooltip is positioned once, on the first touch, because the thumb and
                // tooltip sizes are not known until layout. After that, progress changes
                // reposition it.
                if (!tooltipPositioned) {
                    fragment.positionTooltip();
                    tooltipPositioned = true;
                }

                fragment.tooltip.setVisibility(View.VISIBLE);
                break;

            // Only ACTION_UP hides the tooltip. ACTION_CANCEL falls to the default branch and
            // leaves it showing.
            case MotionEvent.ACTION_UP:
                fragment.tooltip.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }

        // Do not consume -- pass down to the seek bar.
        return false;
    }
}
