/*
 * Appends timestamped entries to a text file: an exception's stack trace or a plain message, each
 * preceded by a "Time:" line and followed by a blank line. The file is opened in append mode for
 * every entry and closed again, so no handle is held between calls. Timestamps are read from Clock
 * through one static Calendar that all instances share.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

public class FileLogger implements Logger {
    private static final Calendar calendar = Calendar.getInstance();
    private final String path;

    public FileLogger(String path) {
        this.path = path;
    }

    @Override // unnamed.Logger
    public final void reportError(Exception exc) {
        // If the file cannot be opened or written, the IOException is swallowed and the entry is
        // lost without any report.
        try (FileWriter fileWriter = new FileWriter(this.path, true);
             PrintWriter printWriter = new PrintWriter(new BufferedWriter(fileWriter))) {
            printWriter.println(timestamp());
            exc.printStackTrace(printWriter);
            printWriter.println();
            printWriter.flush();
        } catch (IOException unused) {
        }
    }

    @Override
    public final void reportMessage(String str) {
        try (FileWriter fileWriter = new FileWriter(this.path, true);
             PrintWriter printWriter = new PrintWriter(new BufferedWriter(fileWriter))) {
            printWriter.println(timestamp());
            printWriter.println(str);
            printWriter.println();
            printWriter.flush();
        } catch (IOException unused) {
        }
    }

    /**
     * Day, month and year are joined by dots, then a 24-hour time joined by colons; Calendar
     * months start at 0, hence the +1.
     */
    private static String timestamp() {
        DateTime currentTime = currentTime();
        StringBuilder sb = new StringBuilder("Time: ");
        sb.append(padTwoDigits(currentTime.day));
        sb.append(".");
        sb.append(padTwoDigits(currentTime.month + 1));
        sb.append(".");
        sb.append(currentTime.year);
        sb.append(" ");
        sb.append(padTwoDigits(currentTime.hour));
        sb.append(":");
        sb.append(padTwoDigits(currentTime.minute));
        sb.append(":");
        sb.append(padTwoDigits(currentTime.second));
        return sb.toString();
    }

    /**
     * Only single digits get a leading zero: 7 gives "07", 12 stays "12".
     */
    private static String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return "" + value;
    }

    /**
     * The clock is read outside the lock, then all six fields are read while holding it, so
     * another thread cannot reset the calendar between reads.
     */
    private static DateTime currentTime() {
        DateTime dateTime;
        long currentMillis = Clock.currentMillis();
        // the shared calendar is not thread-safe
        synchronized (calendar) {
            calendar.setTimeInMillis(currentMillis);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            dateTime = new DateTime(year, month, day, hour, minute, second);
        }
        return dateTime;
    }
}
