package unnamed;

public class ScrollBarRenderer {
    private final Brush paint;
    private final double scale;

    public ScrollBarRenderer(ScrollBarStyle scrollBarStyle) {
        this.paint = scrollBarStyle.paint;
        this.scale = scrollBarStyle.scale;
    }

    public final void drawVerticalBar(Graphics canvas2, LayoutInfo layoutInfo, int i, int i2, int i3, int i4, int i5) {
        if (i4 >= i5) {
            return;
        }
        canvas2.setColor(this.paint);
        canvas2.fillRect(i, i2 + i3 * i4 / i5, computeThickness(layoutInfo), i4 * i4 / i5);
    }

    public final void drawHorizontalBar(Graphics canvas2, LayoutInfo layoutInfo, int i, int i2, int i3, int i4, int i5) {
        if (i4 >= i5) {
            return;
        }
        canvas2.setColor(this.paint);
        canvas2.fillRect(i + i3 * i4 / i5, i2, i4 * i4 / i5, computeThickness(layoutInfo));
    }

    public final int computeThickness(LayoutInfo layoutInfo) {
        return MathUtil.round(layoutInfo.lineHeight * this.scale);
    }
}
