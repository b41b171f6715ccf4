package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static javafx.scene.input.KeyCode.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

// a player's profile, the help sections and the ratings as a user opens them from the map's main menu (issue 8,
// jobs 7-9), against the stand-in: its players Ratibor (rating 120) and Milena (90) are in "Северный клан"
class ProfileTest extends PlayTest {

    // 7. "Мой профиль": the own name changed comes back on "Обновить"; another player's profile: add to friends
    @Test
    void profileChangesAndAddsAFriend() throws Exception {
        // Each test logs in its own fresh account, so nothing carries over between tests.
        Play play = Play.login("profseven");
        mainMenu(play, "Мой профиль");
        PlayerProfilePanel profile = (PlayerProfilePanel) play.page();
        // Rows count from 0. Row 2 must be the name row, because the key presses below reach it
        // from the first row.
        assertEquals("Имя", items(profile)[2].getLabel());
        // Two DOWNs move from row 0 to row 2, and ENTER opens its editor.
        play.keys(DOWN, DOWN, ENTER);
        play.fill("Ivan");
        play.keys(F1);
        play.pick("Обновить");
        // The new name shows only after "Обновить", which re-reads the profile.
        assertEquals("Ivan", ((StringComponent) items(profile)[2]).value);
        play.keys(F3);
        mainMenu(play, "Рейтинг");
        play.pick("Рейтинг игроков");
        // ENTER opens the profile of the first row, the top-rated player.
        play.keys(ENTER);
        // The profile arrives later. It reuses the same panel instance, so comparing by identity
        // works.
        Play.waitFor(() -> play.page() == profile);
        // Lets pending UI work finish before the rows are read.
        play.idle();
        assertEquals("Северный клан", ((StringComponent) items(profile)[0]).value);
        play.keys(F1);
        play.pick("Добавить в друзья");
        play.yes();
        assertEquals("Успешно сделано", play.boxText());
        ok(play);
        play.keys(F1);
        // Once the player is a friend, the action is no longer offered.
        assertFalse(labels(play.menu()).contains("Добавить в друзья"));
    }

    // 8. "Справка" as an administrator: an empty title is refused; a section is added, renamed and deleted
    @Test
    void helpSectionsAreAddedRenamedAndDeleted() throws Exception {
        // The account must exist before right 2 can be granted. It is granted before login so that
        // login carries it.
        Play.register("adminhelp");
        Play.server.profiles.grant("adminhelp", 2);
        Play play = Play.login("adminhelp");
        // Ten rows a page keeps the new section on the current page at index count, as long as
        // count stays below 10.
        play.get(PlayerState.class).getPlayerData().settings.itemsPerPage = 10;   // the saved number of rows a page
        mainMenu(play, "Справка");
        SectionsScreen help = (SectionsScreen) play.page();
        int count = items(help).length;
        play.keys(F1);
        play.pick("Создать раздел");
        // An empty title is refused by a box, and no section is made.
        play.fill("");
        assertEquals("Недопустимое значение", play.boxText());
        ok(play);
        // No F1 here: after the box is dismissed the menu is still open.
        play.pick("Создать раздел");
        play.fill("Units");
        assertEquals("Units", items(help)[count].getLabel());
        select(play, count);
        play.pick("Изменить заголовок");
        play.fill("Troops");
        play.keys(F1);
        play.pick("Обновить");
        assertEquals("Troops", items(help)[count].getLabel());
        select(play, count);
        play.pick("Удалить раздел");
        play.yes();
        // After deletion the count is back to what it was before the section was added.
        assertEquals(count, items(help).length);
    }

    // 9. "Рейтинг": the players two a page, the next page, "Найти меня"; the armies of a clan, a row's profile
    @Test
    void ratingsGoPageByPage() throws Exception {
        Play play = Play.login("profnine");
        // Two rows a page, so the first page holds exactly the two top-rated players.
        play.get(PlayerState.class).getPlayerData().settings.itemsPerPage = 2;   // the saved number of rows a page
        mainMenu(play, "Рейтинг");
        play.pick("Рейтинг игроков");
        ClanScreen rating = (ClanScreen) play.page();
        assertEquals("Ratibor", items(rating)[0].getLabel());
        assertEquals("Milena", items(rating)[1].getLabel());
        play.keys(RIGHT);
        // Pages count from 1, so one RIGHT lands on page 2.
        assertEquals(2, rating.page);
        play.keys(F1);
        play.pick("Найти меня");
        // "Найти меня" jumps to the page that holds the own row, wherever that is.
        assertTrue(labels(items(rating)).contains("profnine"));
        play.keys(F1);
        play.pick("Перейти к...");
        play.pick("Рейтинг кланов");
        assertEquals("Северный клан", items(rating)[0].getLabel());
        play.keys(ENTER);
        play.pick("Рейтинг армий в клане");
        assertEquals("Ratibor", items(rating)[0].getLabel());
        play.keys(ENTER);
        Play.waitFor(() -> play.page() instanceof PlayerProfilePanel);
        play.idle();
        assertEquals("Северный клан", ((StringComponent) items((PlayerProfilePanel) play.page())[0]).value);
    }

    // the item of the map's main menu (its first opening also shows a hint)
    private static void mainMenu(Play play, String label) throws Exception {
        // F3 opens the map's main menu, and ok dismisses the hint before an item is picked.
        play.keys(F3);
        ok(play);
        play.pick(label);
    }
}
