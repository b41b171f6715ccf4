package unnamed;

import javafx.geometry.VPos;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

// the Graphics that draws on the JavaFX canvas of CanvasRenderer
public class FxCanvas implements Graphics {
    private final CanvasRenderer renderer;
    private TextFont font;

    public FxCanvas(CanvasRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * font must be a TextMetrics, or the cast throws ClassCastException. The same holds in
     * measureTextWithFont.
     */
    @Override
    public void setFont(TextFont font) {
        this.font = font;
        renderer.getGraphics().setFont(((TextMetrics) font).getFont());
    }

    @Override
    public TextFont getFont() {
        return font;
    }

    @Override
    public int measureTextWithFont(String text, TextFont font) {
        // Measures with the given font, not with the current one.
        return ((TextMetrics) font).measureWidth(text);
    }

    /**
     * With a TOP baseline, y is the top of the text, like the top-left corner that sprites use.
     * Returns the right edge so calls can be chained.
     */
    @Override
    public int drawText(String text, int x, int y) {
        GraphicsContext gc = renderer.getGraphics();
        gc.setTextBaseline(VPos.TOP);
        gc.fillText(text, x, y);
        return x + measureText(text);
    }

    @Override
    public void fillRect(int x, int y, int w, int h) {
        renderer.getGraphics().fillRect(x, y, w, h);
    }

    @Override
    public int drawSprite(Sprite sprite, int x, int y) {
        renderer.getGraphics().drawImage(((ImageResource) sprite).getImage(), x, y);
        return x + sprite.getWidth();
    }

    /**
     * The source-rectangle form of drawImage copies a w×h region from (srcX, srcY) to (x, y)
     * without scaling.
     */
    @Override
    public int drawSpritePart(Sprite sprite, int x, int y, int srcX, int srcY, int w, int h) {
        renderer.getGraphics().drawImage(((ImageResource) sprite).getImage(), srcX, srcY, w, h, x, y, w, h);
        return x + w;
    }

    @Override
    public void drawBitmap(TileScene bitmap, int x, int y) {
        ((TileMap) bitmap).draw(renderer.getGraphics(), x, y);
    }

    /**
     * Only r, g and b are used, so the fill is opaque. It applies to both text and rectangles.
     */
    @Override
    public void setColor(Brush brush) {
        renderer.getGraphics().setFill(Color.rgb(brush.r, brush.g, brush.b));
    }
}
