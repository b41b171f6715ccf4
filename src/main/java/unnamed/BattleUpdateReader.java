/*
 * Reads a kind byte first. Kind 1 gives gold won, gold, items and max level. Kind 2 gives a
 * receiver and items. Kind 3 gives the next state and is not ended. Any other kind counts as ended
 * and nothing more is read.
 */
package unnamed;

public class BattleUpdateReader {
    public static BattleUpdate parse(DataReader reader) {
        BattleUpdate result = new BattleUpdate();

        byte kind = reader.readByte();
        result.ended = kind != 3;

        if (kind == 1) {
            result.goldWon = reader.readInt();
            result.gold = reader.readInt();
            result.items = GearCodec.readGearList(reader);
            result.maxBattleLevel = reader.readInt();
        } else if (kind == 2) {
            result.receiver = reader.readString();
            result.items = GearCodec.readGearList(reader);
        } else if (kind == 3) {
            result.nextState = BattleStateReader.readBattleState(reader);
        }

        return result;
    }
}
