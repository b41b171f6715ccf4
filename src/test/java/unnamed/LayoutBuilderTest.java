/*
 * Checks LayoutInfoBuilder and LineLayout with TextMetrics(20): raising Settings.fontSize to 150
 * must grow every spacing in the LayoutInfo, and wrapLines must split text at a measured width.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.Group;
import javafx.scene.canvas.Canvas;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LayoutBuilderTest {
    @BeforeAll
    static void startFx() {
        DrawFrameTest.startFx();
    }

    @Test
    void largerFontGivesLargerLines() {
        LayoutInfoBuilder builder = new LayoutInfoBuilder();
        builder.setMetrics(new TextMetrics(20));
        Settings stats = new Settings();
        builder.applySettings(stats);
        // Settings as constructed give the baseline layout; applySettings is called again after
        // the change so the builder uses the new size.
        LayoutInfo normal = builder.getLayout(300, 400);
        stats.fontSize = 150;
        builder.applySettings(stats);
        LayoutInfo large = builder.getLayout(300, 400);
        assertTrue(large.lineHeight > normal.lineHeight);
        assertTrue(large.rowHeight > normal.rowHeight);
        assertTrue(large.margin > normal.margin);
        assertTrue(large.spaceWidth > normal.spaceWidth);
    }

    @Test
    void longTextWrapsAtTheWidth() {
        LayoutInfoBuilder builder = new LayoutInfoBuilder();
        TextMetrics metrics = new TextMetrics(20);
        builder.setMetrics(metrics);
        builder.applySettings(new Settings());
        CanvasRenderer renderer = new CanvasRenderer();
        renderer.attach(new Canvas(300, 400), new Group());
        Graphics measuring = new ForwardingCanvas(new FxCanvas(renderer));
        measuring.setFont(metrics);
        LayoutBuilder text = new LayoutBuilder();
        text.addWords("один два три четыре пять шесть семь восемь девять десять");
        // The width of "один два три" fits three of the ten words, so the wrap needs more than
        // three lines and none may be wider than that width.
        LineLayout lines = new LineLayout(text.toArray(), measuring, builder.getLayout(300, 400));
        int width = metrics.measureWidth("один два три");
        LayoutResult wrapped = lines.wrapLines(width);
        assertTrue(wrapped.lines > 3);
        assertTrue(wrapped.width <= width);
        // A zero width still gives a single line rather than one line per word.
        assertEquals(1, lines.wrapLines(0).lines);
        LayoutBuilder tabbed = new LayoutBuilder();     // a tab parts words as a space does
        new WrappedText("один\tдва").emit(tabbed, measuring, builder.getLayout(300, 400));
        LineLayout tabbedLines = new LineLayout(tabbed.toArray(), measuring, builder.getLayout(300, 400));
        // At the width of "один", "один\tдва" splits into two lines with one word each.
        assertEquals(2, tabbedLines.wrapLines(metrics.measureWidth("один")).lines);
    }
}
