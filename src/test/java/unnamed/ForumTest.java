package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static javafx.scene.input.KeyCode.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

// the forum, the news, the help entries, the attack history and the text and smiley lists as a user opens them
// (issue 13), against the stand-in: its sections "Общий форум" ("Ищу клан", "Добро пожаловать": two messages),
// "Вопросы и ответы" ("Как захватить шахту?") and "Объявления" ("Правила форума", closed); two news
class ForumTest extends PlayTest {

    // 1. the sections; a search with no words is refused, one finds its topic; a section's topics a page at a time;
    // a new topic
    @Test
    void sectionsSearchAndTopics() throws Exception {
        Play play = Play.login("forumone");
        // One row a page, so moving right must show a different first topic.
        play.get(PlayerState.class).getPlayerData().settings.itemsPerPage = 1;   // the saved number of rows a page
        openForum(play);
        ForumSectionsDialog sections = (ForumSectionsDialog) play.page();
        assertEquals(List.of("Общий форум", "Вопросы и ответы", "Объявления"), labels(items(sections)));
        play.keys(F1);
        play.pick("Поиск по заголовкам");
        play.fill("");
        // A search with no words is refused with the invalid-value box instead of running.
        assertEquals("Недопустимое значение", play.boxText());
        ok(play);
        play.keys(F1);
        play.pick("Поиск по заголовкам");
        play.fill("клан");
        ForumTopicsScreen topics = (ForumTopicsScreen) play.page();
        assertEquals(List.of("Ищу клан"), labels(items(topics)));
        // After F3 and Enter the current page must still be this same topics screen object.
        play.keys(F3, ENTER);
        assertSame(topics, play.page());
        // Kept to prove that the next page shows a different first row.
        String first = items(topics)[0].getLabel();
        play.keys(RIGHT);
        assertNotEquals(first, items(topics)[0].getLabel());
        play.keys(F1);
        play.pick("Создать тему");
        play.fill("Торговля");
        // A new topic is listed first.
        assertEquals("Торговля", items(topics)[0].getLabel());
    }

    // 1. an administrator closes a topic, opens it again, renames it and deletes it
    @Test
    void administratorManagesTopics() throws Exception {
        // Logged in once before grant and again after it, so the session used below starts with
        // level 2.
        Play.login("forumadmin");
        Play.server.profiles.grant("forumadmin", 2);
        Play play = Play.login("forumadmin");
        openForum(play);
        // The second section holds the one topic asserted below.
        play.keys(DOWN, ENTER);
        ForumTopicsScreen topics = (ForumTopicsScreen) play.page();
        assertEquals(List.of("Как захватить шахту?"), labels(items(topics)));
        play.keys(ENTER);
        play.pick("Закрыть тему");
        play.yes();
        assertTrue(((Topic) items(topics)[0]).isLocked());
        play.keys(ENTER);
        play.pick("Открыть тему заново");
        play.yes();
        assertFalse(((Topic) items(topics)[0]).isLocked());
        play.keys(ENTER);
        play.pick("Изменить заголовок");
        play.fill("Как взять шахту?");
        assertEquals("Как взять шахту?", items(topics)[0].getLabel());
        play.keys(ENTER);
        play.pick("Удалить тему");
        play.yes();
        // Deleting the only topic leaves the section empty.
        assertEquals(0, items(topics).length);
    }

    // 2. a topic's messages a page at a time; a message written, edited and deleted (a new one starts empty);
    // another's message offers an answer and the profile; the smileys; a closed topic offers no "Написать"
    @Test
    void topicMessages() throws Exception {
        Play play = Play.login("forumthree");
        // With one message a page the thread opens on its last message, and Left goes one back.
        play.get(PlayerState.class).getPlayerData().settings.messagesPerPage = 1;   // the saved number of messages a page
        openForum(play);
        play.keys(ENTER);
        ForumTopicsScreen topics = (ForumTopicsScreen) play.page();
        // Found by its label so the test does not rest on the order of topics.
        select(play, labels(items(topics)).indexOf("Добро пожаловать"));
        MessageThreadScreen thread = (MessageThreadScreen) play.page();
        assertEquals("Я с севера :)", message(thread).getText());
        play.keys(LEFT);
        assertEquals("Расскажите, откуда вы", message(thread).getText());
        play.keys(F1);
        play.pick("Написать");
        play.fill("Привет всем");
        assertEquals("Привет всем", message(thread).getText());
        play.keys(ENTER);
        play.pick("Редактировать");
        play.fill("Привет!");
        assertEquals("Привет!", message(thread).getText());
        play.keys(F1);
        // Checks that the form is not left holding the text just edited.
        play.pick("Написать");     // a new message starts empty, not with the edited text
        play.fill();
        assertEquals("Недопустимое значение", play.boxText());
        ok(play);
        play.keys(F3);      // the menu it was picked from closes
        play.keys(ENTER);
        play.pick("Удалить");
        play.yes();
        // Once its own message is deleted the page shows another player's, whose menu offers only
        // an answer and the profile.
        assertEquals("Milena", message(thread).author);
        play.keys(ENTER);
        assertEquals(List.of("Ответить", "Профиль игрока"), labels(play.menu()));
        play.keys(F3, F1);
        play.pick("Список смайлов");
        assertEquals(55, items((SmileListMenu) play.page()).length);     // SmileyLoader's smileys and icons
        // Back out to the sections, then the third section and its first topic, which is closed;
        // the same thread screen is reused.
        play.keys(F3, F3, F3);
        select(play, 2);
        select(play, 0);
        assertSame(thread, play.page());
        play.keys(F1);
        assertFalse(labels(play.menu()).contains("Написать"));
    }

