/*
 * Logger printing error stack traces to standard error and messages to standard output.
 */
package unnamed;

public class ConsoleLogger implements Logger {
    @Override // unnamed.Logger
    public final void reportError(Exception exc) {
        exc.printStackTrace();
    }

    @Override
    public final void reportMessage(String str) {
        System.out.println(str);
    }
}
