/*
 * Decodes a battle header into a new BattleInfo by reading a byte, a short, a byte, an int and a
 * string, in that fixed order, which must match the sender's layout.
 */
package unnamed;

public class BattleInfoReader {
    public BattleInfoReader() {
    }

    public static BattleInfo readBattleInfo(DataReader reader) {
        BattleInfo info = new BattleInfo();
        info.kind = reader.readByte();
        info.battleLevel = reader.readShort();
        info.wave = reader.readByte();
        info.turnPlayerId = reader.readInt();
        info.turnPlayerName = reader.readString();
        return info;
    }
}
