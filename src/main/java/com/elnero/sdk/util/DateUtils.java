package com.elnero.sdk.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Local-time helpers.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Milliseconds since the local midnight of the given date.
     */
    public static long timeSinceMidnight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return now - calendar.getTimeInMillis();
    }

    /**
     * The day of the week, as Calendar.DAY_OF_WEEK (Sunday is 1).
     */
    public static int weekday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
