package unnamed;

// writes a DateTime as dd.mm.yyyy, with the time (hh:mm) and the seconds if asked
public class DateFormatter {

    public static String format(DateTime t, boolean withTime, boolean withSeconds) {
        String s = two(t.day) + "." + two(t.month) + "." + t.year;
        if (withTime) {
            s += " " + two(t.hour) + ":" + two(t.minute);
            if (withSeconds) {
                s += ":" + two(t.second);
            }
        }
        return s;
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : "" + n;
    }
}
