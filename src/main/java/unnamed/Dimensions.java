/*
 * Holds a width and a height, fixed at construction in that order.
 */
package unnamed;

public class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
