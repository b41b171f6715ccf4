/*
 * Works the message box through the buttons it builds. A plain message gets a single "Ок" left
 * button that closes it, and a question with a callback runs the callback only from its left
 * button.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UiMessageBoxTest {

    /**
     * Each call builds its own container.
     */
    private static MessageBox box() {
        DiContainer container = UiStart.container();
        return (MessageBox) container.getInstance(MessageBox.class);
    }

    @Test
    void okClosesAMessage() {
        MessageBox box = box();
        box.showMessage("Неправильный e-mail");
        ButtonSet buttons = box.createButtons();
        assertEquals("Ок", buttons.leftButton.label);
        buttons.leftButton.action.run();
        assertFalse(box.isVisible());
    }

    @Test
    void yesRunsTheCallbackAndNoDoesNot() {
        MessageBox box = box();
        boolean[] ran = {false};
        box.showMessage("Выйти из игры?", () -> ran[0] = true);
        // The right button closes the question without running the callback.
        box.createButtons().rightButton.action.run();
        assertFalse(box.isVisible());
        assertFalse(ran[0]);

        box.showMessage("Выйти из игры?", () -> ran[0] = true);
        box.createButtons().leftButton.action.run();
        assertFalse(box.isVisible());
        assertTrue(ran[0]);
    }
}
