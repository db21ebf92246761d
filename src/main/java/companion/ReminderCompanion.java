/*
 * An immutable pair of hour and minute; the constructor does not check either range.
 */
package companion;

/**
 * A time of day for a reminder, in hours (0 to 23) and minutes.
 */
public final class ReminderCompanion {
    public final int hour;
    public final int minute;

    public ReminderCompanion(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }
}
