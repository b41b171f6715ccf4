/*
 * Reads the system clock as Unix-epoch milliseconds, or as truncated whole seconds.
 */
package unnamed;

public class Clock {
    public static int currentSeconds() {
        long currentTimeMillis = System.currentTimeMillis();
        // Division truncates toward zero, and the int cast narrows the result.
        return (int) (currentTimeMillis / 1000);
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }
}
