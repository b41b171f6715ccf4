package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static javafx.scene.input.KeyCode.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

// the East shop and the wallet payments as a user opens them from the map's main menu (issue 15), against the
// stand-in: East coins are bought, so each account has none until the test credits them, and a payment is
// confirmed only once the test marked it paid
class ShopTest extends PlayTest {
    /**
     * The text must match the box exactly. The payment form's nick field shows the same rules.
     */
    private static final String NICK_RULES = "В нике допустимы только латинские буквы, тире и цифры, а также ник "
            + "должен содержать от 3 до 15 символов";

    // 1. "Лавка Востока": the balance from the shop's reply; "Номера кошельков": a wallet's number, to copy
    @Test
    void shopShowsTheBalanceAndTheWallets() throws Exception {
        Play play = Play.login("shopone");
        // Coins are credited before the shop opens, because the balance is taken from the shop's
        // reply at opening.
        Play.server.creditCoins("shopone", 7);
        openShop(play);
        assertEquals(7, play.get(GameState.class).counterC);
        assertEquals("Изменить цвет ника", items((ShopMainScreen) play.page())[1].getLabel());
        select(play, 4);
        WalletListScreen wallets = (WalletListScreen) play.page();
        assertEquals("ЮMoney 410011223344", ((LabelPair) items(wallets)[0]).header + " " + ((LabelPair) items(wallets)[0]).body);
        play.keys(ENTER);
        assertEquals("410011223344", play.get(InputController.class).getCurrent().getText(0));
        // With no text given, the input is closed without changing the copied number.
        play.fill();
    }

    // 2. "Изменить ник": the nick rules, no coins; with coins the nick changes in the game state and the saved account,
    // which logs in with it
    @Test
    void nickChangesOnlyWithCoins() throws Exception {
        Play play = Play.login("shoptwo");
        openShop(play);
        play.keys(ENTER);
        // Two characters is under the minimum of 3, so the nick rules are shown.
        play.fill("ab");
        assertEquals(NICK_RULES, play.boxText());
        ok(play);
        play.keys(ENTER);
        play.fill("shoptwonew");
        assertEquals("Изменить ник на shoptwonew за 50 :east ?", play.boxText());
        play.yes();
        assertEquals("Недостаточно монет Востока", play.boxText());
        ok(play);
        // Exactly the price of 50, so the balance is 0 after the change.
        Play.server.creditCoins("shoptwo", 50);
        // The shop is reopened so that its reply carries the new balance.
        play.keys(F3);
        openShop(play);
        play.keys(ENTER);
        play.fill("shoptwonew");
        play.yes();
        assertEquals("Успешно сделано", play.boxText());
        GameState core = play.get(GameState.class);
        assertEquals("shoptwonew", core.playerName);
        assertEquals("shoptwonew", play.get(PlayerState.class).getPlayerData().name);
        // The spawn cell's owner is renamed too.
        assertEquals("shoptwonew", core.cellOwners.get(core.layer, core.spawn).owner);
        assertEquals(0, core.counterC);
        // The server's coins are still looked up by the original nick.
        assertEquals(0, Play.server.coins("shoptwo"));
        // The third login-screen row logs in the saved account, which must now carry the new nick.
        Play again = Play.start();      // the saved account logs in under its new nick
        again.keys(DOWN, DOWN, ENTER);
        Play.waitFor(() -> again.page() instanceof CityScreen);
        assertEquals("shoptwonew", again.get(GameState.class).playerName);
    }

    // 3. premium refused without coins, then bought; the nick colour bought
    @Test
    void premiumAndColourAreBoughtWithCoins() throws Exception {
        Play play = Play.login("shopthree");
        openShop(play);
        select(play, 2);
        play.keys(ENTER);
        play.yes();
        assertEquals("Недостаточно монет Востока", play.boxText());
        ok(play);
        // 40 coins pay for both the premium and the colour: the balance ends at 0.
        Play.server.creditCoins("shopthree", 40);
        // Two levels back to the map, then the shop is reopened so the balance refreshes.
        play.keys(F3, F3);
        openShop(play);
        select(play, 2);
        PremiumScreen premium = (PremiumScreen) play.page();
        // Row 4 of the premium screen reads "Нет" until the premium is bought.
        assertEquals("Нет", ((StringComponent) items(premium)[4]).value);
        play.keys(ENTER);
        play.yes();
        assertEquals("Успешно сделано", play.boxText());
        ok(play);
        assertNotEquals("Нет", ((StringComponent) items(premium)[4]).value);
        play.keys(F3);
        select(play, 1);
        select(play, 0);
        play.fill("300");
        select(play, 3);
        play.yes();
        assertEquals("Успешно сделано", play.boxText());
        assertEquals("ff0000", Play.server.shop.colour("shopthree"));
        assertEquals(0, play.get(GameState.class).counterC);
    }

