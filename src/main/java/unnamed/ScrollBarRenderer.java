package unnamed;

public class ScrollBarRenderer {
    private final Brush paint;
    private final double scale;

    public ScrollBarRenderer(ScrollBarStyle scrollBarStyle) {
        this.paint = scrollBarStyle.paint;
        this.scale = scrollBarStyle.scale;
    }

    public final void drawVerticalBar(Canvas2 canvas2, LayoutInfo layoutInfo, int x, int y, int offset, int visible, int total) {
        if (visible >= total) {
            return;
        }
        canvas2.setColor(this.paint);
        canvas2.fillRect(x, y + offset * visible / total, computeThickness(layoutInfo), visible * visible / total);
    }

    public final void drawHorizontalBar(Canvas2 canvas2, LayoutInfo layoutInfo, int x, int y, int offset, int visible, int total) {
        if (visible >= total) {
            return;
        }
        canvas2.setColor(this.paint);
        canvas2.fillRect(x + offset * visible / total, y, visible * visible / total, computeThickness(layoutInfo));
    }

    public final int computeThickness(LayoutInfo layoutInfo) {
        return MathUtil.round(layoutInfo.density * this.scale);
    }
}
