package stubs;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in game server's part for the player's items, the auction's lots, bids and deals (issue 14) (see
 * StandInServer). Not the items of WTE 2 (Wte2Part): another game mode.
 * State, in memory: every item has an owner (a nick), or a lot that sells it, or a unit that wears it (MapPart sends
 * it with the unit; an item MapPart's uei takes off comes back to the player's items). An item has a
 * type, which is its body part (1 Шлем/head, 2 Доспех/body, 3 Меч/hands, 4 Сапоги/legs, as ItemCatalog and
 * BodyPartTable), a colour 1-5 (ColorTable), a level and its attack, defence and hp. Each account gets 12 items on
 * its first request of this part; MapPart's two other players (Ratibor, Milena) sell 12 lots made at start.
 * A lot: the item, the seller, the current bid in gold (1) or crystals (2), the current bidder, the end. A lot that has
 * ended goes to the bidder (seller "Продан", buyer "Куплен") or back to the seller ("Возвращен").
 * Rules, kept small: a bid must be at least the current bid x 1.1 cut to a whole (+1 when that is the same), not on one's
 * own lot, not when already the bidder, and within the bidder's gold or crystals (MapPart's): a bid takes them, the
 * bid it beats goes back to its bidder, and a sold lot's bid goes to the seller. An item put up sells for 10 gold x its
 * level during 24 hours. Items go only to the player's clan members (ClanPart's).
 * Requests (filter fields co colours, bp body parts: "1,2,..."), and the reply body after the 2 header bytes:
 * <ul>
 * <li>guil co bp pl c; uit un it (puts item it on unit un); pita ids (puts the items up as lots); ticp n ids (hands
 *   the items to player n), each with co bp pl c: [ITEMS] int total; byte n; n x [ITEM] from offset pl, at most c,
 *   of the items that pass the filter. [ITEM] as UnitItemReader.readItem: int id; short type; short level; short attack;
 *   short defence; short hp</li>
 * <li>gad ft [co bp when ft = 1] pl c: int total; byte n; n x (int lot id; int current bid; byte resource; int
 *   seconds left; bool the bid is yours; bool the lot is yours; bool false; byte 1; [ITEM])</li>
 * <li>madb id b: byte 1, int current bid (the bid is too small); byte 2, int current bid, int seconds left
 *   (accepted); byte 3 (the lot has ended)</li>
 * <li>guad pl c: int total; byte n; n x (int lot id; int bid; byte resource; str time; byte status 1 Продаётся,
 *   2 Покупается, 3 Продан, 4 Куплен, 5 Возвращен; bool the lot has no bid yet; byte 1; [ITEM]), newest first</li>
 * <li>gcm: short n; n x str nick: the player's clan members, the player included (only the player, in no clan)</li>
 * </ul>
 * Error code 4: an item or unit that isn't the player's, a unit that already wears an item of that type, a player
 * not in the clan, a bid on one's own lot, on a lot one already holds, or beyond one's gold or crystals.
 */
public class ItemPart implements Part {
    private static final String[] CLAN = {"Ratibor", "Milena"};
    private static final int DAY = 24 * 60 * 60;

    private final StandInServer server;
    private final List<Item> items = new ArrayList<>();
    private final List<Lot> lots = new ArrayList<>();
    private final List<Lot> closed = new ArrayList<>();
    private final Map<String, Boolean> supplied = new HashMap<>();
    private int nextItem = 1;
    private int nextLot = 1;

    static class Item {
        int id, type, color, level, attack, defence, hp;
        String owner;       // null while the item is in a lot or worn
        int unit;           // the unit that wears it, 0 for none
    }

    static class Lot {
        int id, bid, kind;
        Item item;
        String seller, bidder;
        long end;           // seconds
        int status;         // when closed: 3 sold, 5 returned
        String closedAt;
    }

