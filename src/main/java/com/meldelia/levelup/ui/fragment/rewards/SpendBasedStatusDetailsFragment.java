package com.meldelia.levelup.ui.fragment.rewards;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.campaign.RawSpendBasedLoyaltyV1;
import com.meldelia.levelup.core.model.campaign.RawSpendBasedStatusV1;
import com.meldelia.levelup.core.model.campaign.RawVisitBasedLoyaltyV1;
import com.meldelia.levelup.core.model.campaign.RawVisitBasedStatusV1;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.RequestException;
import com.meldelia.levelup.core.net.request.factory.ImageRequestFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.Platform;
import com.meldelia.levelup.ui.ColorResourceIds;
import com.meldelia.levelup.ui.DrawableResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.StyleResourceIds;
import com.meldelia.levelup.ui.UiResources;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.cursor.ImageLoaderFactory;
import com.meldelia.levelup.ui.util.CreditFormatter;
import com.meldelia.levelup.ui.view.WebImageView;

import java.util.Collections;
import java.util.List;

public class SpendBasedStatusDetailsFragment extends CampaignProgressFragment {

    /**
     * Image loader for the step images.
     */
    private com.android.volley.toolbox.ImageLoader imageLoader;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoaderFactory.createImageLoader(FormatUtils.checkNotNull(getActivity()));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_rewards_spend_based_status, container, false);
    }

    @Override
    protected final void showCredit(final MonetaryValue credit) {
        // Not implemented.
    }

    @Override
    protected final void showSpendBasedStatus(final RawSpendBasedStatusV1 spendBasedStatus) {
        final View view = FormatUtils.checkNotNull(getView());
        final RawSpendBasedStatusV1.SpendBasedGoal baselineGoal = spendBasedStatus
                .getBaselineGoal();

        // Figure out what spend-based goal level the user is on. If no goal has been
        // accomplished, the baseline goal stays the current one.
        final List<RawSpendBasedStatusV1.SpendBasedGoal> spendBasedGoals = spendBasedStatus
                .getSpendBasedGoals();

        // This sorts the list returned by the status object in place, so the order used below and
        // by the model itself is the comparator's.
        Collections.sort(spendBasedGoals, new SpendBasedGoalComparator(this));

        // These values stay true, 0 and -1 when nothing is accomplished, leaving the baseline as
        // the current goal. An empty goal list also leaves isHighestGoal true.
        boolean isHighestGoal = true;
        int nextGoalIndex = 0;
        int currentGoalIndex = -1;
        RawSpendBasedStatusV1.SpendBasedGoal currentGoal = baselineGoal;

        // Later accomplished goals overwrite earlier ones, so the current goal is the last
        // accomplished one in sorted order. Any unaccomplished goal after it clears
        // isHighestGoal.
        for (int i = 0; i < spendBasedGoals.size(); i++) {
            final RawSpendBasedStatusV1.SpendBasedGoal initialGoal = spendBasedGoals.get(i);

            if (initialGoal.isAccomplished()) {
                // Level has been earned
                currentGoal = initialGoal;
                currentGoalIndex = i;
                nextGoalIndex = i + 1;
                isHighestGoal = true;
            } else {
                // We haven't earned this level, so we're not on the highest goal.
                isHighestGoal = false;
            }
        }

        final RawSpendBasedStatusV1.SpendBasedGoal nextGoal;
        final MonetaryValue remainingSpendForNextLevel;

        // If there are goals left, work out how much is left to spend for the next one.
        if (!isHighestGoal) {
            // The next goal is the one right after the last accomplished goal; it always exists
            // here, since the last goal in the list is not accomplished.
            nextGoal = spendBasedGoals.get(nextGoalIndex);
            final MonetaryValue nextGoalRequiredSpend = nextGoal.getRequiredSpendAmount();

            if (null != nextGoalRequiredSpend) {
                // Remaining spend is the next goal's requirement minus current progress; for 5000
                // and 3200 it is 1800.
                remainingSpendForNextLevel = new MonetaryValue(
                        nextGoalRequiredSpend.getAmount()
                        - spendBasedStatus.getProgressAmount().getAmount());
            } else {
                // Without a requirement amount no remaining spend can be shown, and the blurb
                // below is left unchanged.
                remainingSpendForNextLevel = null;
            }
        } else {
            remainingSpendForNextLevel = null;
            nextGoal = null;
        }

        TextView currentStatusLabelView = (TextView) FormatUtils.checkNotNull(getView()).findViewById(
                ViewIds.levelup_rewards_current_status_label);

        if (null != currentStatusLabelView) {
            if (null != currentGoal) {
                // Step colors are chosen by 1-based level number; the baseline goal has index -1,
                // which gives level 0.
                final CharSequence levelName = styleStepName(currentGoal.getConceptModifier(),
                        currentGoal.getColor(), UiResources.status_level_step_colors,
                        currentGoalIndex + 1, 0,
                        StyleResourceIds.levelup_status_levels_current_status_name_override);

                currentStatusLabelView.setText(CreditFormatter.format(getActivity(),
                        StringIds.levelup_rewards_status_current_step_format,
                        new CharSequence[] { currentGoal.getConceptArticle(),
                        levelName,
                        currentGoal.getConceptType() }));
            } else {
                // No current goal.
                currentStatusLabelView
                        .setText(StringIds.levelup_rewards_status_current_step_format_default);
            }
        }

        final TextView currentStatusBlurbView = (TextView) FormatUtils.checkNotNull(getView()).findViewById(
                ViewIds.levelup_rewards_current_status_blurb);
        if (null != currentStatusBlurbView) {
            if (isHighestGoal) {
                currentStatusBlurbView.setText(getString(StringIds.levelup_rewards_spend_based_status_remaining_progress_finished));
            } else if (null != nextGoal && null != remainingSpendForNextLevel) {
                final SpannableString conceptName = new SpannableString(getString(
                        StringIds.levelup_rewards_status_step_name_format,
                        nextGoal.getConceptArticle(),
                        nextGoal.getConceptModifier(),
                        nextGoal.getConceptType()));

                final CharSequence nextLevelStepName = styleStepName(conceptName,
                        nextGoal.getColor(), UiResources.status_level_step_colors,
                        nextGoalIndex + 1, 0,
                        StyleResourceIds.levelup_status_levels_next_status_teaser_step_name);

                currentStatusBlurbView.setText(CreditFormatter.format(getActivity(),
                        StringIds.levelup_rewards_spend_based_status_remaining_progress_format,
                        new CharSequence[] {
                        remainingSpendForNextLevel.getFormattedAmountWithCurrencySymbol(getActivity()),
                        nextLevelStepName }));
            }
        }

        final ViewGroup stepContainer = (ViewGroup) view.findViewById(
                ViewIds.levelup_rewards_spend_based_status_steps_list_container);

        if (null != stepContainer) {
            // Cleared first so that repeated status loads do not pile up duplicate steps.
            stepContainer.removeAllViews();

            for (int i = 0; i < spendBasedGoals.size(); i++) {
                final RawSpendBasedStatusV1.SpendBasedGoal goal = spendBasedGoals.get(i);
                // Only the step whose index equals currentGoalIndex is highlighted; with -1, none
                // is.
                stepContainer.addView(createStepView(stepContainer, goal, i, currentGoalIndex));
            }
        }
    }

    @Override
    protected final void showSpendBasedLoyalty(final RawSpendBasedLoyaltyV1 spendBasedLoyalty) {
        // Not implemented.
    }

    @Override
    protected final void showVisitBasedStatus(final RawVisitBasedStatusV1 visitBasedStatus) {
        // Not implemented.
    }

    @Override
    protected final void showVisitBasedLoyalty(final RawVisitBasedLoyaltyV1 visitBasedLoyalty) {
        // Not implemented.
    }

    /**
     * Creates a step view from the given step.
     *
     * @param stepContainer the view to add the step to.
     * @param spendBasedGoal the spend-based goal to add.
     * @param position the position of the step.
     * @param currentGoalIndex the index of the user's current goal.
     * @return the view.
     */
    private View createStepView(final ViewGroup stepContainer,
            final RawSpendBasedStatusV1.SpendBasedGoal spendBasedGoal, final int position,
            final int currentGoalIndex) {
        final View step = getActivity().getLayoutInflater()
                .inflate(LayoutIds.levelup_rewards_spend_based_status_step, stepContainer, false);

        if (step.getBackground() != null) {
            // The drawable level selects a per-position look when the background is a level-list.
            step.getBackground().setLevel(position);
        }

        int currentThemeColor = 0;
        if (currentGoalIndex == position) {
            // The current step gets the highlighted background and text color.
            if (Platform.isLollipopOrLater()) {
                // On older platforms the current step keeps its normal background and gets only
                // the text color.
                step.setBackground(getActivity()
                        .getDrawable(DrawableResourceIds.levelup_rewards_status_step_background_highlighted));
            }

            currentThemeColor = getResources().getColor(ColorResourceIds.status_level_highlighted_status_text);
        }

        final CharSequence levelName = styleStepName(new SpannableString(getString(StringIds.levelup_rewards_status_step_name_format,
                spendBasedGoal.getConceptArticle(), spendBasedGoal.getConceptModifier(),
                spendBasedGoal.getConceptType())), spendBasedGoal.getColor(),
                UiResources.status_level_step_colors, position + 1, currentThemeColor,
                StyleResourceIds.levelup_status_levels_individual_status_name_override);

        final TextView titleView = (TextView) step
                .findViewById(ViewIds.levelup_rewards_spend_based_status_step_title);
        titleView.setText(levelName);

        // The subtitle is set only when there is a requirement; otherwise the inflated layout's
        // own text stays.
        if (null != spendBasedGoal.getRequiredSpendAmount()) {
            final CharSequence subtitle = styleStepName(new SpannableString(
                    getString(StringIds.levelup_rewards_spend_based_status_step_spend_requirement_format,
                            new Object[] { spendBasedGoal.getRequiredSpendAmount()
                            .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()) })),
                    spendBasedGoal.getColor(), UiResources.status_level_step_colors, position + 1,
                    currentThemeColor,
                    StyleResourceIds.levelup_status_levels_individual_status_subtitle_override);

            final TextView subtitleView = (TextView) step
                    .findViewById(ViewIds.levelup_rewards_spend_based_status_step_subtitle);

            subtitleView.setText(subtitle);
        }

        final CharSequence description = styleStepName(spendBasedGoal.getDescription(),
                spendBasedGoal.getColor(), UiResources.status_level_step_colors, position + 1,
                currentThemeColor,
                StyleResourceIds.levelup_status_levels_individual_status_description_override);

        final TextView descriptionView = (TextView) step
                .findViewById(ViewIds.levelup_rewards_spend_based_status_step_description);

        descriptionView.setText(description);

        // If the image request cannot be built, the step is still returned, just without an image.
        try {
            final WebImageView webImageView = (WebImageView) step
                    .findViewById(ViewIds.levelup_rewards_spend_based_status_step_image);
            if (null != webImageView && spendBasedGoal.isHasImage()) {
                // A zero resource ID shows no placeholder while the image loads.
                webImageView.setDefaultImageResId(0);

                final String imageUrl = new ImageRequestFactory(getActivity(),
                        new AccessTokenCacheRetriever()).newImageRequest(
                        "spend_based_goals", spendBasedGoal.getId()).getUrl().toString();

                webImageView.setImageUrl(imageUrl, imageLoader);
            }
        } catch (final RequestException ex) {
            // The image request couldn't be built; the step is shown without an image.
        }

        return step;
    }

    /**
     * Gets a styled status step name as a {@link CharSequence}.
     *
     * @param levelName the name to span for the level name.
     * @param color the color of the step, if any.
     * @param levelColors the resource ID of an {@code integer-array} resource of level colors.
     *        If it has colors, the one at {@code levelNumber} modulo its length is used instead
     *        of {@code color}.
     * @param levelNumber the level number to span.
     * @param traitColor the trait color, if any.
     * @param appearanceResId the appearance span.
     * @return the span.
     */
    private CharSequence styleStepName(final CharSequence levelName, final String color,
            final int levelColors, final int levelNumber, final int traitColor,
            final int appearanceResId) {
        final Spannable stepName = new SpannableString(levelName);
        final int[] colors = getResources().getIntArray(levelColors);
        ForegroundColorSpan colorSpan;

        // A nonzero trait color wins over both the resource colors and the goal's own color.
        if (0 != traitColor) {
            // If the trait color was set (e.g. because this was the current step), then we should
            // avoid setting the color specified in the SpendBasedGoal.
            colorSpan = new ForegroundColorSpan(traitColor);
            stepName.setSpan(colorSpan, 0, levelName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (null != color || colors.length > 0) {
            // Resource colors wrap around by level number. If no resource color is present and
            // the step doesn't specify a color, then we won't color it.
            colorSpan = colors.length > 0 ? new ForegroundColorSpan(
                    colors[(levelNumber % colors.length)])
            : new ForegroundColorSpan(Color.parseColor(color));

            stepName.setSpan(colorSpan, 0, levelName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Highlighted text skips the appearance span, so the style cannot override the trait
        // color.
        if (0 == traitColor) {
            TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(getActivity(), appearanceResId);
            stepName.setSpan(appearanceSpan, 0, levelName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return stepName;
    }
}
