package com.meldelia.levelup.core.storage.provider;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects some static convenience utilities for IDSet codecs.
 */
public final class IdSetCodec {

    /**
     * The pattern matcher for building lists of IDs from table column strings. See {@link
     * #getIdSet(android.database.Cursor, String)} for more details.
     */
    private static final Pattern idPattern = Pattern.compile("#(\\d+) ");

    /**
     * Parse a serialized set of ID strings into a {@link java.util.Set} of {@link Integer}s.
     *
     * @param cursor the {@link android.database.Cursor} that contains the column with the IDSet.
     * @param column the {@code IDSet} column name.
     * @return parsed int set, or null if the column is null.
     */
    public static Set<Integer> getIdSet(final Cursor cursor, final String column) {
        // Throws IllegalArgumentException if the column is missing from the cursor's projection.
        final int idSetColumnIndex = cursor.getColumnIndexOrThrow(column);
        final boolean isNull = cursor.isNull(idSetColumnIndex);
        final Set<Integer> deserializedSet;

        // A NULL column gives null rather than an empty set, so callers can tell "absent" apart
        // from "no IDs".
        if (isNull) {
            deserializedSet = null;
        } else {
            final String idSet = cursor.getString(idSetColumnIndex);

            deserializedSet = new HashSet<Integer>();

            // Each ID must be a '#', then digits, then a trailing space; e.g. "#3 #12 " gives {3,
            // 12}, and a last ID with no trailing space is skipped.
            final Matcher matcher = idPattern.matcher(idSet);

            while (matcher.find()) {
                final String idAsString = matcher.group(1);
                // Digit runs beyond the int range make Integer.valueOf throw
                // NumberFormatException.
                deserializedSet.add(Integer.valueOf(idAsString));
            }
        }

        return deserializedSet;
    }

    /**
     * Constructs the first clause of a like query for an IDSet column.
     *
     * @param column the column to query.
     * @return the like clause.
     */
    public static String buildLikeClause(final String column) {
        final String likeClause = String.format(Locale.US, "%s LIKE ?", column);
        return ProviderUtils.andSelections(null, likeClause);
    }

    /**
     * Constructs the like argument for an ID in the form of "%#ID %".
     *
     * @param idValue the raw ID to match.
     * @return the like arguments.
     */
    public static String[] buildLikeArgs(final int idValue) {
        // For idValue 12 this gives "%#12 %"; the '#' and trailing space stop 12 from matching
        // inside #112 or #123.
        final String matchTerm = String.format(Locale.US, "%%%s%d%s%%", '#', idValue, ' ');
        return ProviderUtils.concatArgs(null, new String[] {matchTerm});
    }

    /**
     * Converts a {@link java.util.Set} of integer IDs to a String.
     *
     * @param ids the IDs.
     * @return the string-encoded list of IDs, like "#ID1 #ID2 #ID3 ..."
     */
    public static String toIdString(final Set<Integer> ids) {
        // An empty set gives "", which still parses back to an empty set rather than null.
        final StringBuilder s = new StringBuilder();

        for (final Integer id : ids) {
            // The trailing space after each ID is required by both the parse pattern and the LIKE
            // term.
            s.append('#').append(id).append(' ');
        }

        return s.toString();
    }
}
