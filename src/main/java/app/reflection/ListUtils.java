/*
 * Static day-boundary helper that works through a calendar the caller passes in, so that
 * calendar's time zone decides where a day starts.
 */
package app.reflection;

import java.util.Calendar;

/**
 * Calendar helpers of the practice schedule.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * The first millisecond of the calendar day that holds timeMillis.
     */
    public static long startOfDay(Calendar calendar, long timeMillis) {
        // The caller's calendar is left at that midnight.
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
