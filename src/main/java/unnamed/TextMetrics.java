package unnamed;

import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class TextMetrics implements TextFont {
    private final int fontSize;
    private int height;

    private final Text text;
    private Font font;
    private int width; // used to create height

    public TextMetrics(int fontSize) {
        this.fontSize = fontSize;
        this.text = new Text();

        updateFont(1);
        updateHeight(1);
    }

    @Override
    public final void setWidth(double w) {
        updateFont(w);
    }

    @Override
    public final void setHeight(double h) {
        updateHeight(h);
    }

    @Override
    public final int getWidth2() {
        return width;
    }

    @Override
    public final int getHeight2() {
        return height;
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
        return new TextMetrics(fontSize);
    }

    public final Font getFont() {
        return font;
    }

    private void updateFont(double scale) {
        text.setText("TEXT");
        font = Font.font("Arial", MathUtil.round(fontSize * scale));
        text.setFont(font);

        width = MathUtil.round(text.getLayoutBounds().getHeight());
    }

    private void updateHeight(double scale) {
        this.height = MathUtil.round(scale * width);
    }
}
