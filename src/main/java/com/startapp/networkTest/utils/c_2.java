/*
 * Turns epoch milliseconds into either a formatted string or a set of separate calendar fields,
 * both read in the default time zone the JVM reports.
 */
package com.startapp.networkTest.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times in the device's time zone.
 */
public class c_2 {
    /**
     * tableau: "yyyy-MM-dd HH:mm:ss.SSS"; otherwise ISO 8601 with the zone offset, such as
     * "2024-03-05T14:07:09.123+01:00".
     */
    public static String a(long millis, boolean tableau) {
        // The quoted T is a literal, and XXX prints the zone offset as +01:00, or as Z when the
        // offset is zero.
        String pattern = tableau ? "yyyy-MM-dd HH:mm:ss.SSS" : "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
        // Locale.US keeps the digits ASCII whatever the device locale is, and a new formatter on
        // each call means no SimpleDateFormat, which is not thread-safe, is shared between
        // callers.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static com.startapp.networkTest.utils.a.a a(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        com.startapp.networkTest.utils.a.a parts = new com.startapp.networkTest.utils.a.a();
        parts.a = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so March gives 2 and is stored as 3.
        parts.b = calendar.get(Calendar.MONTH) + 1;
        parts.c = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY runs from 0 to 23, unlike the 12-hour HOUR field.
        parts.d = calendar.get(Calendar.HOUR_OF_DAY);
        parts.e = calendar.get(Calendar.MINUTE);
        parts.f = calendar.get(Calendar.SECOND);
        parts.g = calendar.get(Calendar.MILLISECOND);
        return parts;
    }
}
