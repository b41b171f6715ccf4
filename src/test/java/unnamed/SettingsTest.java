package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static javafx.scene.input.KeyCode.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

// the application settings from the login screen, the account settings from the map's main menu and the
// multi-select picker (issue 17), against the stand-in
class SettingsTest extends PlayTest {

    // 1. "Настройки": a value out of range is refused; the menu font and the font sizes are stored and used at once
    // (menu rows, text lines) and after a restart
    @Test
    void appSettingsChangeAtOnceAndAfterARestart() throws Exception {
        Play.register("setone");
        Play play = Play.start();
        // The fourth row of the login screen opens the settings.
        play.keys(DOWN, DOWN, DOWN, ENTER);
        ReaderSettings settings = (ReaderSettings) play.page();
        assertEquals("Размер шрифта меню", items(settings)[1].getLabel());
        // The menu font size starts at 100, inside the allowed range of 50 to 300.
        assertEquals(100, ((SettingItem) items(settings)[1]).value);
        play.keys(DOWN, ENTER);
        // The row height before the change, to compare with after.
        int menuRow = menuRow(play);
        play.pick("Описание");
        assertTrue(play.boxText().endsWith("Допустимые значения: от 50 до 300"));
        play.keys(F1);
        play.pick("Изменить");
        // 400 is above 300, so it is refused and nothing is stored.
        play.fill("400");
        assertEquals("Недопустимое значение", play.boxText());
        play.keys(F1, ENTER);
        play.pick("Изменить");
        play.fill("200");
        play.yes();
        assertEquals("Значение настройки успешно изменено", play.boxText());
        play.keys(F1, ENTER);
        // With the size at 200 the popup rows are drawn taller at once, with no restart.
        assertTrue(menuRow(play) > menuRow);
        // Back, then UP to row 0, the text font size.
        play.keys(F3, UP, ENTER);
        // A fixed 500x700 area, so the line heights compare across the change and the restart.
        int lineHeight = play.get(LayoutInfoBuilder.class).getLayout(500, 700).lineHeight;
        play.pick("Изменить");
        play.fill("150");
        play.yes();
        assertTrue(play.get(LayoutInfoBuilder.class).getLayout(500, 700).lineHeight > lineHeight);

        // A new Play reads the settings back from storage. Row 0 should hold 150 and row 1 should
        // hold 200.
        Play again = Play.start();
        again.keys(DOWN, DOWN, DOWN, ENTER);
        assertEquals(150, ((SettingItem) items((PagedListScreen) again.page())[0]).value);
        assertEquals(200, ((SettingItem) items((PagedListScreen) again.page())[1]).value);
        assertTrue(again.get(LayoutInfoBuilder.class).getLayout(500, 700).lineHeight > lineHeight);
    }

    // 2. "Настройки аккаунта": hints off is picked and sent (cai); the next login brings it back, and no hint shows
    @Test
    void accountOptionIsSetAndComesBackAtLogin() throws Exception {
        Play play = Play.login("settwo");
        play.keys(F3);
        ok(play);
        play.pick("Настройки аккаунта");
        GameSettingsScreen options = (GameSettingsScreen) play.page();
        // Hints start as shown, so the option reads "Нет".
        assertEquals("Нет", ((StringComponent) items(options)[0]).value);
        play.keys(ENTER);
        ChoiceEditScreen editor = (ChoiceEditScreen) play.page();
        play.keys(ENTER);
        assertTrue(play.boxText().startsWith("Не показывать подсказки"));
        ok(play);
        // The row of the value already set is refused with a box.
        play.keys(DOWN, ENTER);
        assertEquals("Это текущее значение", play.boxText());
        ok(play);
        play.keys(DOWN, ENTER);
        play.yes();
        assertEquals("Успешно сделано", play.boxText());
        // The option is sent as flag 128 of the game state.
        assertTrue(play.get(GameState.class).hasFlag(128));
        assertSame(options, play.page());
        assertEquals("Да", ((StringComponent) items(options)[0]).value);

        Play again = Play.login("settwo");
        assertTrue(again.get(GameState.class).hasFlag(128));
        again.keys(F3);
        // With hints off, F3 opens the menu with no box, so there is no ok before it.
        assertFalse(again.get(MessageBox.class).isVisible());
        assertNotNull(again.menu());
    }

    // 3. the multi-select (98): a row toggled, "Выделить все", "Подтвердить" hands the rows to the screen that asked
    @Test
    void checklistHandsThePickedRowsBack() throws Exception {
        Play play = Play.login("setthree");
        // The picked rows are written back into this request's payload.
        ScreenRequest asker = new ScreenRequest((short) 13, (short) -1);
        Component[] rows = {new TextComponent("Ratibor"), new TextComponent("Milena")};
        // Seven entries in this order: the rows, the asker, the title, an empty string, one
        // initial mark for each row, and the two button images.
        ObjectList payload = new ObjectList();
        payload.add(rows);
        payload.add(asker);
        payload.add("Игроки");
        payload.add("");
        payload.add(new boolean[] {false, false});
        payload.add(GameImages.confirm);
        payload.add(GameImages.cancel);
        play.get(PageNavigator.class).navigateTo(ChecklistScreen.class, 1, payload);
        play.idle();
        // DOWN ENTER marks only the second row, and F1 confirms it.
        play.keys(DOWN, ENTER);
        play.keys(F1);
        assertSame(play.get(GameSettingsScreen.class), play.page());
        // The first confirmation lands at index 0 of the asker's payload. The second, below, lands
        // at index 1.
        assertArrayEquals(new Component[] {rows[1]}, (Component[]) asker.payload.getAt(0));

        play.get(PageNavigator.class).navigateTo(ChecklistScreen.class, 1, payload);
        play.idle();
        // F2 marks every row, and F1 confirms all of them.
        play.keys(F2, F1);
        assertArrayEquals(rows, (Component[]) asker.payload.getAt(1));
    }

    // the height of a row of the open popup menu, as it was last drawn
    private static int menuRow(Play play) throws Exception {
        // rowHeight is private, so it is read by reflection. Renaming the field breaks this
        // helper.
        Field row = MenuState.class.getDeclaredField("rowHeight");
        row.setAccessible(true);
        return (int) row.get(play.get(MenuState.class));
    }
}
