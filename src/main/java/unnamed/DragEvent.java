package unnamed;

// a drag on the canvas: where the pointer is and how far it moved since the last event
public class DragEvent {
    public final int x;
    public final int y;
    public final int dx;
    public final int dy;

    /**
     * Immutable: all four values are set once, here.
     */
    public DragEvent(int x, int y, int dx, int dy) {
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
    }
}
