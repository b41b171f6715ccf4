/*
 * Fires JavaFX key and mouse events at a canvas attached to a CanvasRenderer, each batch inside
 * DrawFrameTest.onFx, and then checks what the renderer recorded. It reads back the last key, a
 * click as column and row, a drag, and text typed into the form it shows for a ValueStoreImpl.
 * Assertions run only after onFx returns. clearInput must empty the key and the click between the
 * two halves of the first test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Group;
import javafx.scene.canvas.Canvas;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InputCanvasTest {
    @BeforeAll
    static void startFx() {
        DrawFrameTest.startFx();
    }

    /**
     * Screen and scene coordinates get the same x and y, and the button is PRIMARY with one click
     * and the primary-button-down flag set.
     */
    static void mouse(Canvas canvas, EventType<MouseEvent> type, int x, int y) {
        Event.fireEvent(canvas, new MouseEvent(type, x, y, x, y, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null));
    }

    @Test
    void keysClicksAndDragsReachTheLoop() throws Exception {
        CanvasRenderer input = (CanvasRenderer) new DiContainer().getInstance(CanvasRenderer.class);
        Canvas canvas = new Canvas(300, 400);
        DrawFrameTest.onFx(() -> {
            input.attach(canvas, new Group());
            Event.fireEvent(canvas, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.UP, false, false, false, false));
            mouse(canvas, MouseEvent.MOUSE_PRESSED, 10, 20);
            mouse(canvas, MouseEvent.MOUSE_RELEASED, 10, 20);
            return null;
        });
        assertEquals(2, input.getKey().value);
        assertEquals(10, input.getClick().column);
        assertEquals(20, input.getClick().row);
        // A press and release at one point give a click but no drag.
        assertNull(input.getDrag());
        input.clearInput();
        assertNull(input.getKey());
        assertNull(input.getClick());

        // With a 60-second delay, the second press and release fall within it, so no click is
        // kept, as the message on the last assert says.
        input.setClickDelay(60000);
        DrawFrameTest.onFx(() -> {
            mouse(canvas, MouseEvent.MOUSE_PRESSED, 10, 20);
            mouse(canvas, MouseEvent.MOUSE_DRAGGED, 40, 25);
            mouse(canvas, MouseEvent.MOUSE_DRAGGED, 50, 15);
            mouse(canvas, MouseEvent.MOUSE_RELEASED, 50, 15);
            mouse(canvas, MouseEvent.MOUSE_PRESSED, 10, 20);
            mouse(canvas, MouseEvent.MOUSE_RELEASED, 10, 20);
            return null;
        });
        DragEvent drag = input.getDrag();
        // Pressed at 10,20 and dragged to 40,25 and then 50,15: x is the last point's 50, dx is 50
        // - 10 = 40 and dy is 15 - 20 = -5, so the offsets run from the press point.
        assertEquals(50, drag.x);
        assertEquals(40, drag.dx);
        assertEquals(-5, drag.dy);
        assertNull(input.getClick(), "a click within the click delay");
    }

    @Test
    void typedInputConfirmsTheStore() throws Exception {
        CanvasRenderer input = new CanvasRenderer();
        Group root = new Group();
        // Per the asserts below, 5 caps the length of entry 0: after "abc", typing "de" and then
        // "f" leaves "abcde".
        ValueStoreImpl store = new ValueStoreImpl(new int[]{5}, new String[]{"Ник"});
        store.setText(0, "abc");
        DrawFrameTest.onFx(() -> { input.attach(new Canvas(300, 400), root); return null; });
        input.showForm(store);
        // The form is root's first child, and its second child is the TextField.
        VBox form = DrawFrameTest.onFx(() -> (VBox) root.getChildren().get(0));
        DrawFrameTest.onFx(() -> {
            TextField field = (TextField) form.getChildren().get(1);
            assertEquals("abc", field.getText());
            field.replaceSelection("de");      // typed at the caret
            field.replaceSelection("f");
            Event.fireEvent(field, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false));
            return null;
        });
        // Enter in the field confirms the store, which sets its flags to 1.
        assertEquals(1, store.getFlags());
        assertEquals("abcde", store.getString(0), "no more than the length limit");
        input.closeForm();
        assertEquals(0, (int) DrawFrameTest.onFx(() -> root.getChildren().size()));
    }
}
