package unnamed;

public class GameException extends Exception {
    public GameException(String msg) {
        super(msg);
    }
}
