package unnamed;

// reads the rows of the players list: byte n; n x (str nick; bool online; int seconds since the last visit)
public class PlayerRows {
    public static PlayerRow[] read(DataReader reader) {
        // The row count is a single byte.
        PlayerRow[] rows = new PlayerRow[reader.readCount()];
        for (int i = 0; i < rows.length; i++) {
            String name = reader.readString();
            // Order matters: nick, then the online flag, then the seconds, which are read inside
            // the constructor call.
            boolean online = reader.readBoolean();
            rows[i] = new PlayerRow(name, online, reader.readInt());
        }
        return rows;
    }

    // the width of the nick column
    public static int measureColumnWidth(PlayerRow[] rows, Graphics canvas) {
        // An empty list gives a width of 0.
        int width = 0;
        for (PlayerRow row : rows) {
            width = MathUtil.max(width, canvas.measureText(row.name));
        }
        return width;
    }
}
