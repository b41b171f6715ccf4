/*
 * Holds a calendar date and time of day as six final integer fields, which DateFormatter reads one
 * by one. The constructor stores them unchecked, so no range is enforced.
 */
package unnamed;

public class DateTime {
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final int second;

    public DateTime(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }
}
