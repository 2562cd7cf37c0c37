package com.meldelia.levelup.core.util;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts between dates and their ISO 8601 strings, as the web service sends them and as they are
 * stored locally.
 */
public final class DateStrings {

    /**
     * Date and time with an RFC 822 zone offset, e.g. {@code 2014-02-21T10:58:13-0500}.
     */
    private static final String ZONED_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Date and time without a zone.
     */
    private static final String LOCAL_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Date and time in UTC, e.g. {@code 2014-02-21T15:58:13Z}. Strings of this fixed-width form
     * sort in time order.
     */
    private static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * @return the UTC time zone, in which dates are stored.
     */
    @NonNull
    public static TimeZone getTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    /**
     * @param date the date to format.
     * @return {@code date} in UTC, e.g. {@code 2014-02-21T15:58:13Z}.
     */
    @NonNull
    public static String format(@NonNull final Date date) {
        // A new SimpleDateFormat per call, because instances are not thread-safe; Locale.US keeps
        // the digits ASCII.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(UTC_FORMAT, Locale.US);
        dateFormat.setTimeZone(getTimeZone());
        return dateFormat.format(date);
    }

    /**
     * Parses an ISO 8601 date and time such as {@code 2014-02-21T10:58:13-05:00},
     * {@code 2014-02-21T15:58:13.250Z} or {@code 2014-02-21T10:58:13}. Fractions of a second are
     * dropped.
     *
     * @param dateString the string to parse.
     * @param timeZone the time zone of a string that has no zone offset.
     * @return the date.
     * @throws ParseException if {@code dateString} is not such a date.
     */
    @NonNull
    public static Date parse(@NonNull final String dateString, @NonNull final TimeZone timeZone)
            throws ParseException {
        // SimpleDateFormat before API 24 reads neither "Z" nor "+hh:mm", so both become "+hhmm".
        String normalized = dateString.trim().replaceFirst("\\.\\d+", "");
        final boolean zoned;
        if (normalized.endsWith("Z") || normalized.endsWith("z")) {
            // E.g. 2014-02-21T15:58:13.250Z becomes 2014-02-21T15:58:13+0000 once the fraction and
            // the Z are replaced.
            normalized = normalized.substring(0, normalized.length() - 1) + "+0000";
            zoned = true;
        } else if (normalized.matches(".*T.*[+-]\\d\\d:?\\d\\d")) {
            // The T in the pattern keeps the date's own hyphens from being read as an offset;
            // -05:00 becomes -0500.
            normalized = normalized.replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
            zoned = true;
        } else {
            zoned = false;
        }

        final SimpleDateFormat dateFormat =
                new SimpleDateFormat(zoned ? ZONED_FORMAT : LOCAL_FORMAT, Locale.US);
        // Used only for strings without an offset; a zoned string's own offset wins.
        dateFormat.setTimeZone(timeZone);
        // Strict, so values out of range such as month 13 or hour 25 throw instead of rolling
        // over.
        dateFormat.setLenient(false);
        return dateFormat.parse(normalized);
    }

    /**
     * Only static access is allowed.
     */
    private DateStrings() {
        throw Errors.unsupported(getClass());
    }
}
