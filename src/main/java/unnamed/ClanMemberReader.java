package unnamed;

// a clan member in a reply: str nick; bool leader; int clan rights; POINT home castle
public class ClanMemberReader {

    public static ClanMember read(DataReader reader) {
        ClanMember label = new ClanMember();
        label.title = reader.readString();
        label.highlighted = reader.readBoolean();
        label.duration = reader.readInt();
        label.castle = PointReader.readPoint(reader);
        return label;
    }
}
