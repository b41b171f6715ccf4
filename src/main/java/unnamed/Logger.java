/*
 * Reporting contract with separate paths for exceptions and plain text messages.
 */
package unnamed;

public interface Logger {
    void reportError(Exception exc);

    void reportMessage(String str);
}
