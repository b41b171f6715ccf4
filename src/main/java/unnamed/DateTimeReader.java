/*
 * Reads a DateTime from a flag byte, then second, month, day, hour, minute and a short year; a
 * field whose flag is set (second 1, month 4, day 8, year 2) is not read and is 0.
 */
package unnamed;

public class DateTimeReader {
    public static DateTime readDateTime(DataReader reader) {

        byte flags = reader.readByte();

        byte second = MathUtil.hasBit(flags, 1) ? 0 : reader.readByte();
        byte month = MathUtil.hasBit(flags, 4) ? 0 : reader.readByte();
        byte day = MathUtil.hasBit(flags, 8) ? 0 : reader.readByte();

        byte hour = reader.readByte();
        byte minute = reader.readByte();

        short year = MathUtil.hasBit(flags, 2) ? 0 : reader.readShort();

        return new DateTime(year, month, day, hour, minute, second);
    }

}
