package unnamed;

// /**
//  * Holds the current player state so screens can read it
//  * without holding direct references to each other.
//  */
public class GameStateHolder {
    /**
     * Stays null until setState is first called, and readers must allow for that.
     */
    private ServerGameState state = null;

    public final ServerGameState getState() { return state; }
    public final void setState(ServerGameState state) { this.state = state; }
}
