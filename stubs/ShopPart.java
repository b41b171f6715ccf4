package stubs;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in game server's part for the East shop ("Лавка Востока") and wallet payments (see StandInServer).
 * A billing stand-in: East coins are the server's (StandInServer.coins), which every account starts without;
 * a registered payment stays unpaid (status 0) and is confirmed (acpa) only once a test's own call to
 * {@link #markPaid} has marked it paid; rights (2: the confirmer) come only from a test's ProfilePart.grant.
 * State, in memory: premium end per player, nick colour per player, the registered payments.
 * Requests, fields as the client sends them, and the reply body after the 2 header bytes:
 * <ul>
 * <li>gdoi: int coins; int premium seconds left; short nick price; short colour price; byte n, n x short premium
 *   days; byte n, n x short their costs; byte n, n x str premium benefits; byte n, n x str purchase info;
 *   byte n, n x (str wallet name, str number, bool autopay allowed); int autopay limit; bool Android payments on</li>
 * <li>chni n: the nick change for the nick price: int coins left (3 nick taken, 4 bad nick or not enough coins);
 *   StandInServer renames the account everywhere</li>
 * <li>chnc c: the nick colour "rrggbb" for the colour price: long coins left (4 bad colour or not enough coins)</li>
 * <li>prpr d: premium for d days (one of gdoi's) at its cost: int coins left; int premium seconds left (4)</li>
 * <li>regp sum wn da ae tar: a payment of sum roubles to wallet wn ("name number") on date da for the coins
 *   of tar, ae = 1 credited at once (the wallet allows it, 20 to the limit); no body (6 no such player, 4)</li>
 * <li>gph pl c, depa id pl c: (depa deletes the payment: its payer's or the confirmer's) int payments; byte n;
 *   n x PAYMENT from offset pl, at most c, the newest first: the own ones, all of them for the confirmer</li>
 * <li>acpa id sum (confirmer, an unconfirmed payment marked paid): the payment confirmed, sum coins credited
 *   to its recipient: long coins credited (4 otherwise); rejp id sum (confirmer): the payment refused; no body</li>
 * </ul>
 * PAYMENT: int id; byte status (0 registered, 1 confirmed, 2 refused); str sum; str wallet; str date; int roubles
 * credited; int coins credited; str recipient; str payer; str confirmed by; DATE registered (byte 1, byte month,
 * byte day, byte hour, byte minute, short year).
 */
public class ShopPart implements Part {
    private static final short NICK_PRICE = 50;
    private static final short COLOUR_PRICE = 30;
    private static final short[] PREMIUM_DAYS = {7, 30, 90};
    private static final short[] PREMIUM_COSTS = {10, 35, 90};
    private static final String[] BENEFITS = {"Войска восстанавливаются быстрее", "Больше вещей в аукционе",
            "Значок премиума в профиле"};
    private static final String[] PURCHASE_INFO = {"Монеты Востока покупаются переводом на один из кошельков",
            "После перевода зарегистрируйте платеж: монеты зачисляются после его подтверждения"};
    private static final String[][] WALLETS = {{"ЮMoney", "410011223344"}, {"WebMoney", "Z123456789012"}};
    private static final boolean[] AUTOPAY = {true, false};
    private static final int AUTOPAY_LIMIT = 1000;

    private final StandInServer server;
    private final Map<String, Long> premiumEnds = new HashMap<>();
    private final Map<String, String> colours = new HashMap<>();
    // the newest last
    private final List<Payment> payments = new ArrayList<>();
    private final Set<Integer> paid = new HashSet<>();
    private int nextId = 1;

    static class Payment {
        final int id;
        int status;
        final String sum, wallet, date, recipient, payer;
        int roubles, coins;
        String confirmedBy = "";
        final LocalDateTime registered = LocalDateTime.now();

        Payment(int id, String sum, String wallet, String date, String recipient, String payer) {
            this.id = id;
            this.sum = sum;
            this.wallet = wallet;
            this.date = date;
            this.recipient = recipient;
            this.payer = payer;
        }
    }

    public ShopPart(StandInServer server) {
        this.server = server;
    }

    // a test's own word that the money of this payment came: only then may the confirmer credit it
    public synchronized void markPaid(int id) {
        paid.add(id);
    }

    // the nick colour the player bought, or null
    public synchronized String colour(String nick) {
        return colours.get(nick);
    }

    @Override
    public synchronized byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        switch (name) {
            case "gdoi":
                return shop(nick);
            case "chni":
                return changeNick(nick, values.get("n"));
            case "chnc":
                return changeColour(nick, values.get("c"));
            case "prpr":
                return premium(nick, Integer.parseInt(values.get("d")));
            case "regp":
                return register(nick, values);
            case "gph":
                return history(nick, values);
            case "depa":
                Payment p = payment(Integer.parseInt(values.get("id")));
                if (p == null || !p.payer.equals(nick) && !confirmer(nick)) {
                    return StandInServer.error(4);
                }
                payments.remove(p);
                return history(nick, values);
            case "acpa":
            case "rejp":
                return decide(nick, name.equals("acpa"), Integer.parseInt(values.get("id")), Integer.parseInt(values.get("sum")));
            default:
                return null;
        }
    }

    private byte[] shop(String nick) throws IOException {
        Reply r = new Reply();
        r.writeInt(server.coins(nick));
        r.writeInt(premiumLeft(nick));
        r.writeShort(NICK_PRICE);
        r.writeShort(COLOUR_PRICE);
        r.writeByte(PREMIUM_DAYS.length);
        for (short days : PREMIUM_DAYS) {
            r.writeShort(days);
        }
        r.writeByte(PREMIUM_COSTS.length);
        for (short cost : PREMIUM_COSTS) {
            r.writeShort(cost);
        }
        strings(r, BENEFITS);
        strings(r, PURCHASE_INFO);
        r.writeByte(WALLETS.length);
        for (int i = 0; i < WALLETS.length; i++) {
            r.string(WALLETS[i][0]);
            r.string(WALLETS[i][1]);
            r.writeBoolean(AUTOPAY[i]);
        }
        r.writeInt(AUTOPAY_LIMIT);
        r.writeBoolean(true);
        return r.bytes();
    }

    private static void strings(Reply r, String[] texts) throws IOException {
        r.writeByte(texts.length);
        for (String text : texts) {
            r.string(text);
        }
    }

    private byte[] changeNick(String nick, String newNick) throws IOException {
        if (newNick == null || !newNick.matches("[A-Za-z0-9-]{3,15}") || newNick.equals("Neutral")) {
            return StandInServer.error(4);
        }
        if (server.profiles.profile(newNick) != null) {     // an account's nick, or one of the sample players
            return StandInServer.error(3);
        }
        if (!server.spendCoins(nick, NICK_PRICE)) {
            return StandInServer.error(4);
        }
        server.rename(nick, newNick);
        Reply r = new Reply();
        r.writeInt(server.coins(newNick));
        return r.bytes();
    }

    private byte[] changeColour(String nick, String colour) throws IOException {
        if (colour == null || !colour.matches("[0-9a-f]{6}") || !server.spendCoins(nick, COLOUR_PRICE)) {
            return StandInServer.error(4);
        }
        colours.put(nick, colour);
        Reply r = new Reply();
        r.writeLong(server.coins(nick));
        return r.bytes();
    }

    private byte[] premium(String nick, int days) throws IOException {
        for (int i = 0; i < PREMIUM_DAYS.length; i++) {
            if (PREMIUM_DAYS[i] == days) {
                if (!server.spendCoins(nick, PREMIUM_COSTS[i])) {
                    return StandInServer.error(4);
                }
                long from = Math.max(System.currentTimeMillis(), premiumEnds.getOrDefault(nick, 0L));
                premiumEnds.put(nick, from + days * 86_400_000L);
                Reply r = new Reply();
                r.writeInt(server.coins(nick));
                r.writeInt(premiumLeft(nick));
                return r.bytes();
            }
        }
        return StandInServer.error(4);
    }

    private int premiumLeft(String nick) {
        return (int) Math.max(0, (premiumEnds.getOrDefault(nick, 0L) - System.currentTimeMillis()) / 1000);
    }

    private byte[] register(String nick, Map<String, String> values) throws IOException {
        String sum = values.get("sum");
        String wallet = values.get("wn");
        String date = values.get("da");
        String recipient = values.get("tar");
        int w = -1;
        for (int i = 0; i < WALLETS.length; i++) {
            if ((WALLETS[i][0] + " " + WALLETS[i][1]).equals(wallet)) {
                w = i;
            }
        }
        if (w < 0 || sum == null || sum.equals("") || date == null || date.equals("")) {
            return StandInServer.error(4);
        }
        if ("1".equals(values.get("ae")) && (!AUTOPAY[w] || !sum.matches("[0-9]{1,9}")
                || Integer.parseInt(sum) < 20 || Integer.parseInt(sum) > AUTOPAY_LIMIT)) {
            return StandInServer.error(4);
        }
        if (recipient == null || !server.isAccount(recipient)) {
            return StandInServer.error(6);
        }
        payments.add(new Payment(nextId++, sum, wallet, date, recipient, nick));
        return new Reply().bytes();
    }

    private byte[] history(String nick, Map<String, String> values) throws IOException {
        int offset = Integer.parseInt(values.get("pl"));
        int count = Integer.parseInt(values.get("c"));
        List<Payment> shown = new ArrayList<>();
        for (int i = payments.size() - 1; i >= 0; i--) {
            if (confirmer(nick) || payments.get(i).payer.equals(nick)) {
                shown.add(payments.get(i));
            }
        }
        Reply r = new Reply();
        r.writeInt(shown.size());
        List<Payment> page = Part.page(shown, offset, count);
        r.writeByte(page.size());
        for (Payment p : page) {
            r.writeInt(p.id);
            r.writeByte(p.status);
            r.string(p.sum);
            r.string(p.wallet);
            r.string(p.date);
            r.writeInt(p.roubles);
            r.writeInt(p.coins);
            r.string(p.recipient);
            r.string(p.payer);
            r.string(p.confirmedBy);
            r.writeByte(1);             // DATE without its first byte
            r.writeByte(p.registered.getMonthValue());
            r.writeByte(p.registered.getDayOfMonth());
            r.writeByte(p.registered.getHour());
            r.writeByte(p.registered.getMinute());
            r.writeShort(p.registered.getYear());
        }
        return r.bytes();
    }

    // acpa credits the coins only for a payment a test marked paid; rejp refuses any unconfirmed payment
    private byte[] decide(String nick, boolean confirm, int id, int sum) throws IOException {
        Payment p = payment(id);
        if (p == null || p.status != 0 || !confirmer(nick) || confirm && (!paid.contains(id) || sum <= 0)) {
            return StandInServer.error(4);
        }
        p.status = confirm ? 1 : 2;
        p.roubles = sum;
        p.confirmedBy = nick;
        Reply r = new Reply();
        if (confirm) {
            p.coins = sum;
            server.creditCoins(p.recipient, sum);
            r.writeLong(sum);
        }
        return r.bytes();
    }

    private Payment payment(int id) {
        for (Payment p : payments) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    private boolean confirmer(String nick) {
        return (server.profiles.flags(nick) & 2) != 0;
    }
}
