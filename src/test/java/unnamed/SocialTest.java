package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static javafx.scene.input.KeyCode.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

// friends, players, mail and dialogs as users open them from the map's menu (issue 12, jobs 1-4), two accounts
// against the stand-in: an account starts with Milena's friend request, a letter from Ratibor and a trade message
class SocialTest extends PlayTest {

    // 1. "Друзья": a request to nobody fails, one sent and one declined; the other accepts it and makes the first his
    // deputy, who then enters his account
    @Test
    void friendsBecomeDeputies() throws Exception {
        // This account is only made here. It logs in later through as().
        account("socfrienda");
        Play b = as("socfriendb");
        mainMenu(b, "Друзья");
        PagedListScreen friends = (PagedListScreen) b.page();
        // The list arrives later than the screen, so the test waits for rows.
        Play.waitFor(() -> shown(friends));
        assertEquals(List.of("Milena"), labels(items(friends)));
        b.keys(F1);
        b.pick("Добавить друга");
        b.fill("nobody");
        assertEquals("Игрок не найден", b.boxText());
        ok(b);
        b.keys(F1);
        b.pick("Добавить друга");
        b.fill("socfrienda");
        assertEquals(List.of("Milena", "socfrienda"), labels(items(friends)));
        // HOME ENTER opens the first row, the request that starts in each account.
        b.keys(HOME, ENTER);
        b.pick("Отклонить заявку");
        b.yes();
        assertEquals(List.of("socfrienda"), labels(items(friends)));

        Play a = as("socfrienda");
        mainMenu(a, "Друзья");
        // After HOME, DOWN moves to the second row, the other player's request.
        a.keys(HOME, DOWN, ENTER);
        a.pick("Добавить в друзья");
        a.yes();
        a.keys(ENTER);
        a.pick("Сделать заместителем");
        assertTrue(a.page() instanceof DeputyRestrictionsScreen);
        select(a, 0);
        select(a, 1);
        a.keys(F1);     // "Подтвердить": forbids clan actions and reading letters (mask 3)
        assertEquals("Успешно сделано", a.boxText());
        ok(a);
        a.keys(ENTER);
        assertTrue(labels(a.menu()).contains("Снять с заместителя"));
        a.pick("Ограничения заместителя");
        List<Boolean> forbidden = new ArrayList<>();
        for (Component right : items((PagedListScreen) a.page())) {
            forbidden.add(((RestrictionItem) right).forbidden);
        }
        // There are four rights. Only the two picked above, rows 0 and 1, are forbidden.
        assertEquals(List.of(true, true, false, false), forbidden);

        b = as("socfriendb");
        mainMenu(b, "Друзья");
        b.keys(HOME, ENTER);
        b.pick("Зайти на аккаунт");
        b.yes();
        // b is reassigned above, so the lambda needs this final copy.
        Play bb = b;
        Play.waitFor(() -> bb.page() instanceof CityScreen);
        // The deputy now plays in the other player's account.
        assertEquals("socfrienda", b.get(GameState.class).playerName);
    }

    // 2. "Игроки": two a page, "Найти игрока", a row opens the profile (the players are the stand-in's two and every
    // account)
    @Test
    void playersAreFoundAndOpen() throws Exception {
        Play play = as("socplayers");
        play.get(PlayerState.class).getPlayerData().settings.itemsPerPage = 2;
        mainMenu(play, "Игроки");
        PlayerListScreen players = (PlayerListScreen) play.page();
        Play.waitFor(() -> shown(players));
        // Two rows a page, even though there are more players.
        assertEquals(2, items(players).length);
        play.keys(F1);
        play.pick("Найти игрока");
        play.fill("socplayers");
        assertTrue(labels(items(players)).contains("socplayers"));
        play.keys(F1);
        play.pick("Найти игрока");
        play.fill("Ratibor");
        // Search results are not in a fixed order, so the row is found by its label.
        select(play, labels(items(players)).indexOf("Ratibor"));
        Play.waitFor(() -> play.page() instanceof PlayerProfilePanel);
        play.idle();
        assertEquals("Северный клан", ((StringComponent) items((PlayerProfilePanel) play.page())[0]).value);
    }

