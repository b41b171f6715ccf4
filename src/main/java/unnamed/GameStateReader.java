package unnamed;

// /**
//  * Reads server response and builds per-part game state.
//  */
public class GameStateReader {
    public static GameState2 readState(DataReader reader) {
        GameState2 result = new GameState2();
        byte stateType = reader.readByte();
        result.stats = PlayerStatsParser.readStats(reader);
        if(stateType == 2) {
            result.army = BattleStateReader.readBattleState(reader);
        } else if(stateType == 3) {
            // skipped byte
            reader.readByte();
            result.extra = RoomInfoReader.readRoomInfo(reader);
        }
        return result;
    }
}
