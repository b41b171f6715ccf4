package unnamed;

// the layout figures of one frame (LayoutInfoBuilder makes them)
public class LayoutInfo {
    public final int width, height;
    public final int lineHeight;
    public final int rowHeight;
    public final int margin, right;
    public final int spaceWidth;

    public LayoutInfo(int width, int height, int lineHeight, int lineGap, int margin, int spaceWidth) {
        this.width = width;
        this.height = height;
        this.lineHeight = lineHeight;
        this.rowHeight = lineHeight + lineGap;
        this.margin = margin;
        this.right = width - margin;      // the right edge of the text (GiftInfoPanel)
        this.spaceWidth = spaceWidth;
    }
}
