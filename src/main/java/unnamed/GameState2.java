package unnamed;

// /**
//  * Current game state as returned by the server:
//  * player stats, plus battle or room data depending on the state type.
//  */
public class GameState2 {
    public PlayerStats stats;
    public BattleState army = null;
    public RoomInfo extra = null; // set for state type 3
}
