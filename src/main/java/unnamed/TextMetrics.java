/*
 * Measures text with a hidden JavaFX Text node set to Arial at fontSize times a scale. The line
 * height comes from the layout bounds of a sample string, and scaledHeight is that line height
 * times a separate height scale. setScale refreshes the font and line height but not scaledHeight,
 * so setHeightScale must follow it for scaledHeight to match.
 */
package unnamed;

import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class TextMetrics implements TextFont {
    private final int fontSize;
    private int scaledHeight;

    private final Text text;
    private Font font;
    private int lineHeight; // used to create scaledHeight

    public TextMetrics(int fontSize) {
        this.fontSize = fontSize;
        this.text = new Text();

        updateFont(1);
        // Must run after updateFont, since it scales the lineHeight that call sets.
        updateHeight(1);
    }

    @Override
    public final void setScale(double scale) {
        updateFont(scale);
    }

    @Override
    public final void setHeightScale(double scale) {
        updateHeight(scale);
    }

    @Override
    public final int getLineHeight() {
        return lineHeight;
    }

    @Override
    public final int getScaledHeight() {
        return scaledHeight;
    }

    public final int measureWidth(String text) {
        var metrics = this.text;
        var width = 0;

        if (TextUtils.isNullOrEmpty(text))
            return 0;

        metrics.setText(text);

        try {
            width = MathUtil.round(metrics.getLayoutBounds().getWidth());
        } catch (Exception ignored) { }

        return width;
    }

    // metrics of the same base font size, scaled on their own (the menu font)
    public final TextMetrics copy() {
        // Starts again at scale 1; the current scales are not carried over.
        return new TextMetrics(fontSize);
    }

    public final Font getFont() {
        return font;
    }

    private void updateFont(double scale) {
        text.setText("TEXT");
        font = Font.font("Arial", MathUtil.round(fontSize * scale));
        text.setFont(font);

        lineHeight = MathUtil.round(text.getLayoutBounds().getHeight());
    }

    private void updateHeight(double scale) {
        this.scaledHeight = MathUtil.round(scale * lineHeight);
    }
}
