package unnamed;

// reads a row of the friends list: str nick; byte flags; int deputy restrictions
public class FriendFactory {
    public static Friend read(DataReader reader) {
        String name = reader.readString();
        int flags = reader.readByte();
        return new Friend(name, flags, reader.readInt());
    }
}
