/*
 * Connects a JavaFX canvas to a game that polls for input. The handlers that attach puts on the
 * canvas keep the latest key code, click or summed drag in volatile fields; the game reads them
 * with getKey, getClick and getDrag and empties them with clearInput. Drawing runs by handing a
 * RenderTask to the FX thread through Platform.runLater. showForm lays a text-input form over the
 * canvas that writes the typed values and a result flag back into the store. attach must come
 * before any call that uses canvas or root.
 */
package unnamed;

import java.util.Map;

import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

// owns the JavaFX canvas: turns keys, clicks and drags into the game's input and has frames drawn
public class CanvasRenderer implements GameController {
    // the keys for the codes the pages read (README, "Keys")
    private static final Map<KeyCode, Integer> KEYS = Map.ofEntries(
            Map.entry(KeyCode.ENTER, 0), Map.entry(KeyCode.SPACE, 0), Map.entry(KeyCode.NUMPAD5, 0),
            Map.entry(KeyCode.LEFT, 1), Map.entry(KeyCode.NUMPAD4, 1),
            Map.entry(KeyCode.UP, 2), Map.entry(KeyCode.NUMPAD8, 2),
            Map.entry(KeyCode.RIGHT, 3), Map.entry(KeyCode.NUMPAD6, 3),
            Map.entry(KeyCode.DOWN, 4), Map.entry(KeyCode.NUMPAD2, 4),
            Map.entry(KeyCode.PAGE_UP, 5), Map.entry(KeyCode.NUMPAD7, 5),
            Map.entry(KeyCode.HOME, 6), Map.entry(KeyCode.NUMPAD9, 6),
            Map.entry(KeyCode.END, 7), Map.entry(KeyCode.NUMPAD3, 7),
            Map.entry(KeyCode.PAGE_DOWN, 8), Map.entry(KeyCode.NUMPAD1, 8),
            Map.entry(KeyCode.F1, 9), Map.entry(KeyCode.F3, 10), Map.entry(KeyCode.ESCAPE, 10),
            Map.entry(KeyCode.F2, 11));
    // a press that moves less than this is a click, not a drag
    private static final int DRAG_START = 5;

    private Canvas canvas;
    private Group root;
    /**
     * These are written on the FX thread and read by the game, hence volatile; a new key or click
     * replaces an unread one, while a drag adds to it.
     */
    private volatile Index key;
    private volatile Coordinates click;
    private volatile DragEvent drag;
    /**
     * The fewest milliseconds allowed between two accepted clicks; lastClick is when the last one
     * was accepted.
     */
    private volatile int clickDelay;
    private long lastClick;
    /**
     * The press point decides when a drag starts, and the last point gives each drag event's step.
     */
    private double pressX, pressY, lastX, lastY;
    private boolean dragging;
    private VBox form;

    public void attach(Canvas canvas, Group root) {
        this.canvas = canvas;
        this.root = root;
        canvas.addEventHandler(KeyEvent.KEY_PRESSED, this::keyPressed);
        canvas.addEventHandler(MouseEvent.MOUSE_PRESSED, this::mousePressed);
        canvas.addEventHandler(MouseEvent.MOUSE_DRAGGED, this::mouseDragged);
        canvas.addEventHandler(MouseEvent.MOUSE_RELEASED, this::mouseReleased);
    }

    public GraphicsContext getGraphics() {
        return canvas.getGraphicsContext2D();
    }

    public int getWidth() {
        return (int) canvas.getWidth();
    }

    public int getHeight() {
        return (int) canvas.getHeight();
    }

    private void keyPressed(KeyEvent e) {
        // Unmapped keys are not consumed, so they still reach other handlers.
        Integer code = KEYS.get(e.getCode());
        if (code != null) {
            key = new Index(code);
            e.consume();
        }
    }

    private void mousePressed(MouseEvent e) {
        // Key events go to the focused node, so a press moves the focus onto the canvas.
        canvas.requestFocus();
        pressX = lastX = e.getX();
        pressY = lastY = e.getY();
        dragging = false;
    }

