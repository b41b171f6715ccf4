/*
 * Builds MenuState from a fresh UiStart container for each test, then checks that handleIndex
 * picks the entry under the cursor and that cancel closes the menu and leaves nothing pending.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MenuStateTest {

    private static MenuState menus() {
        DiContainer container = UiStart.container();
        return (MenuState) container.getInstance(MenuState.class);
    }

    @Test
    void selectPicksTheItemUnderTheCursor() {
        MenuState menus = menus();
        MenuEntry menu = menus.createMenu(new String[] {"Изменить", "Описание"});
        menus.showMenu(menu);
        // handleIndex returns false for Index(4), yet the entry that Index(0) then picks is
        // "Описание", the second one, so the cursor has moved off the first.
        assertFalse(menus.handleIndex(new Index(4)));
        assertTrue(menus.handleIndex(new Index(0)));
        assertSame(menu, menus.currentButton());
        assertEquals("Описание", menus.currentButton().getText());
    }

    @Test
    void cancelClosesTheMenu() {
        MenuState menus = menus();
        MenuEntry menu = menus.createMenu(new String[] {"Изменить"});
        menus.showMenu(menu);
        menus.cancel();
        assertFalse(menus.hasPending());
        assertFalse(menu.isActive());
    }
}
