package com.meldelia.levelup.ui.fragment.tip;

import android.widget.SeekBar;

import com.meldelia.levelup.data.tip.TipPreferences;

/**
 * Handles SeekBar change events for the
 * {@link AbstractSeekbarTipSelectorFragment}.
 */
final class SeekbarChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The {@link AbstractSeekbarTipSelectorFragment} for which this
     * implements behavior.
     */
    final AbstractSeekbarTipSelectorFragment fragment;

    /**
     * Build a new {@link SeekbarChangeListener}.
     *
     * @param mfragment The {@link AbstractSeekbarTipSelectorFragment} for which this
     *            implements behavior.
     */
    SeekbarChangeListener(
            final AbstractSeekbarTipSelectorFragment mfragment) {
        this.fragment = mfragment;
    }

    /**
     * Called when the progress bar changes -- the tip amount is set to the preset
     * amount at the new position.
     */
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress,
            final boolean fromUser) {

        // The amounts are re-read from the preferences, so the progress indexes the same list the
        // fragment used to size the bar. Otherwise the index would fall out of range.
        final int[] amounts =
                TipPreferences.getTipAmounts(fragment.getActivity());
        // This runs for programmatic changes too, including the setProgress call inside
        // setTipAmount.
        fragment.setTipAmount(amounts[progress]);
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        // Deliberately empty
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        // Deliberately empty
    }
}
