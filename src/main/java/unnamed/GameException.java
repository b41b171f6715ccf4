/*
 * Unchecked exception carrying only a message, so throwing methods need not declare it.
 */
package unnamed;

public class GameException extends RuntimeException {
    public GameException(String msg) {
        super(msg);
    }
}
