package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static javafx.scene.input.KeyCode.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

// the player's items, the auction and the item filters as a user opens them from the map's menu (issue 14), against
// the stand-in: each account has 12 items (types 1-4, colours 1-5, levels 1-5 in turn); Ratibor and Milena sell 12
// lots, the first for 10 gold; the armoury of level 1 allows items up to level 3
class ItemTest extends PlayTest {

    // 1. "Ваши вещи" page by page; "Надеть" refused above the armoury's level; a unit's "Надеть вещь" (pick mode) puts
    // an item on the unit, "Перейти к юниту?" moves the map; a second item for the same body part is refused
    @Test
    void itemsGoPageByPageAndOnAUnit() throws Exception {
        Play play = Play.login("itemone");
        GameState core = play.get(GameState.class);
        menu(play, "Вещи");
        PlayerItemsScreen panel = (PlayerItemsScreen) play.page();
        // Ten items a page: the twelve split into 10 and 2.
        assertEquals(10, items(panel).length);
        play.keys(RIGHT);
        assertEquals(2, items(panel).length);
        play.keys(LEFT);
        // The fourth item is level 4 in the 1-5 cycle, above the armoury's limit of 3.
        select(play, 3);
        play.pick("Надеть");
        assertEquals("Текущий уровень оружейной позволяет использовать вещи максимум 3 уровня", play.boxText());
        ok(play);
        play.keys(F3);
        UnitStats unit = core.unitPositions.get(core.layer, core.spawn).getUnit(0);
        int worn = unit.items.length;
        wear(play, unit, 1);
        play.yes();
        // Once the item is on, it asks whether to move to the unit, and yes centres the map on it.
        assertEquals("Перейти к юниту?", play.boxText());
        play.yes();
        Play.waitFor(() -> play.page() instanceof CityScreen);
        assertEquals(unit.position, ((CityScreen) play.page()).center);
        assertEquals(worn + 1, unit.items.length);
        // The unit already has an item on this body part, so this one is refused with a box.
        wear(play, unit, 4);
        play.yes();
        assertEquals("У юнита уже есть вещь на этой части тела", play.boxText());
    }

    // 2. "Режим выделения", "Выделить все", "Выставить на аукцион"; one item handed to a member of the player's clan
    @Test
    void itemsArePutUpAndHandedOver() throws Exception {
        Play play = Play.login("itemtwo");
        // Makes itemtwo a clan member, so the hand-over list has someone to offer.
        Play.server.clans.answer("aci", java.util.Map.of("cln", "Северный клан"), "itemtwo");   // it invited him
        menu(play, "Вещи");
        PlayerItemsScreen panel = (PlayerItemsScreen) play.page();
        play.keys(F1);
        play.pick("Режим выделения");
        play.keys(F1);
        play.pick("Выделить все");
        play.keys(F1);
        play.pick("Выставить на аукцион");
        play.yes();
        // Of the twelve, the ten put up leave two.
        assertEquals(2, items(panel).length);
        play.keys(F1);
        // Back in navigation mode, a selected item opens its menu instead of toggling.
        play.pick("Режим перехода");
        select(play, 0);
        play.pick("Передать игроку");
        Play.waitFor(() -> play.page() instanceof PlayerPickDialog);
        play.idle();
        assertEquals("Ratibor", items((PlayerPickDialog) play.page())[0].getLabel());
        play.keys(ENTER);
        play.yes();
        // The item handed over leaves the list.
        assertEquals(1, items(panel).length);
    }

    // 3. "Фильтр": colours, then body parts, none refused; one colour and one body part leave one item
    @Test
    void filterPicksColoursAndBodyParts() throws Exception {
        Play play = Play.login("itemthree");
        menu(play, "Вещи");
        PlayerItemsScreen panel = (PlayerItemsScreen) play.page();
        play.keys(F1);
        play.pick("Фильтр");
        Play.waitFor(() -> play.page() instanceof ColorPicker);
        // Going on with no colour chosen is refused.
        play.keys(F2, F1);
        assertEquals("Не выбраны цвета вещей", play.boxText());
        ok(play);
        // HOME and Enter choose the first colour, and F1 goes on to the body parts.
        play.keys(HOME, ENTER, F1);
        Play.waitFor(() -> play.page() instanceof BodyPartPicker);
        play.keys(F2, F1);
        assertEquals("Не выбраны части тела для вещей", play.boxText());
        ok(play);
        play.keys(HOME, ENTER, F1);
        Play.waitFor(() -> play.page() == panel);
        play.idle();
        assertEquals(1, items(panel).length);
    }

    // 4, 5. "Аукцион" page by page; a bid too small, one beyond the gold, one outbid by another player, the minimum
    // bid accepted; "История сделок" shows the lot being bought, and its details
    @Test
    void lotsAreBidOnAndShownInTheDeals() throws Exception {
        // The rival opens the first lot first, so that its bid stands before the player's.
        Play rival = Play.login("itemrival");
        menu(rival, "Аукцион");
        select(rival, 0);
        Play play = Play.login("itemfour");
        GameState core = play.get(GameState.class);
        menu(play, "Аукцион");
        AuctionLotsScreen lots = (AuctionLotsScreen) play.page();
        assertEquals(10, items(lots).length);
        play.keys(RIGHT);
        // page counts lots, so one page right gives 10.
        assertEquals(10, lots.page);
        play.keys(LEFT);
        select(play, 0);
        assertTrue(play.page() instanceof AuctionBidScreen);
        play.keys(F1);
        play.fill("5");
        // The first lot stands at 10 gold, so the smallest bid is 11.
        assertEquals("Ставка должна быть больше либо равна 11 :gold", play.boxText());
        ok(play);
        play.keys(F1);
        play.fill("100000");
        assertEquals("Недостаточно ресурсов", play.boxText());
        ok(play);
        rival.keys(F2);
        rival.yes();
        assertEquals("Ваша ставка принята", rival.boxText());
        play.keys(F2);
        play.yes();
        // The rival's 11 already stands, so an equal bid does not beat it.
        assertEquals("Ставка не побита", play.boxText());
        ok(play);
        int gold = core.counterA;
        play.keys(F2);
        play.yes();
        assertEquals("Ваша ставка принята", play.boxText());
        // The next minimum is 12, one above the rival's 11, and it is taken from the gold at once.
        assertEquals(gold - 12, core.counterA);
        ok(play);
        play.keys(F3, F1);
        play.pick("История сделок");
        Play.waitFor(() -> play.page() instanceof DealHistoryScreen);
        play.idle();
        assertEquals("Покупается", ((DealEntry) items((DealHistoryScreen) play.page())[0]).getStatusName());
        play.keys(HOME, ENTER);
        Play.waitFor(() -> play.page() instanceof LotDetailScreen);
    }

    // the unit's "Надеть вещь" (UnitScreen) opens the items in pick mode; the item at this row is picked
    private static void wear(Play play, UnitStats unit, int row) throws Exception {
        ObjectList args = new ObjectList(1);
        args.add(unit);
        play.get(ScreenActionDispatcher.class).dispatch((short) 14, (short) -1, args);
        // Lets the loop open the items in pick mode before a row is picked.
        play.idle();
        select(play, row);
    }

    // the item of the map's menu
    private static void menu(Play play, String label) throws Exception {
        play.keys(F1);
        play.pick(label);
        play.idle();
    }
}
