package stubs;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in game server's part for the castle's buildings, the smithy, the item craft and gifts (issue 16) (see
 * StandInServer).
 * State, in memory: the buildings' levels, the gold and the частицы Востока are MapPart's Player's (the login's [MAP]
 * sends them; the castle's name is its home castle's name there); here the smithy's stat upgrades of each player and
 * unit type, the crafted items and the gifts of each player. East coins are StandInServer's (bought: only a test
 * credits them).
 * Buildings (ClanConstants.buildingNames): 0 Стена, 3 Башня are on reconstruction (level 1 is the top); 1 Казармы,
 * 2 Ратуша, 4 Оружейная, 5 Кузница go to level 5. Level n gives: Казармы 5 + 5n units, Ратуша 100n gold a day,
 * Оружейная items of level 5n, Кузница stat upgrades to level n. The next level costs 50n gold and needs the home
 * castle at X 20n or further east. The castle's tier is the sum of the levels / 6.
 * The smithy: 3 stats (0 attack, 1 defence, 2 hp) for each unit type the player has; level l costs 30(l + 1) gold
 * and gives +l (hp: +5l); a stat goes up to the smithy's level.
 * The East items (ItemCatalog's types 1-4): base power, guard, weight; at level l each is (b + 0.03b(l - 1)) x 2.5 cut
 * to a whole, and the item costs 4 power + 4 guard + weight particles, as ItemCraft counts.
 * Gifts: 13 types (GameImages.gifts), 5 East coins each; every account finds 3 gifts from Ratibor and Milena on its
 * first look.
 * Requests, and the reply body after the 2 header bytes:
 * <ul>
 * <li>gcin: int income (Ратуша); int expenses (5 gold a unit); the 6 levels' values as byte, byte, short, byte, byte,
 *   byte; the next levels' values, the same; 6 x int cost (0 at the top); 6 x short required X (0 at the top)</li>
 * <li>reca n (1-25 letters, 5 East coins): short East coins left</li>
 * <li>upb ty (building): short the next level's value; short required X; ushort cost; byte the castle's tier</li>
 * <li>gsu: byte n; n x (short unit type; byte 3; 3 x (byte level; int price; ushort bonus; ushort next bonus))</li>
 * <li>uus uty sty: int the new price; short the new next bonus</li>
 * <li>giet: int n; n x (int type; int power; int guard; int weight)</li>
 * <li>cioe itid l (l > 0): nothing; the item goes to the player's items</li>
 * <li>gug n pl c; dgi gid n pl c (deletes an own gift): [GIFTS] int total; byte n; n x (int id; byte type; str sender;
 *   DATE (byte 1, byte month, byte day, byte hour, byte minute, short year); str text), newest first, from offset pl,
 *   at most c</li>
 * <li>ggi n ty te (to another player, 5 East coins): nothing</li>
 * </ul>
 * Error code 4: a building at its top, not enough gold, coins or particles, the castle not far enough east, a stat at
 * the smithy's level, a gift to oneself or to nobody, another's gift deleted.
 */
public class CastlePart implements Part {
    private static final int[] TOP = {1, 5, 5, 1, 5, 5};
    // the East item types of ItemCatalog: power, guard, weight
    private static final int[][] ITEM_TYPES = {{1, 2, 4}, {1, 4, 8}, {4, 1, 5}, {1, 2, 3}};
    private static final int GIFT_TYPES = 13;
    private static final int GIFT_COST = 5;
    private static final int RENAME_COST = 5;

    private final StandInServer server;
    // nick -> unit type -> the 3 stats' levels
    private final Map<String, Map<Integer, int[]>> upgrades = new HashMap<>();
    // nick -> the gifts, the newest last
    private final Map<String, List<Gift>> gifts = new HashMap<>();
    private int nextGift = 1;

    static class Gift {
        int id, type;
        String sender, text;
        LocalDateTime sent = LocalDateTime.now();
    }

    public CastlePart(StandInServer server) {
        this.server = server;
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        MapPart map = server.map;
        MapPart.Player p = map.account(nick);
        switch (name) {
            case "gcin":
                return castle(map, p);
            case "reca":
                return rename(map, p, values.get("n"));
            case "upb":
                return upgrade(map, p, Integer.parseInt(values.get("ty")));
            case "gsu":
                return smithy(map, p);
            case "uus":
                return upgradeStat(map, p, Integer.parseInt(values.get("uty")), Integer.parseInt(values.get("sty")));
            case "giet":
                return itemTypes();
            case "cioe":
                return craft(p, Integer.parseInt(values.get("itid")), Integer.parseInt(values.get("l")));
            case "gug":
                return giftsReply(values);
            case "dgi":
                return deleteGift(nick, values);
            case "ggi":
                return giveGift(map, nick, values);
            default:
                return null;
        }
    }

    // ---- the castle

    private static int value(int kind, int level) {
        switch (kind) {
            case 1:
                return 5 + 5 * level;
            case 2:
                return 100 * level;
            case 4:
                return 5 * level;
            case 5:
                return level;
            default:
                return 0;
        }
    }

    private static boolean top(int kind, int level) {
        return level >= TOP[kind];
    }

    private byte[] castle(MapPart map, MapPart.Player p) throws IOException {
        Reply r = new Reply();
        r.writeInt(value(2, p.buildings[2]));
        r.writeInt(5 * map.unitTypes(p).size());
        for (int next = 0; next < 2; next++) {
            for (int i = 0; i < 6; i++) {
                int level = p.buildings[i] + (next == 1 && !top(i, p.buildings[i]) ? 1 : 0);
                if (i == 2) {
                    r.writeShort(value(i, level));
                } else {
                    r.writeByte(value(i, level));
                }
            }
        }
        for (int i = 0; i < 6; i++) {
            r.writeInt(top(i, p.buildings[i]) ? 0 : 50 * p.buildings[i]);
        }
        for (int i = 0; i < 6; i++) {
            r.writeShort(top(i, p.buildings[i]) ? 0 : 20 * p.buildings[i]);
        }
        return r.bytes();
    }

    private byte[] rename(MapPart map, MapPart.Player p, String name) throws IOException {
        if (name == null || name.isEmpty() || name.length() > 25 || !server.spendCoins(p.nick, RENAME_COST)) {
            return StandInServer.error(4);
        }
        map.homeCastle(p).name = name;
        Reply r = new Reply();
        r.writeShort(server.coins(p.nick));
        return r.bytes();
    }

    private byte[] upgrade(MapPart map, MapPart.Player p, int kind) throws IOException {
        if (kind < 0 || kind >= 6 || top(kind, p.buildings[kind])) {
            return StandInServer.error(4);
        }
        int level = p.buildings[kind];
        if (p.gold < 50 * level || p.homeX < 20 * level) {
            return StandInServer.error(4);
        }
        p.gold -= 50 * level;
        level = ++p.buildings[kind];
        int sum = 0;
        for (int l : p.buildings) {
            sum += l;
        }
        map.homeCastle(p).tier = sum / 6;
        boolean atTop = top(kind, level);
        Reply r = new Reply();
        r.writeShort(value(kind, atTop ? level : level + 1));
        r.writeShort(atTop ? 0 : 20 * level);
        r.writeShort(atTop ? 0 : 50 * level);
        r.writeByte(sum / 6);
        return r.bytes();
    }

    // ---- the smithy

    private static int price(int level) {
        return 30 * (level + 1);
    }

    private static int bonus(int stat, int level) {
        return stat == 2 ? 5 * level : level;
    }

    private Map<Integer, int[]> upgrades(MapPart map, MapPart.Player p) {
        Map<Integer, int[]> own = upgrades.computeIfAbsent(p.nick, n -> new HashMap<>());
        for (int type : map.unitTypes(p)) {
            own.putIfAbsent(type, new int[3]);
        }
        return own;
    }

    private byte[] smithy(MapPart map, MapPart.Player p) throws IOException {
        Map<Integer, int[]> own = upgrades(map, p);
        Reply r = new Reply();
        r.writeByte(own.size());
        for (Map.Entry<Integer, int[]> e : own.entrySet()) {
            r.writeShort(e.getKey());
            r.writeByte(3);
            for (int stat = 0; stat < 3; stat++) {
                int level = e.getValue()[stat];
                r.writeByte(level);
                r.writeInt(price(level));
                r.writeShort(bonus(stat, level));
                r.writeShort(bonus(stat, level + 1));
            }
        }
        return r.bytes();
    }

    private byte[] upgradeStat(MapPart map, MapPart.Player p, int type, int stat) throws IOException {
        int[] levels = upgrades(map, p).get(type);
        if (levels == null || stat < 0 || stat >= 3 || levels[stat] >= p.buildings[5] || p.gold < price(levels[stat])) {
            return StandInServer.error(4);
        }
        p.gold -= price(levels[stat]);
        int level = ++levels[stat];
        Reply r = new Reply();
        r.writeInt(price(level));
        r.writeShort(bonus(stat, level + 1));
        return r.bytes();
    }

    // ---- the East items

    private byte[] itemTypes() throws IOException {
        Reply r = new Reply();
        r.writeInt(ITEM_TYPES.length);
        for (int i = 0; i < ITEM_TYPES.length; i++) {
            r.writeInt(i + 1);
            for (int base : ITEM_TYPES[i]) {
                r.writeInt(base);
            }
        }
        return r.bytes();
    }

    private static int scale(int base, int level) {
        return (int) ((base + 0.03 * base * (level - 1)) * 2.5);
    }

    private byte[] craft(MapPart.Player p, int type, int level) throws IOException {
        if (type < 1 || type > ITEM_TYPES.length || level <= 0) {
            return StandInServer.error(4);
        }
        int[] base = ITEM_TYPES[type - 1];
        int power = scale(base[0], level);
        int guard = scale(base[1], level);
        int weight = scale(base[2], level);
        int cost = 4 * power + 4 * guard + weight;
        if (p.particles < cost) {
            return StandInServer.error(4);
        }
        p.particles -= cost;
        server.items.add(p.nick, type, level, power, guard, weight);
        return new Reply().bytes();
    }

    // ---- gifts

    private List<Gift> gifts(String nick) {
        List<Gift> list = gifts.get(nick);
        if (list == null) {
            list = new ArrayList<>();
            gifts.put(nick, list);
            if (!nick.equals("Ratibor") && !nick.equals("Milena")) {
                list.add(gift("Ratibor", 1, "С прибытием в город!"));
                list.add(gift("Milena", 4, "Удачи в боях"));
                list.add(gift("Ratibor", 7, "Ждём в Северном клане"));
            }
        }
        return list;
    }

    private Gift gift(String sender, int type, String text) {
        Gift g = new Gift();
        g.id = nextGift++;
        g.type = type;
        g.sender = sender;
        g.text = text;
        return g;
    }

    private byte[] giftsReply(Map<String, String> values) throws IOException {
        List<Gift> list = gifts(values.get("n"));
        int offset = Integer.parseInt(values.get("pl"));
        int count = Integer.parseInt(values.get("c"));
        Reply r = new Reply();
        r.writeInt(list.size());
        int n = Math.max(0, Math.min(count, list.size() - offset));
        r.writeByte(n);
        for (int i = 0; i < n; i++) {
            Gift g = list.get(list.size() - 1 - offset - i);
            r.writeInt(g.id);
            r.writeByte(g.type);
            r.string(g.sender);
            r.writeByte(1);
            r.writeByte(g.sent.getMonthValue());
            r.writeByte(g.sent.getDayOfMonth());
            r.writeByte(g.sent.getHour());
            r.writeByte(g.sent.getMinute());
            r.writeShort(g.sent.getYear());
            r.string(g.text);
        }
        return r.bytes();
    }

    private byte[] deleteGift(String nick, Map<String, String> values) throws IOException {
        int id = Integer.parseInt(values.get("gid"));
        if (!nick.equals(values.get("n")) || !gifts(nick).removeIf(g -> g.id == id)) {
            return StandInServer.error(4);
        }
        return giftsReply(values);
    }

    private byte[] giveGift(MapPart map, String nick, Map<String, String> values) throws IOException {
        String to = values.get("n");
        int type = Integer.parseInt(values.get("ty"));
        String text = values.get("te");
        if (to == null || to.equals(nick) || map.find(to) == null || type < 1 || type > GIFT_TYPES || text == null
                || text.length() > 100 || !server.spendCoins(nick, GIFT_COST)) {
            return StandInServer.error(4);
        }
        gifts(to).add(gift(nick, type, text));
        return new Reply().bytes();
    }
}
