package unnamed;

// makes the LayoutInfo of a frame from the font and the reader settings (font size, line spacing, margin, space)
public class LayoutBuilder2 {
    private TextMetrics metrics;
    private Stats stats = new Stats();

    public void setCanvas(TextMetrics metrics) {
        this.metrics = metrics;
    }

    public void updateSize(Stats stats) {
        this.stats = stats;
        metrics.setWidth(stats.health / 100.0);
    }

    public TextMetrics getMetrics() {
        return metrics;
    }

    public LayoutInfo getLayout(int width, int height) {
        int lineHeight = metrics.getWidth2();
        return new LayoutInfo(width, height, lineHeight, lineHeight * stats.armor / 100,
                lineHeight * stats.magicPower / 100, lineHeight * stats.speed / 100);
    }
}
