/*
 * Immutable axis-aligned rectangle that tests whether grid coordinates or drag positions fall
 * inside it.
 */
package unnamed;

public class Rect {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public Rect(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Half-open test: left and top edges are inside, right and bottom are not, so x=0, width=10
     * accepts 0 through 9 but rejects 10.
     */
    public final boolean contains(final int x, final int y) {
        return x >= this.x && x < this.x + this.width && y >= this.y && y < this.y + this.height;
    }

    public final boolean containsPoint(final Coordinates coordinates) {
        // Column is treated as x and row as y.
        return this.contains(coordinates.column, coordinates.row);
    }

    public final boolean containsPoint(final DragEvent dragEvent) {
        return this.contains(dragEvent.x, dragEvent.y);
    }
}
