/*
 * Turns date strings parsed with Joda-Time into day-first display text, and turns millisecond
 * durations into clock-style text. Both date methods return "" for null or empty input, and Joda
 * throws IllegalArgumentException when the text does not match their pattern.
 */
package com.torlerio.alosong.streamer.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeUtils {

    public static String formatDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) return "";
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");

        DateTime dateTime = formatter.parseDateTime(dateString);

        return String.format(Locale.ROOT, "%02d/%02d/%d",
                dateTime.getDayOfMonth(),
                dateTime.getMonthOfYear(),
                dateTime.getYear());
    }

    /**
     * The input must include the time part to parse, but only day, month and year are kept, joined
     * by dashes rather than the slashes formatDate uses.
     */
    public static String formatDateTime(String dateTimeString) {
        if (TextUtils.isEmpty(dateTimeString)) return "";
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
        DateTime dateTime = formatter.parseDateTime(dateTimeString);

        return String.format(Locale.ROOT, "%02d-%02d-%d",
                dateTime.getDayOfMonth(),
                dateTime.getMonthOfYear(),
                dateTime.getYear());
    }

    /**
     * Each part is the total in its own unit minus what the larger unit already covers. For
     * 3,725,000 ms: hours 1, minutes 62 − 60 = 2, seconds 3725 − 3720 = 5, giving "1:02:05". For
     * 125,000 ms there is no hour, giving "2:05".
     */
    public static String formatDuration(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));

        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d",
                    hours, minutes, seconds);
        } else {
            return String.format(Locale.ROOT, "%d:%02d",
                    minutes, seconds);
        }
    }
}
