/*
 * Single-method callback that receives an FxCanvas to act on.
 */
package unnamed;

public interface MessageHandler {
    void handle(FxCanvas canvas);
}
