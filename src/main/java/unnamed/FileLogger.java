package unnamed;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

public class FileLogger implements Logger {
    private static final Calendar calendar = Calendar.getInstance();
    private final String path;

    public FileLogger(String str) {
        this.path = str;
    }

    @Override // unnamed.Logger
    public final void reportError(Exception exc) {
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

    private static String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return "" + value;
    }

    private static DateTime currentTime() {
        DateTime dateTime;
        long currentMillis = Clock.currentMillis();
        // the shared calendar is not thread-safe
        synchronized (calendar) {
            calendar.setTimeInMillis(currentMillis);
            int i = calendar.get(1);
            int i2 = calendar.get(2);
            int i3 = calendar.get(5);
            int i4 = calendar.get(11);
            int i5 = calendar.get(12);
            int i6 = calendar.get(13);
            dateTime = new DateTime(i, i2, i3, i4, i5, i6);
        }
        return dateTime;
    }
}
