package unnamed;

public class LotInfoReader {
    public LotInfoReader() {
    }

    public static LotInfo readLotInfo(DataReader reader) {
        LotInfo info = new LotInfo();
        info.kind = reader.readByte();
        info.index = reader.readShort();
        info.level = reader.readByte();
        info.price = reader.readInt();
        info.label = reader.readString();
        return info;
    }
}
