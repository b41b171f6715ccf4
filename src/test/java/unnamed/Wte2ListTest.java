/*
 * Drives the WTE 2 screens with key presses and menu picks, as a user would, and checks the
 * results in two ways: the message box text and private fields read by reflection. Every test
 * first reaches the army screen through open, and the item tests then wait for the inventory
 * screen. choose moves the selection one row per key until it reaches the wanted index, then
 * presses ENTER. rows and field read the objects behind a page's rows. Each test logs in under its
 * own nick.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;

import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

// the lists of WTE 2 as a user goes through them from the map's "WTE 2" (issue 9, jobs 4-6): items and the craft,
// the auction and the deal history, the raid rooms; against the stand-in
class Wte2ListTest extends PlayTest {

    // a logged-in player on the army screen, an item of its menu picked
    private static Play open(String nick, String item) throws Exception {
        Play play = Play.login(nick);
        play.keys(KeyCode.F1);
        play.pick("WTE 2");
        // The second F1 must wait for the army screen, or the menu it opens would belong to the
        // page still showing.
        Play.waitFor(() -> play.page() instanceof Wte2ArmyScreen);
        play.keys(KeyCode.F1);
        play.pick(item);
        return play;
    }

    // a private field of the object (a page's data, the list its rows show)
    private static Object field(Object owner, Class type, String name) {
        try {
            // getDeclaredField finds only fields declared on that exact class, not inherited ones,
            // so callers name the declaring class, as choose does with ListPage.class.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so field can be called inside waitFor lambdas.
            throw new IllegalStateException(e);
        }
    }

    private static List rows(Page page, String name) {
        // Uses the page's runtime class, so the field must be declared on the concrete page class
        // itself.
        return (List) field(page, page.getClass(), name);
    }

    // the row at this index of the current list page, chosen by keys
    private static void choose(Play play, int index) throws Exception {
        ListView list = (ListView) field(play.page(), ListPage.class, "list");
        // Each key moves the selection one row: going from row 0 to row 2 takes DOWN twice, then
        // ENTER.
        while (list.getSelectedIndex() != index) {
            play.keys(list.getSelectedIndex() < index ? KeyCode.DOWN : KeyCode.UP);
        }
        play.keys(KeyCode.ENTER);
    }

    private static PlayerStats stats(Play play) {
        return play.get(GameStateHolder.class).getState().stats;
    }

    private static Play inventory(String nick) throws Exception {
        Play play = open(nick, "Вещи");
        Play.waitFor(() -> play.page() instanceof InventoryScreen);
        return play;
    }

    @Test
    void itemsPutOnAUnitOnTheAuctionAndCrafted() throws Exception {
        Play play = inventory("wteitems");
        Page items = play.page();
        // The helmet is taken before it is put on and is later matched by id, because its row
        // leaves the list.
        assertEquals(3, rows(items, "items").size());
        GearStats helmet = (GearStats) rows(items, "items").get(0);
        choose(play, 0);
        play.pick("Надеть");
        Play.waitFor(() -> play.page() instanceof Wte2ArmyScreen);
        play.keys(KeyCode.F1);
        // The same page object comes back; it is ready once its list has dropped from 3 rows to 2.
        Play.waitFor(() -> play.page() == items && rows(items, "items").size() == 2);
        assertTrue(stats(play).units.stream().anyMatch(u -> ((ArmyUnit) u).gear.stream()
                .anyMatch(g -> ((GearStats) g).id == helmet.id)));

        // After the helmet leaves, row 0 holds what was the second item.
        choose(play, 0);
        play.pick("Выставить на аукцион");
        play.yes();
        assertEquals("Вещь выставлена на аукцион", play.boxText());
        play.keys(KeyCode.ENTER);
        assertEquals(1, rows(items, "items").size());

        play.keys(KeyCode.F1);
        play.pick("Создать вещь Востока");
        Play.waitFor(() -> play.page() instanceof CraftScreen);
        play.keys(KeyCode.F2);
        play.yes();
        assertEquals("Вещь успешно создана", play.boxText());
        assertEquals(4, stats(play).particles);
        // ENTER closes the box, F3 leaves the craft screen, and F1 opens the menu. After a refresh
        // the 2 rows are the one item left plus the crafted one.
        play.keys(KeyCode.ENTER, KeyCode.F3, KeyCode.F1);
        play.pick("Обновить");
        assertEquals(2, rows(items, "items").size());
    }

    @Test
    void craftAboveTheParticlesIsRefused() throws Exception {
        Play play = inventory("wtecraft");
        play.keys(KeyCode.F1);
        play.pick("Создать вещь Востока");
        Play.waitFor(() -> play.page() instanceof CraftScreen);
        choose(play, 1);
        play.fill("6");
        play.keys(KeyCode.F2);
        play.yes();
        assertEquals("У вас недостаточно частиц", play.boxText());
        // The refused craft leaves the particle count unchanged at 5.
        assertEquals(5, stats(play).particles);
    }

    @Test
    void auctionBidOutbidAndHistory() throws Exception {
        Play play = open("wtebuyer", "Аукцион");
        Play.waitFor(() -> play.page() instanceof LotBidScreen);
        // The lot objects are kept and read again later, so the test relies on the page updating
        // these same objects.
        List lots = rows(play.page(), "lots");
        ArmyEntry free = (ArmyEntry) lots.get(0);
        ArmyEntry guarded = (ArmyEntry) lots.get(1);
        choose(play, 0);
        play.fill("" + free.minBid);
        play.yes();
        assertEquals("Ставка успешно сделана", play.boxText());
        // Assumes the buyer starts with 1000 gold; a bid at minBid becomes the lot's currentBid.
        assertEquals(1000 - free.currentBid, stats(play).gold);
        play.keys(KeyCode.ENTER);
        // Choosing a lot that the player already leads shows a refusal instead of a bid form.
        choose(play, 0);
        assertEquals("Текущая ставка - ваша. Вы не можете менять её", play.boxText());
        play.keys(KeyCode.ENTER);

        // The minimum is saved first because a bid that does not beat the current one raises
        // guarded.minBid, which the next assertion checks.
        int minimum = guarded.minBid;
        choose(play, 1);
        play.fill("" + minimum);
        play.yes();
        assertEquals("Ставка не побита", play.boxText());
        assertTrue(guarded.minBid > minimum);
        play.keys(KeyCode.ENTER, KeyCode.F1);
        play.pick("История сделок");
        Play.waitFor(() -> play.page() instanceof HistoryScreen);
        // The history rows are the ListView's component array, and each TradeRow holds its trade;
        // the first deal is expected to be the bid just won.
        Component[] deals = (Component[]) field(field(play.page(), ListPage.class, "list"), ListView.class, "items");
        assertEquals(free.currentBid, ((Trade) field(deals[0], TradeRow.class, "trade")).price);
    }

    @Test
    void ownLotIsRefused() throws Exception {
        Play play = inventory("wteseller");
        choose(play, 0);
        play.pick("Выставить на аукцион");
        play.yes();
        play.keys(KeyCode.ENTER, KeyCode.F1);
        play.pick("Аукцион");
        Play.waitFor(() -> play.page() instanceof LotBidScreen);
        List lots = rows(play.page(), "lots");
        int own = 0;
        // Finds the first lot the player owns, which is the item just put up for auction.
        while (!((ArmyEntry) lots.get(own)).isMine) {
            own++;
        }
        choose(play, own);
        assertEquals("Это ваш лот - вы не можете делать ставку на него", play.boxText());
    }

    @Test
    void raidRoomJoinedLeftCreatedAndStarted() throws Exception {
        Play play = open("wteraider", "Рейды");
        Play.waitFor(() -> play.page() instanceof RaidRoomListScreen);
        int free = 0;
        // A room counts as full at 3 names, so this skips full rooms.
        while (((RoomInfo) rows(play.page(), "rooms").get(free)).getNames().size() == 3) {
            free++;
        }
        choose(play, free);
        play.yes();
        Play.waitFor(() -> play.page() instanceof RaidRoomScreen);
        RoomInfo room = play.get(GameStateHolder.class).getState().room;
        // A player who joins is added at the end of the room's names.
        assertEquals("wteraider", room.getNames().get(room.getNames().size() - 1));
        play.keys(KeyCode.F1);
        play.pick("Покинуть комнату");
        play.yes();
        Play.waitFor(() -> play.page() instanceof RaidRoomListScreen);

        play.keys(KeyCode.F1);
        play.pick("Создать комнату");
        Play.waitFor(() -> play.page() instanceof RaidRoomScreen);
        play.keys(KeyCode.F1);
        play.pick("Обновить");
        RoomInfo own = play.get(GameStateHolder.class).getState().room;
        assertEquals(2, own.getNames().size());
        choose(play, 1);
        play.pick("Профиль игрока");
        Play.waitFor(() -> play.page() instanceof PlayerProfilePanel);
        assertEquals(own.secondPlayer, field(play.page(), PlayerProfilePanel.class, "nick"));
        // Closes a message box only if one appeared on the profile page.
        if (play.get(MessageBox.class).isVisible()) {
            play.keys(KeyCode.ENTER);   // the sample players' nicks are not in latin letters
        }
        play.keys(KeyCode.F3);
        choose(play, 1);
        play.pick("Исключить");
        play.yes();
        // own is the same room object the state holds, so the kick shows in it with no new fetch.
        assertEquals(List.of("wteraider"), own.getNames());
        play.keys(KeyCode.F2);
        play.yes();
        Play.waitFor(() -> play.page() instanceof BattleScreen);
    }

    @Test
    void fullRoomIsRefused() throws Exception {
        Play play = open("wtelate", "Рейды");
        Play.waitFor(() -> play.page() instanceof RaidRoomListScreen);
        int full = 0;
        // Finds the first room with 3 or more names, the one the join should refuse.
        while (((RoomInfo) rows(play.page(), "rooms").get(full)).getNames().size() < 3) {
            full++;
        }
        choose(play, full);
        assertEquals("Комната заполнена", play.boxText());
    }
}