    public ItemPart(StandInServer server) {
        this.server = server;
        for (int i = 0; i < 12; i++) {
            Item item = item(CLAN[i % 2], i);
            item.owner = null;
            Lot lot = lot(item, CLAN[i % 2], 10 + 5 * i, 1 + i % 2, now() + 3600 * (1 + i));
            lots.add(lot);
        }
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        switch (name) {
            case "guil":
            case "uit":
            case "pita":
            case "ticp":
                break;
            case "gad":
                return lotsReply(values, nick);
            case "madb":
                return bid(nick, Integer.parseInt(values.get("id")), Integer.parseInt(values.get("b")));
            case "guad":
                return dealsReply(values, nick);
            case "gcm":
                return membersReply(nick);
            default:
                return null;
        }
        supply(nick);
        settle();
        if (name.equals("uit")) {
            Item item = own(nick, Integer.parseInt(values.get("it")));
            int unit = Integer.parseInt(values.get("un"));
            if (item == null || !server.map.ownsUnit(nick, unit) || wears(unit, item.type)) {
                return StandInServer.error(4);
            }
            item.owner = null;
            item.unit = unit;
            server.map.wear(nick, unit, new int[] {item.id, item.type, item.level, item.attack, item.defence, item.hp});
        } else if (name.equals("pita") || name.equals("ticp")) {
            String to = values.get("n");
            if (name.equals("ticp") && (to == null || to.equals(nick) || !server.clans.members(nick).contains(to))) {
                return StandInServer.error(4);
            }
            List<Item> chosen = new ArrayList<>();
            for (int id : ints(values.get("ids"))) {
                Item item = own(nick, id);
                if (item == null) {
                    return StandInServer.error(4);
                }
                chosen.add(item);
            }
            for (Item item : chosen) {
                item.owner = to;
                if (to == null) {
                    lots.add(lot(item, nick, 10 * item.level, 1, now() + DAY));
                }
            }
        }
        List<Item> list = new ArrayList<>();
        for (Item item : items) {
            if (nick.equals(item.owner) && passes(item, values)) {
                list.add(item);
            }
        }
        Reply r = new Reply();
        List<Item> page = page(list, values);
        r.writeInt(list.size());
        r.writeByte(page.size());
        for (Item item : page) {
            writeItem(r, item);
        }
        return r.bytes();
    }

    private byte[] lotsReply(Map<String, String> values, String nick) throws IOException {
        settle();
        boolean filtered = "1".equals(values.get("ft"));
        List<Lot> list = new ArrayList<>();
        for (Lot lot : lots) {
            if (!filtered || passes(lot.item, values)) {
                list.add(lot);
            }
        }
        Reply r = new Reply();
        List<Lot> page = page(list, values);
        r.writeInt(list.size());
        r.writeByte(page.size());
        for (Lot lot : page) {
            r.writeInt(lot.id);
            r.writeInt(lot.bid);
            r.writeByte(lot.kind);
            r.writeInt((int) (lot.end - now()));
            r.writeBoolean(nick.equals(lot.bidder));
            r.writeBoolean(nick.equals(lot.seller));
            r.writeBoolean(false);
            r.writeByte(1);
            writeItem(r, lot.item);
        }
        return r.bytes();
    }

    private byte[] bid(String nick, int id, int amount) throws IOException {
        settle();
        Lot lot = null;
        for (Lot l : lots) {
            if (l.id == id) {
                lot = l;
            }
        }
        Reply r = new Reply();
        if (lot == null) {
            r.writeByte(3);
            return r.bytes();
        }
        MapPart.Player bidder = server.map.account(nick);
        if (nick.equals(lot.seller) || nick.equals(lot.bidder) || (lot.kind == 1 ? bidder.gold : bidder.crystals) < amount) {
            return StandInServer.error(4);
        }
        int least = (int) (lot.bid * 1.1);
        if (amount < (least == lot.bid ? least + 1 : least)) {
            r.writeByte(1);
            r.writeInt(lot.bid);
            return r.bytes();
        }
        if (lot.bidder != null) {
            pay(lot.bidder, lot.kind, lot.bid);
        }
        pay(nick, lot.kind, -amount);
        lot.bid = amount;
        lot.bidder = nick;
        r.writeByte(2);
        r.writeInt(lot.bid);
        r.writeInt((int) (lot.end - now()));
        return r.bytes();
    }

    private byte[] dealsReply(Map<String, String> values, String nick) throws IOException {
        settle();
        List<Object[]> deals = new ArrayList<>();   // {lot, status}
        for (int i = closed.size() - 1; i >= 0; i--) {
            Lot lot = closed.get(i);
            if (nick.equals(lot.seller)) {
                deals.add(new Object[] {lot, lot.status});
            } else if (nick.equals(lot.bidder)) {
                deals.add(new Object[] {lot, 4});
            }
        }
        for (int i = lots.size() - 1; i >= 0; i--) {
            Lot lot = lots.get(i);
            if (nick.equals(lot.seller)) {
                deals.add(0, new Object[] {lot, 1});
            } else if (nick.equals(lot.bidder)) {
                deals.add(0, new Object[] {lot, 2});
            }
        }
        Reply r = new Reply();
        List<Object[]> page = page(deals, values);
        r.writeInt(deals.size());
        r.writeByte(page.size());
        for (Object[] deal : page) {
            Lot lot = (Lot) deal[0];
            int status = (int) deal[1];
            r.writeInt(lot.id);
            r.writeInt(lot.bid);
            r.writeByte(lot.kind);
            r.string(status <= 2 ? "Осталось " + duration(lot.end - now()) : lot.closedAt);
            r.writeByte(status);
            r.writeBoolean(status == 1 && lot.bidder == null);
            r.writeByte(1);
            writeItem(r, lot.item);
        }
        return r.bytes();
    }

