package unnamed;

public class TopicReader {
    // int id, str title, str author, int author's access flags, byte status, bool closed
    public static Topic read(DataReader reader) {
        // Each read consumes the stream, so the reads must follow the order in the comment above
        // or every later field shifts.
        Topic topic = new Topic();
        topic.id = reader.readInt();
        topic.title = reader.readString();
        topic.author = reader.readString();
        topic.authorAccess = reader.readInt();
        topic.status = reader.readByte();
        topic.locked = reader.readBoolean();
        return topic;
    }
}
