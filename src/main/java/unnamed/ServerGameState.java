package unnamed;

// /**
//  * Current game state as returned by the server:
//  * player stats, plus battle or room data depending on the state type.
//  */
public class ServerGameState {
    public PlayerStats stats;
    /**
     * Both stay null unless the state type fills them.
     */
    public BattleState battle = null;
    public RoomInfo room = null; // set for state type 3
}
