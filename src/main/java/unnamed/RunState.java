package unnamed;

// whether the game loop keeps running
public class RunState {
    public volatile boolean running;
}
