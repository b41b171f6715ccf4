/*
 * A GameException that carries only a message, passed unchanged to the superclass.
 */
package unnamed;

public class DependencyException extends GameException {
    public DependencyException(String msg) {
        super(msg);
    }
}
