package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meldelia.levelup.ui.LayoutIds;

/**
 * A {@link WebImageViewWithOverlay} with a one-line summary over the image, e.g. the name of a
 * featured place.
 */
public final class WebImageViewWithSummaryOverlay extends WebImageViewWithOverlay {

    /**
     * @param context the context the view is inflated in.
     * @param attrs the XML attributes.
     */
    public WebImageViewWithSummaryOverlay(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is overridden to use the layout with the summary overlay in place of the parent's.
     */
    @Override
    protected int getLayoutResourceId() {
        return LayoutIds.levelup_web_image_view_with_summary_overlay;
    }

    /**
     * Shows {@code text} as the summary.
     *
     * @param text the summary text (may be {@code null}).
     */
    public void setSummaryText(final String text) {
        // The summary is shown through the parent's title, so setTitle and this method write the
        // same text.
        setTitle(text);
    }
}
