/*
 * Holds the color and line-height factor that ScrollBarRenderer copies when constructed.
 */
package unnamed;

public class ScrollBarStyle {
    public ScrollBarStyle(Brush color, double thicknessScale) {
        this.color = color;
        this.thicknessScale = thicknessScale;
    }

    public final Brush color;
    public final double thicknessScale;
}
