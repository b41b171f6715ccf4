/*
 * An image's width, height and opacity, which layout and drawing code query.
 */
package unnamed;

public interface Sprite {
    int getWidth();

    int getHeight();

    boolean isOpaque();
}
