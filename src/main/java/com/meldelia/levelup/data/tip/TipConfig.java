package com.meldelia.levelup.data.tip;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meldelia.levelup.analytics.tracker.AnalyticsTracker;
import com.meldelia.levelup.core.model.tip.Tip;
import com.meldelia.levelup.core.util.Errors;
import com.meldelia.levelup.ui.StringIds;

/**
 * Reports tip changes on the code screen to analytics.
 */
public final class TipConfig {

    /** The analytics action of a tip change. */
    private static final String ANALYTICS_ACTION_TIP_CHANGED = "tip_changed";

    /**
     * Tracks a tip change as a UI action whose label is the tip type (e.g.
     * {@code PercentageTip}) and whose value is the tip's value.
     *
     * @param context the context to track with.
     * @param tip the new tip.
     */
    public static void onTipChanged(@NonNull final Context context, @NonNull final Tip<?> tip) {
        // The label is the tip's simple class name, so renaming a tip class changes what analytics
        // receives. The value is boxed to Long for the tracker.
        AnalyticsTracker.trackEvent(context,
                context.getString(StringIds.levelup_analytics_category_ui_action),
                ANALYTICS_ACTION_TIP_CHANGED, tip.getClass().getSimpleName(),
                Long.valueOf(tip.getValue()));
    }

    private TipConfig() {
        throw Errors.unsupported(getClass());
    }
}
