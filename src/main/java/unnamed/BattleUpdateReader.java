package unnamed;

public class BattleUpdateReader {
    public static BattleUpdate parse(DataReader reader) {
        BattleUpdate result = new BattleUpdate();

        byte kind = reader.readByte();
        result.success = kind != 3;

        if (kind == 1) {
            result.round = reader.readInt();
            result.turn = reader.readInt();
            result.units = GearCodec.readGearList(reader);
            result.phase = reader.readInt();
        } else if (kind == 2) {
            result.message = reader.readString();
            result.units = GearCodec.readGearList(reader);
        } else if (kind == 3) {
            result.event = LotPageReader.readLotPage(reader);
        }

        return result;
    }
}
