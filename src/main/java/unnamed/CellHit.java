/*
 * Immutable value pairing an int index with a boolean flipped flag, both set once at construction.
 */
package unnamed;

public class CellHit {
    public final int index;
    public final boolean flipped;

    public CellHit(int idx, boolean flip) {
        index = idx;
        flipped = flip;
    }
}
