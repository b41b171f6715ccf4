/*
 * Logger whose methods do nothing, so errors and messages are discarded.
 */
package unnamed;

public class NullLogger implements Logger {
    @Override // unnamed.Logger
    public final void reportError(Exception exc) {
    }

    @Override // unnamed.Logger
    public final void reportMessage(String str) {
    }
}