    // 3. a letter to nobody fails, one to the other player; he answers it and empties his inbox; a public chat post
    // is edited and deleted
    @Test
    void lettersAndChatPosts() throws Exception {
        account("socmailb");
        Play a = as("socmaila");
        mainMenu(a, "Входящие");
        // A new inbox holds only the one letter each account starts with.
        assertEquals(List.of("Ratibor"), labels(items((PagedListScreen) a.page())));
        a.keys(F1);
        a.pick("Написать");
        a.fill("nobody", "Привет");
        assertEquals("Игрок не найден", a.boxText());
        ok(a);
        a.keys(F1);
        a.pick("Написать");
        a.fill("socmailb", "Привет");

        Play b = as("socmailb");
        mainMenu(b, "Входящие");
        // The same panel serves the inbox, the outbox and the public chat, so box is read after
        // each is opened.
        MailboxPanel box = (MailboxPanel) b.page();
        assertEquals("socmaila", items(box)[0].getLabel());
        b.keys(HOME, ENTER);
        b.pick("Ответить");
        b.fill("socmaila", "И тебе привет");
        b.keys(F1);
        b.pick("Удалить все");
        b.yes();
        // The rows are checked before the confirmation box is dismissed.
        assertEquals(0, items(box).length);
        ok(b);
        b.keys(F3);
        mainMenu(b, "Исходящие");
        assertEquals("socmaila", items(box)[0].getLabel());
        assertEquals("И тебе привет", ((MailMessage) items(box)[0]).getText());

        b.keys(F3);
        mainMenu(b, "Общий чат");
        b.keys(F1);
        b.pick("Написать");
        b.fill("Всем привет");
        assertEquals("socmailb", items(box)[0].getLabel());
        // HOME then DOWN, so index 1 proves that Down moves one message.
        b.keys(HOME, DOWN);
        assertEquals(1, box.listView.getSelectedIndex());      // Down: the next message
        b.keys(HOME, ENTER);
        b.pick("Редактировать");
        b.fill("Привет всем");
        assertEquals("Привет всем", ((MailMessage) items(box)[0]).getText());
        b.keys(HOME, ENTER);
        b.pick("Удалить");
        b.yes();
        // After deletion the top row belongs to another author.
        assertNotEquals("socmailb", items(box)[0].getLabel());
    }

    // 4. "Диалоги": a dialog begun, opened; the other player sees it and deletes it
    @Test
    void dialogsAreWrittenOpenedAndDeleted() throws Exception {
        account("socdialb");
        Play a = as("socdiala");
        mainMenu(a, "Диалоги");
        PagedListScreen dialogs = (PagedListScreen) a.page();
        a.keys(F1);
        a.pick("Написать");
        a.fill("socdialb", "Как дела?");
        Play.waitFor(() -> shown(dialogs));
        assertEquals(List.of("socdialb"), labels(items(dialogs)));
        a.keys(HOME, ENTER);
        a.pick("Перейти");
        Play.waitFor(() -> a.page() instanceof MailboxPanel);
        a.idle();
        assertEquals("Как дела?", ((MailMessage) items((MailboxPanel) a.page())[0]).getText());

        Play b = as("socdialb");
        mainMenu(b, "Диалоги");
        PagedListScreen others = (PagedListScreen) b.page();
        Play.waitFor(() -> shown(others));
        assertEquals(List.of("socdiala"), labels(items(others)));
        b.keys(HOME, ENTER);
        b.pick("Удалить");
        b.yes();
        assertEquals(0, items(others).length);
    }

    // a new account, its saved settings kept for as()
    private static void account(String nick) throws Exception {
        Play.register(nick);
        // storage.txt now holds this account. A copy keeps it so as() can restore it, and
        // REPLACE_EXISTING lets reruns overwrite the copy.
        Files.copy(Path.of("storage.txt"), Path.of("storage-" + nick + ".txt"), StandardCopyOption.REPLACE_EXISTING);
    }

    // the account logged in, its saved settings put back first: Play logs in the account saved last
    private static Play as(String nick) throws Exception {
        Path saved = Path.of("storage-" + nick + ".txt");
        // On an account's first login there is nothing saved yet, and the current storage is used.
        if (Files.exists(saved)) {
            Files.copy(saved, Path.of("storage.txt"), StandardCopyOption.REPLACE_EXISTING);
        }
        Play play = Play.login(nick);
        // Saved after login, so the next as() for this nick starts from this state.
        Files.copy(Path.of("storage.txt"), saved, StandardCopyOption.REPLACE_EXISTING);
        return play;
    }

    // the item of the map's menu
    private static void mainMenu(Play play, String label) throws Exception {
        // Here F1 opens the map's menu, and ok dismisses the box it shows first.
        play.keys(F1);
        ok(play);
        play.pick(label);
    }

    // the list came
    private static boolean shown(PagedListScreen page) {
        // Any failure while reading the rows counts as not yet shown, so waitFor keeps polling.
        try {
            return items(page).length > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
