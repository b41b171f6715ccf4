package unnamed;

public class ThreadMessageReader {
    // int id, str author, int author's access flags, DATE, str text
    public static ThreadMessage read(DataReader reader, Sprite icon) {
        ThreadMessage message = new ThreadMessage();
        message.id = reader.readInt();
        message.author = reader.readString();
        message.authorAccess = reader.readInt();
        // The date is read and formatted at once; only the formatted string is kept.
        message.date = DateFormatter.format(DateTimeReader.readDateTime(reader), true, false);
        message.icon = icon;
        message.text = new WrappedText(reader.readString());
        return message;
    }
}
