package unnamed;

// the layout figures of one frame (LayoutInfoBuilder makes them); the code reads most of them under several names
public class LayoutInfo {
    public final int width, maxWidth, height;
    public final int lineHeight, textHeight, fontHeight, d;
    public final int rowHeight, lineGap, gap, lineSpacing, c, spacing;
    public final int margin, padding, marginX, left, x, top, e, bottom;
    public final int spaceWidth, gapWidth, f, offsetY;
    public final double density;

    public LayoutInfo(int width, int height, int lineHeight, int lineGap, int margin, int spaceWidth) {
        this.width = maxWidth = width;
        this.height = height;
        this.lineHeight = textHeight = fontHeight = d = lineHeight;
        this.rowHeight = this.lineGap = gap = lineSpacing = c = spacing = lineHeight + lineGap;
        this.margin = padding = marginX = left = x = top = e = margin;
        this.bottom = width - margin;      // the right edge of the text (GiftInfoPanel)
        this.spaceWidth = gapWidth = f = offsetY = spaceWidth;
        this.density = lineHeight;
    }
}
