/*
 * Holds an RGB colour as three final components, passed to the canvas to set drawing colours.
 */
package unnamed;

// an RGB colour
public class Brush {
    public final int r;
    public final int g;
    public final int b;

    public Brush(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