    private void mouseDragged(MouseEvent e) {
        // Nothing happens until either axis moves DRAG_START pixels from the press: after a press
        // at 100,100, a move to 103,104 is ignored and a move to 106,100 starts the drag, which
        // stays on until the next press.
        if (!dragging && Math.abs(e.getX() - pressX) < DRAG_START && Math.abs(e.getY() - pressY) < DRAG_START) {
            return;
        }
        dragging = true;
        // Steps run from the last recorded point, which is the press point at first, so the move
        // to 106,100 above gives dx 6.
        int dx = (int) (e.getX() - lastX);
        int dy = (int) (e.getY() - lastY);
        // An unread drag's steps are added in, so motion between two polls is not lost; the field
        // is read once because the game may clear it meanwhile.
        DragEvent pending = drag;
        if (pending != null) {
            dx += pending.dx;
            dy += pending.dy;
        }
        drag = new DragEvent((int) e.getX(), (int) e.getY(), dx, dy);
        lastX = e.getX();
        lastY = e.getY();
    }

    private void mouseReleased(MouseEvent e) {
        long now = System.currentTimeMillis();
        // A release that ends a drag is no click. With clickDelay 300 and a click accepted at 1000
        // ms, a release at 1200 is dropped and one at 1300 is taken.
        if (!dragging && now - lastClick >= clickDelay) {
            lastClick = now;
            click = new Coordinates((int) e.getX(), (int) e.getY());
        }
    }

    @Override
    public void setClickDelay(int clickDelay) {
        this.clickDelay = clickDelay;
    }

    @Override
    public Index getKey() {
        return key;
    }

    @Override
    public Coordinates getClick() {
        return click;
    }

    @Override
    public DragEvent getDrag() {
        return drag;
    }

    @Override
    public void clearInput() {
        key = null;
        click = null;
        drag = null;
    }

    @Override
    public void reset() {
        clearInput();
        // With lastClick 0, the next click passes the delay check.
        lastClick = 0;
    }

    @Override
    public int getLives() {
        return 0;
    }

    @Override
    public int getScore() {
        return 0;
    }

    @Override
    public void requestFrame(RenderTask task) {
        // busy is set before queuing, so while it stays set, further requests for the task are
        // dropped instead of queuing it twice.
        if (task.isBusy()) {
            return;
        }
        task.busy = true;
        Platform.runLater(task);
    }

    @Override
    public void showForm(ValueStore store) {
        ((ValueStoreImpl) store).setFlags((short) 0);
        Platform.runLater(() -> {
            root.getChildren().remove(form);
            form = openForm((ValueStoreImpl) store);
            root.getChildren().add(form);
            // Child 0 is the first caption and child 1 is its field, which takes the focus.
            form.getChildren().get(1).requestFocus();
        });
    }

    @Override
    public void closeForm() {
        Platform.runLater(() -> {
            root.getChildren().remove(form);
            form = null;
            // The focus returns to the canvas so its key handlers get keys again.
            canvas.requestFocus();
        });
    }

    // the typed-input form over the canvas: a caption and a field per value, OK (Enter) and cancel (Esc)
    private VBox openForm(ValueStoreImpl store) {
        VBox box = new VBox(4);
        TextField[] fields = new TextField[store.size()];
        for (int i = 0; i < fields.length; i++) {
            int max = store.getMaxLength(i);
            fields[i] = new TextField(store.getText(i));
            fields[i].end();        // typed text goes after the kept text
            fields[i].setPromptText(store.getString(i));
            // Any edit that would make the text longer than the value's max length is rejected
            // whole: with max 3 and the text abc, a fourth typed letter or a paste is ignored.
            fields[i].setTextFormatter(new TextFormatter<String>(c -> c.getControlNewText().length() <= max ? c : null));
            box.getChildren().addAll(new Label(store.getLabel(i)), fields[i]);
        }
        Runnable ok = () -> {
            for (int i = 0; i < fields.length; i++) {
                store.setString(i, fields[i].getText());
            }
            store.setFlags((short) 1);
        };
        Runnable cancel = () -> store.setFlags((short) 2);
        Button okButton = new Button("Ок");
        okButton.setOnAction(e -> ok.run());
        Button cancelButton = new Button("Отмена");
        cancelButton.setOnAction(e -> cancel.run());
        box.getChildren().add(new HBox(8, okButton, cancelButton));
        // A filter on the box sees Enter and Esc from any field before the field itself handles
        // them.
        box.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ENTER) {
                ok.run();
            } else if (e.getCode() == KeyCode.ESCAPE) {
                cancel.run();
            }
        });
        box.setStyle("-fx-background-color: #dddddd; -fx-padding: 8;");
        box.setPrefWidth(getWidth());
        return box;
    }
}
