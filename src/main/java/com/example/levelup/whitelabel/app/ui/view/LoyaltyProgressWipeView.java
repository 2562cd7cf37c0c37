package com.example.levelup.whitelabel.app.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.glazeteriyaki.glazeteriyakigrill.android.app.R;

/**
 * Custom LevelUp SpendBasedLoyalty progress view, which has a "fill" animation.
 *
 * The animator driving the fill is kept in {@link #animator}.
 */
public final class LoyaltyProgressWipeView extends LinearLayout {

    /**
     * Set by the loyalty details fragment anew for each progress update.
     */
    public ObjectAnimator animator;

    public LoyaltyProgressWipeView(Context context) {
        super(context);
        inflateContent(context);
    }

    public LoyaltyProgressWipeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateContent(context);
    }

    public LoyaltyProgressWipeView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        inflateContent(context);
    }

    /**
     * Inflates content for the wipe progress view.
     */
    private void inflateContent(final Context context) {
        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The content is attached to this layout and stacked vertically.
        inflater.inflate(R.layout.levelup_loyalty_progress_wipe_view, this, true);
        this.setOrientation(VERTICAL);
    }
}
