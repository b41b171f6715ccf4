package unnamed;

// makes the LayoutInfo of a frame from the font and the reader settings (font size, line spacing, margin, space);
// the menus have a font of their own (menu font size)
public class LayoutInfoBuilder {
    private TextMetrics metrics, menuMetrics;
    private Settings settings = new Settings();

    public void setMetrics(TextMetrics metrics) {
        this.metrics = metrics;
        this.menuMetrics = metrics.copy();
    }

    public void applySettings(Settings settings) {
        this.settings = settings;
        metrics.setScale(settings.fontSize / 100.0);
        menuMetrics.setScale(settings.menuFontSize / 100.0);
    }

    public TextMetrics getMetrics() {
        return metrics;
    }

    public TextMetrics getMenuMetrics() {
        return menuMetrics;
    }

    public LayoutInfo getLayout(int width, int height) {
        int lineHeight = metrics.getLineHeight();
        return new LayoutInfo(width, height, lineHeight, lineHeight * settings.lineSpacing / 100,
                lineHeight * settings.margin / 100, lineHeight * settings.spaceWidth / 100);
    }
}
