/*
 * Turns a count of seconds into a space-joined string of day, hour, minute and second parts,
 * leaving out any unit whose value is zero or less.
 */
package unnamed;

public class DurationFormatter {

    public static String formatDuration(int total, boolean showMinutes, boolean showSeconds) {

        ObjectList parts = new ObjectList();

        // Days

        int days = total / (24 * 60 * 60);

        if (days > 0) {

            String part = days + "д";
            parts.add(part);

        }

        // Hours

        int hours = total % (24 * 60 * 60) / (60 * 60);

        if (hours > 0) {

            String part = hours + "ч";
            parts.add(part);

        }

        // Minutes

        int minutes = total % (60 * 60) / (60);

        // Minutes appear only if asked for or under an hour: 3725 gives "1ч 2м" with showMinutes
        // and just "1ч" without.
        if (minutes > 0 && (showMinutes || total < 60 * 60)) {

            String part = minutes + "м";
            parts.add(part);

        }

        // Seconds

        int seconds = total % 60;

        // Seconds likewise appear only if requested or when the whole total is under a minute.
        if (seconds > 0 && (showSeconds || total < 60)) {

            String part = seconds + "с";
            parts.add(part);

        }

        return parts.join(" ");

    }

}