    // 3. the news a page at a time; an administrator adds one
    @Test
    void newsGoPageByPage() throws Exception {
        Play.login("newsadmin");
        Play.server.profiles.grant("newsadmin", 2);
        Play play = Play.login("newsadmin");
        play.get(PlayerState.class).getPlayerData().settings.messagesPerPage = 1;
        play.keys(F1);
        play.pick("Новости");
        NewsScreen news = (NewsScreen) play.page();
        assertEquals("Добавлены новые смайлы", ((NewsItem) items(news)[0]).text.getText());
        play.keys(RIGHT);
        assertEquals("Открыт новый аукцион", ((NewsItem) items(news)[0]).text.getText());
        play.keys(F1);
        play.pick("Добавить новость");
        play.fill("Турнир в субботу");
        // Left returns to the first page, where the news just added now comes first.
        play.keys(LEFT);
        assertEquals("Турнир в субботу", ((NewsItem) items(news)[0]).text.getText());
    }

    // 4. a help section's entries; an empty section says so; an administrator adds, edits and deletes an entry
    @Test
    void helpEntries() throws Exception {
        Play play = Play.login("helpuser");
        helpSection(play, 0);
        NoteEntriesScreen entries = (NoteEntriesScreen) play.page();
        assertEquals(2, items(entries).length);
        play.keys(F3);
        select(play, 1);
        // The second section has no entries, so a box is shown instead of a list.
        assertEquals("Раздел ещё не заполнен", play.boxText());
        Play.login("helpadmin");
        Play.server.profiles.grant("helpadmin", 2);
        Play admin = Play.login("helpadmin");
        helpSection(admin, 1);
        // For an administrator the empty section offers a menu, and this item opens its entries.
        admin.pick("Перейти");
        entries = (NoteEntriesScreen) admin.page();
        admin.keys(F1);
        admin.fill("Шахта даёт золото");
        assertEquals("Шахта даёт золото", ((WrappedText) items(entries)[0]).getText());
        // HOME selects the first entry before its menu is opened.
        admin.keys(HOME, ENTER);
        admin.pick("Редактировать");
        admin.fill("Шахта даёт 50 золота");
        assertEquals("Шахта даёт 50 золота", ((WrappedText) items(entries)[0]).getText());
        admin.keys(ENTER);
        admin.pick("Удалить");
        admin.yes();
        assertEquals(0, items(entries).length);
    }

    // 5. the mine taken is in the attack history; its record shows on the map
    @Test
    void attackHistoryShowsTheRecordOnTheMap() throws Exception {
        Play play = Play.login("attackone");
        CityScreen map = (CityScreen) play.page();
        // Three cells left of and three below the map's centre, matching the three LEFT and three
        // DOWN keys.
        Cell mine = new Cell(map.center.x - 3, map.center.y + 3);
        play.keys(ENTER, LEFT, LEFT, LEFT, DOWN, DOWN, DOWN, ENTER);
        // Each box is confirmed before F3 is tried again, until the map's menu is open.
        while (play.menu() == null) {   // the first F3 ends the unit's selection
            ok(play);
            play.keys(F3);
        }
        ok(play);
        play.pick("История нападений");
        AttackHistoryScreen history = (AttackHistoryScreen) play.page();
        assertEquals(mine, ((AttackRecord) items(history)[0]).second.position);
        play.keys(ENTER);
        assertTrue(play.page() instanceof PageViewScreen);
        play.keys(F1);
        play.pick("Показать на карте");
        assertSame(map, play.page());
        // Showing the record on the map centres the map on the mine.
        assertEquals(mine, map.center);
    }

    // 6. the shop's text list shows its wrapped lines
    @Test
    void textListShowsItsLines() throws Exception {
        Play play = Play.login("textlist");
        // The title first, then the array of lines, in that order.
        ObjectList args = new ObjectList(2);
        args.add("Информация о покупке");
        args.add(new String[] {"Первая строка", "Вторая строка"});
        play.get(PageNavigator.class).navigateTo(TextListScreen.class, 1, args);
        play.idle();
        Component[] lines = items((TextListScreen) play.page());
        assertEquals("Вторая строка", ((WrappedText) lines[1]).getText());
    }

    private static void openForum(Play play) throws Exception {
        play.keys(F1);
        play.pick("Форум");
        // Waits for the sections screen to be current and then for the loop to settle before its
        // items are read.
        Play.waitFor(() -> play.page() instanceof ForumSectionsDialog);
        play.idle();
    }

    // the help section at this index of the map's group
    private static void helpSection(Play play, int index) throws Exception {
        play.keys(F3);
        ok(play);
        play.pick("Справка");
        select(play, index);
    }

    private static ThreadMessage message(MessageThreadScreen thread) throws Exception {
        // Only the current message when one message is shown a page, as topicMessages sets.
        return (ThreadMessage) items(thread)[0];
    }
}
