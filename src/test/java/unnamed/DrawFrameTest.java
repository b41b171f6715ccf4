/*
 * Renders one UI frame onto a 300 by 400 canvas and reads its pixels back to check the layout. The
 * container from UiStart supplies the renderer, layout builder, navigator, soft-key bar and
 * graphics, so the test wires the same objects the UI uses. It opens a page and sets a left soft
 * key, requests a frame from RenderTask and takes a snapshot on the JavaFX thread. TitledPage
 * keeps the body area it was drawn into, so the test can check that the body starts one row down
 * and ends above the bar.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CompletableFuture;

import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.canvas.Canvas;
import javafx.scene.image.PixelReader;
import javafx.scene.image.WritableImage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DrawFrameTest {
    // a page with a title line and one body line
    public static class TitledPage implements Page {
        /**
         * Static because navigateTo receives only the class, so the test never holds the page
         * instance that draws.
         */
        static PageArea body;
        public boolean isActive() { return true; }
        /**
         * The returned height, one row, is where the body area begins.
         */
        public int measureHeight(Graphics c, LayoutInfo info) {
            c.drawText("Заголовок", info.margin, 0);
            return info.rowHeight;
        }
        public void draw(Graphics c, LayoutInfo info, PageArea p) {
            body = p;
            c.drawText("Текст страницы", info.margin, p.top);
        }
        public void onButton(Index index) { }
        public void onTouch(Coordinates coordinates) { }
        public void onDrag(DragEvent dragEvent) { }
        public ButtonSet getScreen() { return null; }
        public void onCommand(ValueStore valueStore) { }
        public void onMessage(short s, Object obj) { }
    }

    @BeforeAll
    static void startFx() {
        // Platform.startup throws IllegalStateException when the toolkit is already running, for
        // example after another test class started it.
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) { }
    }

    /**
     * Runs the task on the JavaFX thread and blocks for up to ten seconds; a thrown exception
     * reaches the caller wrapped in ExecutionException.
     */
    static <T> T onFx(java.util.concurrent.Callable<T> task) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(task.call());
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    void drawsTitleBodyAndSoftKeys() throws Exception {
        DiContainer container = UiStart.container();
        CanvasRenderer renderer = (CanvasRenderer) container.getInstance(CanvasRenderer.class);
        Canvas canvas = new Canvas(300, 400);
        onFx(() -> { renderer.attach(canvas, new Group()); return null; });
        LayoutInfoBuilder layout = (LayoutInfoBuilder) container.getInstance(LayoutInfoBuilder.class);
        layout.setMetrics(new TextMetrics(20));
        layout.applySettings(new Settings());
        ((PageNavigator) container.getInstance(PageNavigator.class)).navigateTo(TitledPage.class, 1, null);
        ButtonSet buttons = new ButtonSet();
        buttons.leftButton = new ActionEntry("Меню", () -> { });
        ((ChoiceBar) container.getInstance(ChoiceBar.class)).apply(buttons);

        RenderTask task = (RenderTask) container.getInstance(RenderTask.class);
        renderer.requestFrame(task);
        // The snapshot is queued after requestFrame, and the checks below expect the frame to be
        // finished by then.
        WritableImage frame = onFx(() -> canvas.snapshot(null, null));

        assertFalse(task.isBusy());
        assertEquals(0, task.failures);
        LayoutInfo info = layout.getLayout(300, 400);
        int bar = ((ChoiceBar) container.getInstance(ChoiceBar.class)).measureHeight(
                (Graphics) container.getInstance(Graphics.class), info);
        assertEquals(info.rowHeight, TitledPage.body.top);
        // With a row height of 24 and a bar of 30, for example, the body would be 400 - 24 - 30 =
        // 346 pixels tall.
        assertEquals(400 - info.rowHeight - bar, TitledPage.body.height);
        PixelReader px = frame.getPixelReader();
        assertTrue(drawn(px, 0, 0, 300, info.lineHeight), "title");
        assertTrue(drawn(px, 0, info.rowHeight, 300, info.lineHeight), "body");
        assertTrue(drawn(px, 0, 400 - bar, 40, bar), "left soft key");
        // The region runs from below the body text to 400 - bar - rowHeight + lineHeight; with
        // rowHeight 24, lineHeight 20 and bar 30 that is y 68 to 366, stopping short of the bar at
        // 370.
        assertFalse(drawn(px, 0, 2 * info.rowHeight + info.lineHeight, 300, 400 - bar - 3 * info.rowHeight), "empty");
    }

    // whether anything but the black background is in the rectangle
    static boolean drawn(PixelReader px, int x, int y, int w, int h) {
        // Alpha is masked off, so any non-zero RGB value counts as drawn; a zero width or height
        // returns false.
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                if ((px.getArgb(i, j) & 0xffffff) != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