    private byte[] membersReply(String nick) throws IOException {
        List<String> members = server.clans.members(nick);
        Reply r = new Reply();
        r.writeShort(members.size());
        for (String member : members) {
            r.string(member);
        }
        return r.bytes();
    }

    // ---- the rules

    // the account's items, made on its first request: 12 of every type, colour and level 1-5; and the items taken off
    // the units (MapPart's uei), which are the player's again
    private void supply(String nick) {
        if (supplied.putIfAbsent(nick, true) == null) {
            for (int i = 0; i < 12; i++) {
                item(nick, i);
            }
        }
        List<int[]> takenOff = server.map.account(nick).takenOff;
        for (int[] off : takenOff) {
            Item item = null;
            for (Item i : items) {
                if (i.id == off[0]) {
                    item = i;
                }
            }
            if (item == null) {
                item = new Item();
                item.id = off[0];
                item.type = off[1];
                item.color = 1 + off[0] % 5;
                item.level = off[2];
                item.attack = off[3];
                item.defence = off[4];
                item.hp = off[5];
                items.add(item);
            }
            item.owner = nick;
            item.unit = 0;
        }
        takenOff.clear();
    }

    // an item made for the player (CastlePart's craft): it shows in the player's items
    public synchronized void add(String nick, int type, int level, int attack, int defence, int hp) {
        Item item = new Item();
        item.id = nextItem++;
        item.owner = nick;
        item.type = type;
        item.color = 1 + item.id % 5;
        item.level = level;
        item.attack = attack;
        item.defence = defence;
        item.hp = hp;
        items.add(item);
    }

    private Item item(String owner, int i) {
        Item item = new Item();
        item.id = nextItem++;
        item.owner = owner;
        item.type = 1 + i % 4;
        item.color = 1 + i % 5;
        item.level = 1 + i % 5;
        item.attack = item.level * (item.type == 3 ? 3 : 1);
        item.defence = item.level * (item.type == 2 || item.type == 4 ? 2 : 1);
        item.hp = 5 * item.level;
        items.add(item);
        return item;
    }

    private Lot lot(Item item, String seller, int bid, int kind, long end) {
        Lot lot = new Lot();
        lot.id = nextLot++;
        lot.item = item;
        lot.seller = seller;
        lot.bid = bid;
        lot.kind = kind;
        lot.end = end;
        return lot;
    }

    // the lots that have ended go to the bidder, or back to the seller
    private void settle() {
        for (Lot lot : new ArrayList<>(lots)) {
            if (lot.end <= now()) {
                lots.remove(lot);
                lot.item.owner = lot.bidder != null ? lot.bidder : lot.seller;
                lot.status = lot.bidder != null ? 3 : 5;
                if (lot.bidder != null) {
                    pay(lot.seller, lot.kind, lot.bid);
                }
                lot.closedAt = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"));
                closed.add(lot);
            }
        }
    }

    // gold (kind 1) or crystals (2) to the player's MapPart counters
    private void pay(String nick, int kind, int amount) {
        MapPart.Player p = server.map.account(nick);
        if (kind == 1) {
            p.gold += amount;
        } else {
            p.crystals += amount;
        }
    }

    private Item own(String nick, int id) {
        for (Item item : items) {
            if (item.id == id && nick.equals(item.owner)) {
                return item;
            }
        }
        return null;
    }

    private boolean wears(int unit, int type) {
        for (Item item : items) {
            if (item.unit == unit && item.type == type) {
                return true;
            }
        }
        return false;
    }

    // the item's colour and body part are among the request's co and bp (all when the request names none)
    private static boolean passes(Item item, Map<String, String> values) {
        return (values.get("co") == null || contains(ints(values.get("co")), item.color))
                && (values.get("bp") == null || contains(ints(values.get("bp")), item.type));
    }

    // ---- the layouts

    private static void writeItem(Reply r, Item item) throws IOException {
        r.writeInt(item.id);
        r.writeShort(item.type);
        r.writeShort(item.level);
        r.writeShort(item.attack);
        r.writeShort(item.defence);
        r.writeShort(item.hp);
    }

    // the rows from offset pl, at most c
    private static <T> List<T> page(List<T> list, Map<String, String> values) {
        return Part.page(list, Integer.parseInt(values.getOrDefault("pl", "0")),
                Integer.parseInt(values.getOrDefault("c", "10")));
    }

    private static String duration(long seconds) {
        return seconds / 3600 + "ч " + seconds % 3600 / 60 + "м";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    private static int[] ints(String text) {
        if (text == null || text.isEmpty()) {
            return new int[0];
        }
        String[] parts = text.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }
}
