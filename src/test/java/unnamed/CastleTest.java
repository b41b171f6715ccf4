package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static javafx.scene.input.KeyCode.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

// the castle, the smithy, the East item craft and gifts as a user opens them (issue 16, jobs 1-5), against the
// stand-in: an account starts with 100 gold, 100 частиц Востока, its buildings at level 1, 3 gifts and no East coins
class CastleTest extends PlayTest {

    // 1. "Ваш замок": the buildings and the incomes; "Переименовать замок" refused without East coins, done with them
    @Test
    void castleShowsItsBuildingsAndIsRenamed() throws Exception {
        Play play = Play.login("castleone");
        Component[] rows = items(openCastle(play));
        // Ten rows, the town hall third, at index 2.
        assertEquals(10, rows.length);
        CastleBuilding townHall = (CastleBuilding) rows[2];
        assertEquals("Ратуша", townHall.name);
        assertEquals(1, townHall.level);
        assertEquals(100, townHall.currentValue);
        select(play, 9);
        assertEquals("Недостаточно монет Востока", play.boxText());
        // The coins are credited on the server, so a new login is needed for the client to see
        // them.
        Play.server.creditCoins("castleone", 5);
        Play again = Play.login("castleone");
        openCastle(again);
        select(again, 9);
        again.fill("Orlov");
        again.yes();
        assertEquals("Успешно сделано", again.boxText());
        assertEquals("Orlov", again.get(GameState.class).mapTitle);
        // The rename spends all 5 coins.
        assertEquals(0, Play.server.coins("castleone"));
    }

    // 2. a building at its top can't go up; the smithy goes up to level 2 for 50 gold and the castle shows it
    @Test
    void buildingIsUpgraded() throws Exception {
        Play play = Play.login("castletwo");
        CastleScreen castle = openCastle(play);
        select(play, 0);
        // An empty overlay text is what a building at its top level shows in place of an upgrade
        // offer.
        assertEquals("", ((LockUpgradePanel) play.page()).createOverlay().first);
        play.keys(F3);
        select(play, 5);
        play.keys(F1);
        play.yes();
        GameState core = play.get(GameState.class);
        // Index 5 is the smithy in both the castle rows and buildingLevels.
        assertEquals(2, core.buildingLevels[5]);
        // counterA holds the gold: 100 - 50 = 50.
        assertEquals(50, core.counterA);
        play.keys(F3);
        assertEquals(2, ((CastleBuilding) items(castle)[5]).level);
    }

    // 3. "Кузница": a unit type's three stats go up for 30 gold each, to the smithy's level; then gold is short
    @Test
    void smithyUpgradesStats() throws Exception {
        Play play = Play.login("castlethree");
        mainMenu(play, "Кузница");
        UnitTypeUpgrades type = (UnitTypeUpgrades) items((BlacksmithMenu) play.page())[0];
        play.keys(ENTER);
        // Three stat upgrades of 30 gold each: 100 - 90 = 10 gold left.
        for (int i = 0; i < 3; i++) {
            select(play, i);
            play.yes();
        }
        // After one upgrade the third stat is at level 1, its price 60, its bonus 5.
        assertEquals(1, type.upgrades[2].level);
        assertEquals(60, type.upgrades[2].price);
        assertEquals(5, type.upgrades[2].currentBonus);
        assertEquals(10, play.get(GameState.class).counterA);
        play.keys(F3);
        // With 10 gold left, a 30-gold upgrade is refused.
        select(play, 1);
        select(play, 0);
        assertEquals("Недостаточно золота", play.boxText());
    }

