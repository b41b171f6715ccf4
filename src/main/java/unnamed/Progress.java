/*
 * Byte count expected for a transfer and how many have arrived so far.
 */
package unnamed;

public class Progress {
    public int received = 0;
    private final int total;

    public Progress(int total) {
        this.total = total;
    }
}
