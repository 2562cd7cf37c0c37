/*
 * Shows a customer's reward tier from a CreditBalance. onRewardSelected finds the level for
 * totalSpend against levelThresholds and picks the status title for that level. It fills three
 * fixed blocks of per-level text, then writes either a max-level message or how much more spend is
 * needed and the name of the next level. Every constructor calls initialize, which inflates the
 * layout holding the views that onRewardSelected looks up by ID.
 */
package com.meldelia.levelup.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.data.CreditBalance;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.TextIds;
import com.meldelia.levelup.ui.UiResources;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.rewards.RewardSelectionListener;

/**
 * A View that handles making calculations for formatting reward levels and progress.
 */
public final class RewardsProgressView extends LinearLayout implements RewardSelectionListener {

    /**
     * Sets up this view's base configuration.
     *
     * @param context the current context.
     */
    private void initialize(final Context context) {
        // The layout is attached to this view (third argument true), so its children become
        // children of this LinearLayout and findViewById can reach them.
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.levelup_rewards_progress_view, this, true);

        setOrientation(VERTICAL);
    }

    public RewardsProgressView(final Context context) {
        super(context);

        initialize(context);
    }

    public RewardsProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initialize(context);
    }

    /**
     * LinearLayout's three-argument constructor is only available from Honeycomb onward.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RewardsProgressView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        initialize(context);
    }

    @Override
    public final void onRewardSelected(final CreditBalance creditBalance) {

        final TextView nextLevelText = (TextView) findViewById(ViewIds.rewards_next_level_text);
        final TextView currentStatusHeader = (TextView) findViewById(ViewIds.rewards_current_status_header);

        // Set title.
        final int currentLevel = CreditBalance.getLevel(creditBalance.totalSpend,
                creditBalance.levelThresholds);
        final String[] rewardStatusTitles = creditBalance.context.getResources().getStringArray(
                UiResources.rewards_current_status_titles);
        // The titles array is indexed directly by level, so it needs an entry for every level
        // getLevel can return.
        currentStatusHeader.setText(rewardStatusTitles[currentLevel]);

        // Set first reward info.
        TextView textView = (TextView) findViewById(ViewIds.rewards_info_title_level_1_text);
        // The three reward blocks are set from fixed string resources and do not depend on the
        // balance.
        textView.setText(TextIds.rewards_info_title_level_1);

        textView = (TextView) findViewById(ViewIds.rewards_info_subtitle_level_1_text);
        textView.setText(TextIds.rewards_info_subtitle_level_1);

        textView = (TextView) findViewById(ViewIds.rewards_info_description_level_1_text);
        textView.setText(TextIds.rewards_info_description_level_1);

        // Set second reward info.
        textView = (TextView) findViewById(ViewIds.rewards_info_title_level_2_text);
        textView.setText(TextIds.rewards_info_title_level_2);

        textView = (TextView) findViewById(ViewIds.rewards_info_subtitle_level_2_text);
        textView.setText(TextIds.rewards_info_subtitle_level_2);

        textView = (TextView) findViewById(ViewIds.rewards_info_description_level_2_text);
        textView.setText(TextIds.rewards_info_description_level_2);

        // Set third reward info.
        textView = (TextView) findViewById(ViewIds.rewards_info_title_level_3_text);
        textView.setText(TextIds.rewards_info_title_level_3);

        textView = (TextView) findViewById(ViewIds.rewards_info_subtitle_level_3_text);
        textView.setText(TextIds.rewards_info_subtitle_level_3);

        textView = (TextView) findViewById(ViewIds.rewards_info_description_level_3_text);
        textView.setText(TextIds.rewards_info_description_level_3);

        // Set next level text.
        final String nextRewardLevelText;

        final int requiredSpends[] = creditBalance.levelThresholds;
        // Reaching the last threshold means there is no higher level. For example, with thresholds
        // {0, 100, 500} and a spend of 600, the max-level text is shown.
        if (creditBalance.totalSpend >= requiredSpends[requiredSpends.length - 1]) {

            nextRewardLevelText = creditBalance.context
                    .getString(TextIds.levelup_rewards_max_level_text);

        } else {

            final int currentRewardLevel = CreditBalance.getLevel(creditBalance.totalSpend,
                    creditBalance.levelThresholds);

            // The remaining amount is the next level's threshold minus the spend, clamped at zero,
            // and Math.min keeps the index inside the array. With thresholds {0, 100, 500}, a
            // spend of 150 and getLevel returning 1, this is 500 − 150 = 350, formatted without
            // decimals.
            final String pointsUntilNextLevelString = MonetaryValue
                    .getFormattedMoneyNoDecimal(
                            creditBalance.context,
                            creditBalance.currencyCode,
                            Math.max(
                                    0L,
                                    requiredSpends[Math.min(currentRewardLevel + 1,
                                            requiredSpends.length - 1)]
                                            - creditBalance.totalSpend));

            final String[] rewardStatusNames = creditBalance.context.getResources().getStringArray(
                    UiResources.rewards_status_names);
            // The names array is indexed at one past the current level, so it needs one more entry
            // than the highest level that can fall below the last threshold.
            final String nextLevelName = rewardStatusNames[currentRewardLevel + 1];

            // The format receives the amount first and the next level's name second.
            nextRewardLevelText = creditBalance.context.getString(
                    TextIds.rewards_progress_indicator_text_format,
                    pointsUntilNextLevelString, nextLevelName);
        }
        nextLevelText.setText(nextRewardLevelText);
    }
}
