package unnamed;

public class ScrollBarStyle {
    public ScrollBarStyle(Brush brush, double d) {
        this.paint = brush;
        this.scale = d;
    }

    public final Brush paint;
    public final double scale;
}