    // 4. "Зарегистрировать платеж": each check of the form, then the payment registered
    @Test
    void paymentIsRegisteredOnceTheFormIsRight() throws Exception {
        Play play = Play.login("shopfour");
        openShop(play);
        select(play, 5);
        play.keys(F1);
        // The form checks its fields in order: date, wallet, sum, then the sum's range. Each F1
        // stops at the first gap.
        assertEquals("Не заполнена дата платежа", play.boxText());
        ok(play);
        select(play, 0);
        play.fill("10.12.2026 12:00");
        play.keys(F1);
        assertEquals("Не выбран кошелёк", play.boxText());
        ok(play);
        select(play, 1);
        play.keys(ENTER);
        play.keys(F1);
        assertEquals("Не заполнена сумма платежа", play.boxText());
        ok(play);
        select(play, 2);
        // 5000 is outside 20 to 1000, so it is refused once the form is sent.
        play.fill("5000");
        select(play, 4);
        play.keys(ENTER);
        play.keys(F1);
        assertEquals("Доступная сумма автоплатежа: от 20 до 1000 рублей", play.boxText());
        ok(play);
        select(play, 2);
        play.fill("500");
        select(play, 3);
        // A one-character nick in the form gets the same rules as a nick change.
        play.fill("x");
        assertEquals(NICK_RULES, play.boxText());
        ok(play);
        play.keys(F1);
        play.yes();
        assertEquals("Успешно сделано", play.boxText());
        // A registered payment returns to the shop's main screen.
        assertTrue(play.page() instanceof ShopMainScreen);
    }

    // 5. "История платежей": the own payments with their status; one is deleted from its screen
    @Test
    void paymentIsDeletedFromTheHistory() throws Exception {
        Play play = Play.login("shopfive");
        openShop(play);
        register(play, "300");
        register(play, "200");
        select(play, 6);
        PaymentHistoryScreen history = (PaymentHistoryScreen) play.page();
        assertEquals(2, items(history).length);
        // The newest payment comes first: 200 was registered after 300.
        assertEquals("200", ((PriceTableEntry) items(history)[0]).itemTitle);
        select(play, 0);
        assertEquals("Удалить", ((PaymentScreen) play.page()).createOverlay().first);
        play.keys(F1);
        play.yes();
        assertSame(history, play.page());
        assertEquals(1, items(history).length);
        assertEquals("300", ((PriceTableEntry) items(history)[0]).itemTitle);
    }

    // 5. the confirmer (right 2): writes to the payer; a payment not paid is refused, a paid one credits the coins;
    // another payment is rejected
    @Test
    void confirmerConfirmsOnlyPaidPayments() throws Exception {
        Play payer = Play.login("shopsix");
        openShop(payer);
        register(payer, "150");
        register(payer, "300");
        Play.register("shopadmin");
        Play.server.profiles.grant("shopadmin", 2);
        Play play = Play.login("shopadmin");
        openShop(play);
        select(play, 6);
        PaymentHistoryScreen history = (PaymentHistoryScreen) play.page();
        // The entry is kept so its rank can be read after confirmation. The entry is updated in
        // place.
        PriceTableEntry payment = (PriceTableEntry) items(history)[0];
        select(play, 0);
        play.keys(F1);
        play.pick("Написать");
        assertEquals("shopsix", play.get(InputController.class).getCurrent().getText(0));
        play.fill("shopsix", "Платёж получен");
        play.keys(F1);
        play.pick("Подтвердить");
        // Confirming asks for the sum. It is refused while the payment is not marked paid.
        play.fill("300");
        assertEquals("Это действие сейчас невозможно", play.boxText());
        ok(play);
        Play.server.shop.markPaid(payment.id);
        play.keys(F1);
        play.pick("Подтвердить");
        play.fill("300");
        assertSame(history, play.page());
        // Rank 1 after confirming, rank 2 after rejecting.
        assertEquals(1, payment.rank);
        // Confirming credits the sum entered, 300 coins.
        assertEquals(300, Play.server.coins("shopsix"));
        select(play, 1);
        play.keys(F1);
        play.pick("Отклонить");
        play.fill("150");
        assertEquals(2, ((PriceTableEntry) items(history)[1]).rank);
        // Rejecting credits nothing: the balance stays at 300.
        assertEquals(300, Play.server.coins("shopsix"));
    }

    // a payment of this sum to the second wallet, credited on confirmation, from the shop
    private static void register(Play play, String sum) throws Exception {
        // Row 5 opens the form. Each select below picks a field, then fills it.
        select(play, 5);
        select(play, 0);
        play.fill("10.12.2026 12:00");
        // The wallet field opens a list, and its row 1 is the second wallet.
        select(play, 1);
        select(play, 1);
        select(play, 2);
        play.fill(sum);
        play.keys(F1);
        play.yes();
        ok(play);
    }

    // "Лавка Востока" of the map's main menu (its first opening also shows a hint)
    private static void openShop(Play play) throws Exception {
        play.keys(F3);
        ok(play);
        play.pick("Лавка Востока");
    }
}
