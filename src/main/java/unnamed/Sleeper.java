/*
 * Pauses the current thread for a given time, ending early and silently if interrupted.
 */
package unnamed;

public class Sleeper {

    public static void sleepQuietly(long millis) {
        // Skipping non-positive values keeps Thread.sleep from rejecting negatives.
        if (millis <= 0) {
            return;
        }
        try {
            Thread.sleep(millis);
        }
        catch (InterruptedException e) {
            // interruption is ignored
        }
    }
}
