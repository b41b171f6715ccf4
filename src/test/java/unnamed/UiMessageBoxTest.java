package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UiMessageBoxTest {

    private static PageLayout box() {
        DiContainer container = UiStart.container();
        return (PageLayout) container.getInstance(PageLayout.class);
    }

    @Test
    void okClosesAMessage() {
        PageLayout box = box();
        box.showMessage("Неправильный e-mail");
        ButtonSet buttons = box.createButtons();
        assertEquals("Ок", buttons.leftButton.label);
        buttons.leftButton.action.run();
        assertFalse(box.isVisible());
    }

    @Test
    void yesRunsTheCallbackAndNoDoesNot() {
        PageLayout box = box();
        boolean[] ran = {false};
        box.showConfirm("Выйти из игры?", () -> ran[0] = true);
        box.createButtons().rightButton.action.run();
        assertFalse(box.isVisible());
        assertFalse(ran[0]);

        box.showConfirm("Выйти из игры?", () -> ran[0] = true);
        box.createButtons().leftButton.action.run();
        assertFalse(box.isVisible());
        assertTrue(ran[0]);
    }
}
