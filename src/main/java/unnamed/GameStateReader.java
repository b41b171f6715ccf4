/*
 * Parses a game-state reply: a type byte, then player stats, then battle data for type 2, or for
 * type 3 one ignored byte followed by room data; any other type leaves battle and room null.
 */
package unnamed;

// /**
//  * Reads server response and builds per-part game state.
//  */
public class GameStateReader {
    public static ServerGameState readState(DataReader reader) {
        ServerGameState result = new ServerGameState();
        byte stateType = reader.readByte();
        result.stats = PlayerStatsParser.readStats(reader);
        if(stateType == 2) {
            result.battle = BattleStateReader.readBattleState(reader);
        } else if(stateType == 3) {
            // skipped byte
            reader.readByte();
            result.room = RoomInfoReader.readRoomInfo(reader);
        }
        return result;
    }
}
