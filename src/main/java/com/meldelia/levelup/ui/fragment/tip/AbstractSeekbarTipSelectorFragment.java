package com.meldelia.levelup.ui.fragment.tip;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldelia.levelup.data.tip.TipPreferences;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.view.SupportSeekBar;

import java.util.Arrays;

/**
 * A tip selector that lets the user pick one of the preset tip amounts with a seekbar.
 */
public abstract class AbstractSeekbarTipSelectorFragment extends AbstractGenericTipSelectorFragment {

    /**
     * The seekbar change listener.
     */
    private final SeekbarChangeListener seekBarChangeListener = new SeekbarChangeListener(this);

    /**
     * The seekbar's touch listener.
     */
    private final SeekbarTouchListener seekBarTouchListener = new SeekbarTouchListener(this);

    /**
     * The preset tip amounts.
     */
    private int[] tipAmounts;

    /**
     * The tooltip that animates with the seekbar.
     */
    TextView tooltip;

    /**
     * The seekbar for selecting the tip.
     */
    private SupportSeekBar seekBar;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View inflatedView = inflater.inflate(
                LayoutIds.levelup_fragment_seekbar_tip_selector, container, false);

        // The preset amounts must be sorted ascending and must contain 0. binarySearch is used on
        // them further down, and a missing value returns a negative index.
        tipAmounts = TipPreferences.getTipAmounts(getActivity());
        try {
            // Attempt to set the labels
            final LinearLayout textWidthView =
                    (LinearLayout) inflatedView.findViewById(
                            ViewIds.tip_slider_text_layout);

            if (textWidthView != null) {
                // One label is added per preset amount, in index order, so label i matches seekbar
                // position i.
                for (int i = 0; i < tipAmounts.length; i++) {
                    final TextView label =
                            (TextView) inflater.inflate(
                                    LayoutIds.levelup_seekbar_label_text_view, textWidthView, false);

                    label.setText(Integer.toString(tipAmounts[i]));

                    textWidthView.addView(label);
                }

                // Make sure the added labels get drawn and laid out.
                textWidthView.invalidate();
                textWidthView.requestLayout();
            }
        } catch (final NoSuchFieldError ex) {
            // Ignored; the view is returned without labels.
        }
        return inflatedView;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        seekBar = (SupportSeekBar) view.findViewById(android.R.id.progress);
        tooltip = (TextView) view.findViewById(android.R.id.text1);

        // Progress runs from 0 to length - 1, so each position is an index into tipAmounts. For
        // example, 5 presets give positions 0 through 4.
        seekBar.setMax(tipAmounts.length - 1);
        // The bar starts on the index of the zero-cent preset, which is found by binary search.
        seekBar.setProgress(Arrays.binarySearch(tipAmounts, 0));
        updateTooltipText();

        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBar.setOnTouchListener(seekBarTouchListener);
    }

    /**
     * Positions the tooltip above the seekbar thumb.
     */
    final void positionTooltip() {
        updateTooltipText();

        final Rect bounds = seekBar.getThumb().getBounds();

        final int thumbWidth = bounds.right - bounds.left;

        // Get the desired x-coordinate of the tooltip.
        final int tooltipX = bounds.left + thumbWidth / 2 - tooltip.getWidth() / 2;

        // Compute the maximum x-coordinate of the tooltip.
        final int tooltipMaxX =
                (seekBar.getWidth() + seekBar.getPaddingLeft() + seekBar.getPaddingRight())
                        - (tooltip.getWidth()
                                + tooltip.getPaddingRight()
                                + tooltip.getPaddingLeft());

        final int tooltipMinX = seekBar.getLeft();

        final RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) tooltip.getLayoutParams();
        // The tooltip is centered over the thumb and clamped. For example, with the thumb bounds
        // 100 to 140, a tooltip 60 wide, and a minimum of 0, the left margin is 100 + 20 - 30 =
        // 90.
        layoutParams.setMargins(Math.min(Math.max(tooltipX, tooltipMinX), tooltipMaxX), layoutParams
                .topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        tooltip.setLayoutParams(layoutParams);
    }

    @Override
    public void setTipAmount(final int cents) {
        positionTooltip();
        // The cents value has to be one of the preset amounts. Any other value gives a negative
        // binarySearch result as the progress.
        seekBar.setProgress(Arrays.binarySearch(tipAmounts, cents));
    }

    /**
     * Updates the tooltip's text to reflect the current seek bar position.
     */
    private void updateTooltipText() {
        tooltip.setText(getString(StringIds.levelup_seekbar_tip_selector_tooltip_format,
                tipAmounts[seekBar.getProgress()]));
    }
}
