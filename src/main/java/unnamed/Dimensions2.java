/*
 * Pairs a width and height fixed at construction, accepting any int.
 */
package unnamed;

public class Dimensions2 {
    private final int width, height;

    public Dimensions2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
