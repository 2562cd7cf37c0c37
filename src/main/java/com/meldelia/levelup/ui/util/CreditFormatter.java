package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.util.Errors;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats money amounts and styled texts into string resources.
 */
public final class CreditFormatter {

    /**
     * A placeholder of a format string: {@code %s}, {@code %1$s} or the escaped {@code %%}.
     */
    private static final Pattern PLACEHOLDER =
            Pattern.compile("%(?:(\\d+)\\$)?([s%])"); //$NON-NLS-1$

    /**
     * @param context the context to read the string from.
     * @param formatResId a string taking the amount as its only argument.
     * @param value the amount.
     * @return the string with the amount formatted with cents and currency symbol, e.g. "$1.50".
     */
    @NonNull
    public static String format(@NonNull final Context context, @StringRes final int formatResId,
            @NonNull final MonetaryValue value) {
        return context.getString(formatResId, value.getFormattedAmountWithCurrencySymbol(context));
    }

    /**
     * Formats a string resource with texts that may carry styling. Unlike
     * {@link Context#getString(int, Object...)}, this keeps the styling of the string resource
     * and of the arguments.
     *
     * @param context the context to read the string from.
     * @param formatResId a string whose placeholders are {@code %s} or {@code %1$s},
     *        {@code %2$s}, and so on.
     * @param args the texts to put in.
     * @return the formatted text.
     */
    @NonNull
    public static CharSequence format(@NonNull final Context context,
            @StringRes final int formatResId, @NonNull final CharSequence[] args) {
        // getText keeps the styling spans of the resource, which getString would drop.
        final CharSequence template = context.getText(formatResId);
        final SpannableStringBuilder builder = new SpannableStringBuilder(template);

        final List<int[]> ranges = new ArrayList<int[]>();
        final List<CharSequence> replacements = new ArrayList<CharSequence>();
        // Matched on the plain text, whose positions equal those of the builder until its first
        // replacement.
        final Matcher matcher = PLACEHOLDER.matcher(template.toString());
        int nextArg = 0;
        while (matcher.find()) {
            final CharSequence replacement;
            // The escaped %% becomes one percent sign and uses no argument.
            if ("%".equals(matcher.group(2))) { //$NON-NLS-1$
                replacement = "%"; //$NON-NLS-1$
            } else if (null != matcher.group(1)) {
                // Numbered placeholders count from 1, so %2$s takes args[1]; they do not move the
                // running index of plain %s.
                replacement = args[Integer.parseInt(matcher.group(1)) - 1];
            } else {
                // Plain %s placeholders take the arguments in turn. More of them than there are
                // arguments throws ArrayIndexOutOfBoundsException.
                replacement = args[nextArg++];
            }
            // Positions are kept in the template's coordinates, which hold for the builder only
            // until it is changed.
            ranges.add(new int[] { matcher.start(), matcher.end() });
            replacements.add(replacement);
        }

        // Replaced from the end, so the positions of the earlier placeholders stay valid.
        for (int i = ranges.size() - 1; i >= 0; i--) {
            // Replacing with a Spanned copies its spans into the builder, so the styling of each
            // argument is kept.
            builder.replace(ranges.get(i)[0], ranges.get(i)[1], replacements.get(i));
        }

        return builder;
    }

    /**
     * Formats a string resource with texts, each shown in its own text appearance.
     *
     * @param context the context to read the string and styles from.
     * @param formatResId a string whose placeholders are {@code %s} or {@code %1$s},
     *        {@code %2$s}, and so on.
     * @param args the texts to put in.
     * @param appearanceResIds the text appearance style of each text, by position.
     * @return the formatted text.
     */
    @NonNull
    public static CharSequence formatWithAppearances(@NonNull final Context context,
            @StringRes final int formatResId, @NonNull final String[] args,
            @NonNull final int[] appearanceResIds) {
        final CharSequence[] styledArgs = new CharSequence[args.length];
        for (int i = 0; i < args.length; i++) {
            // Each text takes the style at the same position, so appearanceResIds needs at least
            // as many entries as args.
            final SpannableString styled = new SpannableString(args[i]);
            // Exclusive at both ends, so text inserted right next to the argument does not take on
            // its style.
            styled.setSpan(new TextAppearanceSpan(context, appearanceResIds[i]), 0,
                    styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledArgs[i] = styled;
        }

        return format(context, formatResId, styledArgs);
    }

    /**
     * @param number a day of the month or another count.
     * @return the English ordinal suffix of {@code number}: "st", "nd", "rd" or "th" (so 1 gives
     *         "st", 12 gives "th" and 22 gives "nd").
     */
    @NonNull
    public static String getOrdinalSuffix(final int number) {
        // Math.abs makes -1 give "st". 111, 112 and 113 leave 11 to 13 and so give "th".
        final int lastTwoDigits = Math.abs(number) % 100;
        if (lastTwoDigits >= 11 && lastTwoDigits <= 13) {
            return "th"; //$NON-NLS-1$
        }

        // For example, 23 leaves 3 and gives "rd"; 101 leaves 1 and gives "st".
        switch (lastTwoDigits % 10) {
            case 1:
                return "st"; //$NON-NLS-1$
            case 2:
                return "nd"; //$NON-NLS-1$
            case 3:
                return "rd"; //$NON-NLS-1$
            default:
                return "th"; //$NON-NLS-1$
        }
    }

    /**
     * Only static access is allowed.
     */
    private CreditFormatter() {
        throw Errors.unsupported(getClass());
    }
}