    // 4. "Создать вещь Востока": the type picked, level 0 refused, a level 3 "Доспех" made for 69 particles;
    // the particles left are too few for another; the item is among "Ваши вещи"
    @Test
    void eastItemIsCrafted() throws Exception {
        Play play = Play.login("castlefour");
        play.keys(F1);
        play.pick("Вещи");
        PlayerItemsScreen things = (PlayerItemsScreen) play.page();
        Play.waitFor(() -> things.pageCount > 0);
        int count = things.pageCount;   // the count of the player's items
        play.keys(F1);
        play.pick("Создать вещь Востока");
        ItemCraft craft = (ItemCraft) play.page();
        select(play, 1);
        play.keys(DOWN, ENTER);
        // The type picker returns to the same craft screen object.
        Play.waitFor(() -> play.page() == craft);
        assertEquals("Доспех", ((StringComponent) items(craft)[1]).value);
        select(play, 2);
        play.fill("0");
        assertEquals("Уровень должен быть больше 0", play.boxText());
        ok(play);
        select(play, 2);
        play.fill("3");
        play.keys(F1);
        play.yes();
        assertEquals("Успешно сделано", play.boxText());
        ok(play);
        // A level 3 item costs 69 particles: 100 - 69 = 31, too few for another.
        assertEquals(31, play.get(GameState.class).particles);
        play.keys(F1);
        assertEquals("Недостаточно частиц Востока", play.boxText());
        ok(play);
        play.keys(F3);
        Play.waitFor(() -> play.page() == things);
        play.keys(F3);
        Play.waitFor(() -> play.page() instanceof CityScreen);
        play.keys(F1);
        play.pick("Вещи");
        // The same items screen is reloaded and must show one item more than before the craft.
        Play.waitFor(() -> things.pageCount == count + 1);
    }

    // 5. the own gifts two a page, one deleted; a gift to Ratibor refused without East coins, made with them
    @Test
    void giftsAreListedDeletedAndMade() throws Exception {
        Play play = Play.login("castlefive");
        // Two gifts a page puts the three gifts on two pages.
        play.get(PlayerState.class).getPlayerData().settings.itemsPerPage = 2;
        mainMenu(play, "Мой профиль");
        play.keys(F1);
        play.pick("Подарки");
        GiftListScreen gifts = (GiftListScreen) play.page();
        assertEquals(2, items(gifts).length);
        play.keys(F1);
        play.pick("След.");
        // The second page holds only the third gift.
        assertEquals(1, items(gifts).length);
        play.keys(F1);
        play.pick("Пред.");
        // The first gift is opened and deleted.
        play.keys(ENTER);
        play.keys(F1);
        play.yes();
        Play.waitFor(() -> play.page() == gifts);
        play.idle();
        // Two gifts remain after the deletion.
        assertEquals(2, gifts.pageCount);
        play.keys(F3, F3);
        giftToRatibor(play);
        assertEquals("Недостаточно монет Востока", play.boxText());
        Play.server.creditCoins("castlefive", 5);
        // A new login picks up the credited coins.
        Play again = Play.login("castlefive");
        GiftListScreen ratibor = giftToRatibor(again);
        again.fill("Спасибо за помощь");
        assertEquals("Успешно сделано", again.boxText());
        ok(again);
        again.keys(F1);
        again.pick("Обновить");
        // A gift's text starts with its sender's nick.
        assertTrue(((GiftItem) items(ratibor)[0]).text.startsWith("от castlefive "));
    }

    // Ratibor's gifts from the players' rating, and "Сделать подарок" with the first gift type
    private static GiftListScreen giftToRatibor(Play play) throws Exception {
        mainMenu(play, "Рейтинг");
        play.pick("Рейтинг игроков");
        // The first row of the players' rating is Ratibor.
        play.keys(ENTER);
        Play.waitFor(() -> play.page() instanceof PlayerProfilePanel);
        // Waits for the profile's data before its menu is opened.
        play.idle();
        play.keys(F1);
        play.pick("Подарки");
        GiftListScreen gifts = (GiftListScreen) play.page();
        play.keys(F1);
        play.pick("Сделать подарок");
        play.keys(ENTER);
        return gifts;
    }

    private static CastleScreen openCastle(Play play) throws Exception {
        play.keys(F1);
        play.pick("Ваш замок");
        return (CastleScreen) play.page();
    }

    // the item of the map's main menu (its first opening also shows a hint)
    private static void mainMenu(Play play, String label) throws Exception {
        play.keys(F3);
        ok(play);
        play.pick(label);
    }

    // the list row at this index, picked by keys from the top (a key goes down a line of a row)
    static void select(Play play, int index) throws Exception {
        // HOME first, then DOWN until the list reports the index: a row may span several lines, so
        // the selection is polled rather than keys counted.
        ListView list = ((PagedListScreen) play.page()).listView;
        play.keys(HOME);
        while (list.getSelectedIndex() < index) {
            play.keys(DOWN);
        }
        play.keys(ENTER);
    }
}
