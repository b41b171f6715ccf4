package unnamed;

public class LotInfoReader {
    public LotInfoReader() {
    }

    public static LotInfo readLotInfo(DataReader reader) {
        LotInfo info = new LotInfo();
        info.kind = reader.readByte();
        info.battleLevel = reader.readShort();
        info.wave = reader.readByte();
        info.turnPlayerId = reader.readInt();
        info.turnPlayerName = reader.readString();
        return info;
    }
}
