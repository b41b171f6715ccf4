package unnamed;

// a clan member in a reply: str nick; bool leader; int clan rights; POINT home castle
public class ClanMemberReader {

    /**
     * Field order of the reply. The castle is two shorts.
     */
    public static ClanMember read(DataReader reader) {
        ClanMember member = new ClanMember();
        member.nick = reader.readString();
        member.leader = reader.readBoolean();
        member.rights = reader.readInt();
        member.castle = CellReader.readCell(reader);
        return member;
    }
}
