/*
 * Draws one frame onto the shared Graphics in layers: it clears to the background colour, draws
 * the current page in the band between its title height and the choice bar, then lays out the
 * menu, the text panel and the message box when they are visible, and the choice bar last, so
 * later layers cover earlier ones. run lets no exception escape: it counts the exception in
 * failures, reports it, and clears busy in finally. While loadingData is set, no frame is drawn.
 */
package unnamed;

// draws one frame on the JavaFX thread: the page's title and body, then the menu, the text panel,
// the message box and the soft-key bar on top
public class RenderTask implements Runnable {
    public volatile int failures;
    public volatile boolean loadingData;
    volatile boolean busy;

    private final CanvasRenderer renderer;
    private final Graphics canvas;
    private final LayoutInfoBuilder layoutBuilder;
    private final PageNavigator navigator;
    private final MenuState menuState;
    private final ActionMenuPopup textPanel;
    private final MessageBox messageBox;
    private final ChoiceBar choiceBar;
    private final Logger logger;

    public RenderTask(CanvasRenderer renderer, Graphics canvas, LayoutInfoBuilder layoutBuilder,
            PageNavigator navigator, MenuState menuState, ActionMenuPopup textPanel, MessageBox messageBox,
            ChoiceBar choiceBar, Logger logger) {
        this.renderer = renderer;
        this.canvas = canvas;
        this.layoutBuilder = layoutBuilder;
        this.navigator = navigator;
        this.menuState = menuState;
        this.textPanel = textPanel;
        this.messageBox = messageBox;
        this.choiceBar = choiceBar;
        this.logger = logger;
    }

    public boolean isBusy() {
        return busy;
    }

    @Override
    public void run() {
        try {
            if (!loadingData) {
                draw();
            }
        } catch (Exception e) {
            failures++;
            logger.reportError(e);
        } finally {
            busy = false;
        }
    }

    private void draw() {
        LayoutInfo info = layoutBuilder.getLayout(renderer.getWidth(), renderer.getHeight());
        Graphics c = canvas;
        c.setFont(layoutBuilder.getMetrics());
        c.setColor(TextStyle.background);
        c.fillRect(0, 0, info.width, info.height);
        c.setColor(TextStyle.normal);

        Page page = navigator.getCurrent();
        // The bar is measured before the page so the page area ends above it: a height of 700, a
        // title of 40 and a bar of 30 give PageArea(40, 630).
        int bar = choiceBar.measureHeight(c, info);
        int top = page.measureHeight(c, info);
        page.draw(c, info, new PageArea(top, info.height - top - bar));

        // The menu and text panel use the menu font; the normal font is restored before the
        // message box and bar.
        c.setFont(layoutBuilder.getMenuMetrics());
        menuState.layout(c, info);
        if (textPanel.isVisible()) {
            textPanel.layout(c, info);
        }
        c.setFont(layoutBuilder.getMetrics());
        if (messageBox.isVisible()) {
            messageBox.layout(c, info);
        }
        choiceBar.layout(c, info);
    }
}
