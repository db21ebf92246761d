/*
 * Static calendar helpers that cannot be instantiated; the caller supplies the Calendar, so its
 * time zone decides where a day begins.
 */
package app.time;

import java.util.Calendar;

/**
 * Date helpers for the word list's date headers.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Whether two times fall on the same calendar day; calendar is reused as scratch. */
    public static boolean isSameDay(Calendar calendar, long first, long second) {
        calendar.setTimeInMillis(first);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        // The year is compared as well, because day 5 of two different years would otherwise
        // match; the calendar is left set to the second time.
        calendar.setTimeInMillis(second);
        return year == calendar.get(Calendar.YEAR) && day == calendar.get(Calendar.DAY_OF_YEAR);
    }
}
