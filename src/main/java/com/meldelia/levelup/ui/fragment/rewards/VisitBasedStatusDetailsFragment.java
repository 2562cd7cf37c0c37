/*
 * Renders a visit-based status campaign: the current status name, the visits left until the next
 * status, and one styled row per status goal. Only showVisitBasedStatus does work here; the other
 * show methods inherited from CampaignProgressFragment are empty. It sorts the goals, finds the
 * last accomplished one, then builds text through CreditFormatter and applyStepStyling, while
 * createStepView inflates each row. The image loader created in onCreate is shared by every row
 * for its goal image.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.cursor.ImageLoaderFactory;
import com.meldelia.levelup.ui.util.CreditFormatter;
import com.meldelia.levelup.ui.view.WebImageView;

import java.util.Collections;
import java.util.List;

/**
 * A details fragment shown when the campaign being managed is a visit based status campaign.
 */
public class VisitBasedStatusDetailsFragment extends CampaignProgressFragment {

    /**
     * Image loader for loading steps.
     */
    private com.android.volley.toolbox.ImageLoader mImageLoader;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One image loader is created per fragment instance. It is handed to every step image view
        // built in createStepView, so rows share it rather than creating their own.
        mImageLoader =
                ImageLoaderFactory.createImageLoader(FormatUtils
                        .checkNotNull(getActivity()));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_rewards_visit_based_status, container,
                false);
    }

    @Override
    protected final void showCredit(final MonetaryValue creditValue) {
        // noop: we don't show credit on this page.
    }

    @Override
    protected final void showSpendBasedStatus(final RawSpendBasedStatusV1 status) {
        // noop: this is the visit based status fragment
    }

    @Override
    protected final void showSpendBasedLoyalty(final RawSpendBasedLoyaltyV1 loyalty) {
        // noop: this is the visit based status fragment

    }

    @Override
    protected final void showVisitBasedLoyalty(final RawVisitBasedLoyaltyV1 loyalty) {
        // noop: this is the visit based status fragment

    }

    @Override
    protected final void showVisitBasedStatus(final RawVisitBasedStatusV1 status) {
        final View rootView = FormatUtils.checkNotNull(getView());

        final RawVisitBasedStatusV1.VisitBasedGoal userBaseline =
                status.getBaselineGoal();

        final List<RawVisitBasedStatusV1.VisitBasedGoal> goals =
                status.getVisitBasedGoals();

        // Goals are ordered with VisitBasedGoalComparator. Every index computed below refers to
        // this sorted order: the current status, the next goal, and each row's level and color
        // position.
        Collections.sort(goals, new VisitBasedGoalComparator(this));

        // Example: accomplished flags [yes, yes, no, no] end the loop with userStatusIndex 1,
        // nextGoalIndex 2 and the second goal as currentStatusGoal. With none accomplished,
        // userStatusIndex stays -1 and the baseline goal is kept. An empty list leaves
        // allGoalsAccomplished true.
        boolean allGoalsAccomplished = true;
        RawVisitBasedStatusV1.VisitBasedGoal currentStatusGoal = userBaseline;
        int nextGoalIndex = 0;
        int userStatusIndex = -1;
        for (int i = 0; i < goals.size(); i++) {
            final RawVisitBasedStatusV1.VisitBasedGoal goal =
                    goals.get(i);
            if (goal.isAccomplished()) {
                nextGoalIndex = i + 1;
                userStatusIndex = i;
                currentStatusGoal = goal;
            } else {
                allGoalsAccomplished = false;
            }
        }

        final long progressVisits = status.getProgressVisitCount();
        final long remainingProgressVisits;
        final RawVisitBasedStatusV1.VisitBasedGoal next;

        if (allGoalsAccomplished) {
            remainingProgressVisits = 0;
            next = null;
        } else {
            // The goal following the last accomplished one.
            next = goals.get(nextGoalIndex);
            // Example: the next goal requires 10 visits and the user has 7 progress visits, so 3
            // remain.
            remainingProgressVisits = next.getRequiredVisitCount() - progressVisits;
        }

        final TextView currentStatusLabel = (TextView)
                FormatUtils.checkNotNull(getView()).findViewById(R.id.levelup_rewards_current_status_label);
        if (null != currentStatusLabel) {
            // currentStatusGoal is null only when no listed goal is accomplished and the status
            // has no baseline goal; the default label text is used then.
            if (null != currentStatusGoal) {
                // Position userStatusIndex + 1 selects the fallback color. The baseline gets
                // position 0 and the first sorted goal position 1, matching the level + 1
                // positions the rows use.
                final CharSequence conceptLevel =
                        applyStepStyling(
                                currentStatusGoal.getConceptModifier(),
                                currentStatusGoal.getColor(), R.array.status_level_step_colors,
                                (userStatusIndex + 1), Color.TRANSPARENT,
                                R.style.levelup_status_levels_current_status_name_override);

                // Article, styled level name and concept type are passed as separate arguments, so
                // only the level name carries the color and text appearance.
                currentStatusLabel
                        .setText(CreditFormatter.format(getActivity(),
                                R.string.levelup_rewards_status_current_step_format,
                                new CharSequence[]{
                                        currentStatusGoal.getConceptArticle(),
                                        conceptLevel, currentStatusGoal.getConceptType()
                                }));
            } else {
                currentStatusLabel
                        .setText(R.string.levelup_rewards_status_current_step_format_default);
            }
        }

        final TextView currentStatusBlurb = (TextView)
                FormatUtils.checkNotNull(getView()).findViewById(R.id.levelup_rewards_current_status_blurb);
        if (null != currentStatusBlurb) {
            // Once every goal is met, a fixed finished message replaces the remaining-visits text.
            if (allGoalsAccomplished) {
                currentStatusBlurb
                        .setText(getString(
                                R.string.levelup_rewards_visit_based_status_remaining_progress_finished));
            } else if (null != next) {
                // The next status name is built from its article, modifier and type. It is colored
                // at position nextGoalIndex + 1, the same position its row uses in the list below.
                final CharSequence nextLevel = new SpannableString(getString(
                        R.string.levelup_rewards_status_step_name_format,
                        next.getConceptArticle(), next.getConceptModifier(),
                        next.getConceptType()));

                currentStatusBlurb
                        .setText(CreditFormatter.format(getActivity(),
                                R.string.levelup_rewards_visit_based_status_remaining_progress_format,
                                new CharSequence[]{
                                        Long.toString(remainingProgressVisits),
                                        applyStepStyling(nextLevel,
                                                next.getColor(),
                                                R.array.status_level_step_colors,
                                                nextGoalIndex + 1,
                                                Color.TRANSPARENT,
                                                R.style.levelup_status_levels_next_status_teaser_step_name)
                                }));
            }
        }

        final ViewGroup parent = (ViewGroup) rootView.findViewById(
                R.id.levelup_rewards_visit_based_status_steps_list_container);

        if (null != parent) {
            // Existing rows are removed first, so a repeated load replaces the list instead of
            // appending a second copy.
            parent.removeAllViews();

            for (int i = 0; i < goals.size(); i++) {
                // Each row receives its sorted index and the user's index, so only the row whose
                // index equals userStatusIndex is highlighted. With -1, no row is.
                final View step =
                        createStepView(parent, goals.get(i), i, userStatusIndex);
                parent.addView(step);
            }
        }

    }

    /**
     * Create the view used for a single visit-based status step.
     *
     * @param parent the {@link ViewGroup} the view is to be added to.
     * @param goal the visit based goal
     * @param level the index of the status level being shown
     * @param userStatusLevel the user's current status index
     * @return the created view
     */
    private View createStepView(final ViewGroup parent,
            final RawVisitBasedStatusV1.VisitBasedGoal goal, final int level,
            final int userStatusLevel) {
        // Rows are inflated without attaching to parent because showVisitBasedStatus adds each one
        // itself.
        final View step =
                getActivity().getLayoutInflater().inflate(
                        R.layout.levelup_rewards_visit_based_status_step, parent,
                        false);

        // Set the level of the background for the "line" effect.
        if (step.getBackground() != null) {
            // The drawable level equals the row index, letting a level-aware background draw each
            // row differently.
            step.getBackground().setLevel(level);
        }

        // TRANSPARENT means no override color. Only the user's current row gets a real color,
        // which in applyStepStyling replaces the goal color and suppresses the text appearance
        // span.
        int stepTextColor = Color.TRANSPARENT;
        if (userStatusLevel == level) {
            // Highlight the user's current step.
            if (Platform.isLollipopOrLater()) {
                // The highlighted background is only swapped in on Lollipop or later, since
                // Context.getDrawable(int) exists from API 21. Older devices keep the level-set
                // background but still get the highlight text color.
                step.setBackground(getActivity()
                        .getDrawable(R.drawable.levelup_rewards_status_step_background_highlighted));
            }
            stepTextColor =
                    getResources().getColor(R.color.status_level_highlighted_status_text);
        }

        // Title, subtitle and description share the same color position (level + 1) and override
        // color, but each uses its own text appearance style.
        CharSequence title = new SpannableString(getString(
                R.string.levelup_rewards_status_step_name_format,
                goal.getConceptArticle(), goal.getConceptModifier(), goal.getConceptType()));

        title =
                applyStepStyling(title, goal.getColor(),
                        R.array.status_level_step_colors, (level + 1),
                        stepTextColor,
                        R.style.levelup_status_levels_individual_status_name_override);

        ((TextView) step.findViewById(R.id.levelup_rewards_visit_based_status_step_title))
                .setText(title);

        // The subtitle shows the goal's required visit count, boxed as a Long for the format
        // string.
        CharSequence subtitle = new SpannableString(getString(
                R.string.levelup_rewards_visit_based_status_step_visit_requirement_format,
                Long.valueOf(goal.getRequiredVisitCount())));
        subtitle =
                applyStepStyling(subtitle, goal.getColor(), R.array.status_level_step_colors,
                        (level + 1), stepTextColor,
                        R.style.levelup_status_levels_individual_status_subtitle_override);

        ((TextView) step.findViewById(R.id.levelup_rewards_visit_based_status_step_subtitle))
                .setText(subtitle);

        final CharSequence description =
                applyStepStyling(goal.getDescription(), goal.getColor(),
                        R.array.status_level_step_colors, (level + 1),
                        stepTextColor,
                        R.style.levelup_status_levels_individual_status_description_override);

        ((TextView) step.findViewById(R.id.levelup_rewards_visit_based_status_step_description))
                .setText(description);

        try {
            final WebImageView stepImageView = (WebImageView) step
                    .findViewById(R.id.levelup_rewards_visit_based_status_step_image);

            // A request is only made when the row layout has the image view and the goal is
            // flagged as having an image. The URL is built by ImageRequestFactory from the
            // "visit_based_goals" resource name and the goal ID.
            if (null != stepImageView && goal.isHasImage()) {
                stepImageView.setDefaultImageResId(0);
                stepImageView.setImageUrl(
                        new ImageRequestFactory(getActivity(),
                                new AccessTokenCacheRetriever())
                                .newImageRequest("visit_based_goals", goal.getId())
                                .getUrl().toString(),
                        mImageLoader);
            }
        } catch (final RequestException e) {
            // The step image is optional; it is skipped when its URL can't be built.
        }

        return step;
    }

    /**
     * Gets color information out of a step.
     *
     * @param text a text component to apply styling to
     * @param htmlColor an html color value
     * @param arrayId an array to get colors from if there was not explicit html color
     * @param position the position of the color of this step in the color array
     * @param color an overriding color value for text, or {@link Color#TRANSPARENT} for none
     * @param styleId the text appearance for step text
     * @return a spannable that has had color styling applied
     */
    private CharSequence applyStepStyling(final CharSequence text, final String htmlColor,
            final int arrayId, final int position, final int color,
            final int styleId) {
        // Color precedence: explicit color, then the HTML color, then the resource array.
        final Spannable result = new SpannableString(text);

        final int[] colors = getResources().getIntArray(arrayId);

        ForegroundColorSpan span;

        // An override color covers the whole text, and the text appearance span below is then left
        // out. If htmlColor is null and the array is empty, no color span is set, though the
        // appearance span still is.
        if (color != Color.TRANSPARENT) {
            span = new ForegroundColorSpan(color);
            result.setSpan(span, 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (htmlColor != null || colors.length > 0) {

            if (htmlColor == null) {
                // The position wraps around the array; with 4 colors, position 5 uses colors[1].
                span = new ForegroundColorSpan(colors[position % colors.length]);
            } else {
                // Reached whenever htmlColor is non-null.
                span = new ForegroundColorSpan(Color.parseColor(htmlColor));
            }

            result.setSpan(span, 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The styleId appearance is only added when there is no override color, so highlighted
        // rows show the override color alone.
        if (color == Color.TRANSPARENT) {
            result.setSpan(new TextAppearanceSpan(getActivity(), styleId), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
