/*
 * Fills a section header row. For an OptionGroupItem it shows the group name plus a subtitle
 * saying how many options may be picked and how many are free. For a TextItem it shows only the
 * text. showError and clearError, from RowErrorView, switch the error icon and the subtitle colour
 * without touching the row's text.
 */
package com.meldelia.levelup.ui.instructions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuOptionGroup;
import com.meldelia.levelup.orderahead.item.OptionGroupItem;
import com.meldelia.levelup.orderahead.item.OrderAheadItem;
import com.meldelia.levelup.orderahead.item.TextItem;
import com.meldelia.levelup.ui.ColorIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Displays an option group's name and subtitle, or a plain header.
 */
public final class OptionGroupHolder extends OrderAheadRowHolder implements RowErrorView {

    /**
     * The text view used to show the group name.
     */
    final TextView nameView;

    /**
     * The text view used to show the group minimal details.
     */
    final TextView subtitleView;

    /**
     * The error icon for the group.
     */
    final ImageView errorIcon;

    /**
     * The context for the group.
     */
    private final Context context;

    /**
     * Contructor.
     *
     * @param parent the parent view group.
     */
    public OptionGroupHolder(final ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(
            LayoutIds.levelup_order_ahead_option_group, parent, false));
        this.context = parent.getContext();
        this.nameView = (TextView) ViewFinder.findView(itemView,
            ViewIds.levelup_order_ahead_option_group_name);
        this.subtitleView = (TextView) ViewFinder.findView(itemView,
            ViewIds.levelup_order_ahead_option_group_sub_title);
        this.errorIcon = (ImageView) ViewFinder.findView(itemView,
            ViewIds.levelup_order_ahead_option_group_error_icon);
    }

    @Override
    public void bind(final OrderAheadItem item, final int position) {
        if (item instanceof OptionGroupItem) {
            final OrderAheadMenuOptionGroup group = ((OptionGroupItem) item).group;
            nameView.setText(group.getName());
            final String subTitle;

            // A null maximum is treated as no upper limit by the branches below.
            final long minAnswers = group.getMinimumChoices();
            final Long maxAnswers = group.getMaximumChoices();
            final long freeAnswers = group.getFreeChoices();

            final String minMaxAnswerCheck;

            // The branches are checked in order and the first match wins. For example, min 2 and
            // max 2 gives the exact format with 2, and min 1 with max null gives at least 1. Min 0
            // with max null gives any, and min 0 with max 4 gives at most 4. Min 1 with max 3
            // gives the between format with 1 and 3. maxAnswers is unboxed for these comparisons,
            // which is why it is null-checked first.
            if (maxAnswers != null && maxAnswers == minAnswers) {
                minMaxAnswerCheck =
                    context.getResources()
                    .getString(StringIds.levelup_order_ahead_group_select_exact_format, maxAnswers);
            } else if (maxAnswers == null && minAnswers != 0) {
                minMaxAnswerCheck =
                    context.getResources().getString(
                        StringIds.levelup_order_ahead_group_select_at_least_format, minAnswers);
            } else if (maxAnswers == null && minAnswers == 0) {
                minMaxAnswerCheck =
                    context.getResources().getString(StringIds.levelup_order_ahead_group_select_any);
            } else if (minAnswers == 0 && maxAnswers != null) {
                minMaxAnswerCheck =
                    context.getResources().getString(
                        StringIds.levelup_order_ahead_group_select_at_most_format, maxAnswers);
            } else if (maxAnswers != minAnswers) {
                minMaxAnswerCheck =
                    context.getResources().getString(
                        StringIds.levelup_order_ahead_group_select_between_format, minAnswers,
                        maxAnswers);
            } else {
                minMaxAnswerCheck = "";
            }

            // A positive free count appends the free suffix to the range text. For example, min 1,
            // max 3 and free 1 gives the between text followed by the suffix formatted with 1.
            // Zero adds nothing.
            if (freeAnswers > 0) {
                subTitle =
                    minMaxAnswerCheck
                    + context.getResources().getString(
                        StringIds.levelup_order_ahead_group_select_free_suffix_format, freeAnswers);
            } else {
                subTitle = minMaxAnswerCheck;
            }
            subtitleView.setText(subTitle);
            // VISIBLE is set again because a recycled holder may last have shown a TextItem, which
            // hides the subtitle.
            subtitleView.setVisibility(View.VISIBLE);
        } else if (item instanceof TextItem){
            nameView.setText(((TextItem)item).text);
            subtitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        // Only the icon and the subtitle colour change; the subtitle text stays.
        errorIcon.setVisibility(View.VISIBLE);
        subtitleView.setTextColor(context.getResources().getColor(
            ColorIds.levelup_error_header_text_color));
    }

    @Override
    public void clearError() {
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // errors come and go.
        errorIcon.setVisibility(View.INVISIBLE);
        subtitleView.setTextColor(context.getResources().getColor(
            ColorIds.levelup_primary_header_text_color));
    }
}
