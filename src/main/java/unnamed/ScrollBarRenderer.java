/*
 * Paints scroll bar thumbs in one color, sized in proportion to how much content is visible, with
 * a thickness scaled from the line height.
 */
package unnamed;

public class ScrollBarRenderer {
    private final Brush color;
    private final double thicknessScale;

    public ScrollBarRenderer(ScrollBarStyle scrollBarStyle) {
        this.color = scrollBarStyle.color;
        this.thicknessScale = scrollBarStyle.thicknessScale;
    }

    public final void drawVerticalBar(Graphics canvas, LayoutInfo layoutInfo, int x, int y, int offset, int visible, int total) {
        // Nothing is drawn when all content fits; with visible 100, total 400 and offset 200 the
        // thumb starts 50 pixels in and is 25 long.
        if (visible >= total) {
            return;
        }
        canvas.setColor(this.color);
        canvas.fillRect(x, y + offset * visible / total, computeThickness(layoutInfo), visible * visible / total);
    }

    public final void drawHorizontalBar(Graphics canvas, LayoutInfo layoutInfo, int x, int y, int offset, int visible, int total) {
        if (visible >= total) {
            return;
        }
        canvas.setColor(this.color);
        canvas.fillRect(x + offset * visible / total, y, visible * visible / total, computeThickness(layoutInfo));
    }

    /**
     * A lineHeight of 20 with a scale of 0.5 gives 10.
     */
    public final int computeThickness(LayoutInfo layoutInfo) {
        return MathUtil.round(layoutInfo.lineHeight * this.thicknessScale);
    }
}
