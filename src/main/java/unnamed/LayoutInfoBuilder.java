package unnamed;

// makes the LayoutInfo of a frame from the font and the reader settings (font size, line spacing, margin, space);
// the menus have a font of their own (menu font size)
public class LayoutInfoBuilder {
    private TextMetrics metrics, menuMetrics;
    private Settings stats = new Settings();

    public void setCanvas(TextMetrics metrics) {
        this.metrics = metrics;
        this.menuMetrics = metrics.copy();
    }

    public void updateSize(Settings stats) {
        this.stats = stats;
        metrics.setWidth(stats.fontSize / 100.0);
        menuMetrics.setWidth(stats.menuFontSize / 100.0);
    }

    public TextMetrics getMetrics() {
        return metrics;
    }

    public TextMetrics getMenuMetrics() {
        return menuMetrics;
    }

    public LayoutInfo getLayout(int width, int height) {
        int lineHeight = metrics.getWidth2();
        return new LayoutInfo(width, height, lineHeight, lineHeight * stats.lineSpacing / 100,
                lineHeight * stats.margin / 100, lineHeight * stats.spaceWidth / 100);
    }
}
