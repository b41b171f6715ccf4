package unnamed;

// /**
//  * Holds the current player state so screens can read it
//  * without holding direct references to each other.
//  */
public class GameStateHolder {
    private GameState2 state = null;

    public final GameState2 getState() { return state; }
    public final void setState(GameState2 state) { this.state = state; }
}
