package com.rs.goodwill_new.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the UTC times the servers send for the device's time zone.
 */
public class TimeUtil {

    /**
     * time (UTC, in pattern) as the time of day when it is today ("h:mm a"), else as its date
     * ("dd MMM yyyy"); unit names the clock ("h" for 12-hour). Unparsable text comes back as is.
     */
    public static String utcFormatter(Object time, String pattern, String unit) {
        Date date = parse(time, pattern);
        if (date == null)
            return String.valueOf(time);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date);
        boolean today = day.equals(new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()));
        return new SimpleDateFormat(today ? clock(unit) : "dd MMM yyyy", Locale.ENGLISH).format(date);
    }

    /** time (UTC, in pattern) as date and time of day, e.g. "17 Dec 2026, 3:05 PM". */
    public static String utcFormatterTimeDate(Object time, String pattern, String unit) {
        Date date = parse(time, pattern);
        if (date == null)
            return String.valueOf(time);
        return new SimpleDateFormat("dd MMM yyyy, " + clock(unit), Locale.ENGLISH).format(date);
    }

    private static String clock(String unit) {
        return "h".equals(unit) ? "h:mm a" : "HH:mm";
    }

    private static Date parse(Object time, String pattern) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat(pattern, Locale.ENGLISH);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.parse(String.valueOf(time));
        } catch (Exception e) {
            return null;
        }
    }
}
