package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in game server's part for the second game mode (WTE 2): army, items, auction, battles and raid rooms
 * (see StandInServer). Every player who sends a WTE 2 request gets, at the first one, an army of 3 units, 1000 gold,
 * 5 particles (частицы Востока) and 3 items; the requests change that state. East coins are not part of WTE 2.
 * At start there are sample players (bots, ids 90..96): their armies are rated, they sell 4 lots (the second carries
 * an automatic bid of Dobrynya up to 300 gold; the third ends 30 s after start) and sit in 2 raid rooms (the second
 * full). Rules: a bid must reach the lot's minimum (its starting price, then the last bid + 10% + 1) and outbids the
 * earlier bidder (refunded); an automatic bid answers a bid up to its maximum; an ended lot goes to its bidder (whose
 * gold the seller gets) or back to the seller.
 * A battle has 10 waves of monsters; an attack does the attacker's attack (doubled for 10 mana) minus half the target's
 * defence, less its resistance in %, then the living monsters strike back at the first living unit of the players;
 * after a wave the units regain hpRegen and manaRegen and a solo battle offers 3 upgrades a unit ("2chbu");
 * after wave 10 the player gets 50 gold a battle level and an item. A raid is the room's players' battle, in turns.
 * A bot without a room joins a room with a free slot when the room is refreshed ("2grrs"), unless kicked from it.
 * Replies are written in the layouts of the client's readers (the README lists them); a request that the state
 * refuses gets error code 4.
 */
public class Wte2Part implements Part {
    private static final String[] BOTS = {"Ratibor", "Veleslava", "Dobrynya", "Yaroslav", "Milena", "Svyatogor", "Zabava"};
    private final StandInServer server;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Lot> lots = new ArrayList<>();
    private final List<Room> rooms = new ArrayList<>();
    private int nextId = 1;

    public Wte2Part(StandInServer server) {
        this.server = server;
        for (int i = 0; i < BOTS.length; i++) {
            Player bot = newPlayer(BOTS[i], 90 + i);
            bot.bot = true;
            bot.bestReward = 50 * (i + 1);
            for (Unit u : bot.units) {
                u.attack += 3 * i;
                u.hp += 10 * i;
            }
            players.put(bot.nick, bot);
        }
        long now = now();
        lots.add(new Lot(nextId++, "Ratibor", gear(1, 2, 3, 0, 3, 0), 50, now + 6 * 3600));
        Lot lot = new Lot(nextId++, "Veleslava", gear(2, 3, 5, 0, 0, 10), 100, now + 12 * 3600);
        lot.bid("Dobrynya", 120);
        lot.autoMax = 300;
        lots.add(lot);
        lots.add(new Lot(nextId++, "Dobrynya", gear(8, 1, 1, 1, 0, 0), 20, now + 30));
        lots.add(new Lot(nextId++, "Milena", gear(7, 4, 8, 4, 4, 0), 400, now + 24 * 3600));
        rooms.add(new Room(nextId++, "Ratibor", "Milena", ""));
        rooms.add(new Room(nextId++, "Dobrynya", "Yaroslav", "Veleslava"));
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        if (!name.startsWith("2")) {
            return null;
        }
        Player p = players.computeIfAbsent(nick, n -> newPlayer(n, 100 + server.accountNumber(n)));
        p.bot = false;      // a sample player's nick taken by a new account plays
        settleLots();
        Reply r = new Reply();
        int o = number(values, "o", 0);
        int c = number(values, "c", 10);
        switch (name) {
            case "2gpls": {
                Room room = roomOf(p.nick);
                r.writeByte(p.battle != null ? 2 : room != null ? 3 : 1);
                writeStats(r, p);
                if (p.battle != null) {
                    writeBattleState(r, p.battle);
                } else if (room != null) {
                    r.writeByte(0);
                    writeRoom(r, room);
                }
                return r.bytes();
            }
            case "2upus": {
                int type = number(values, "type", 0);
                if (type < 1 || type > 3 || p.gold < p.prices[type - 1]) {
                    return StandInServer.error(4);
                }
                p.gold -= p.prices[type - 1];
                p.prices[type - 1] += 10;
                for (Unit u : p.units) {
                    u.attack += type == 1 ? 1 : 0;
                    u.defense += type == 2 ? 1 : 0;
                    u.hp += type == 3 ? 2 : 0;
                }
                r.writeInt(p.prices[type - 1]);
                return r.bytes();
            }
            case "2uepi": {
                int id = number(values, "id", 0);
                for (Unit u : p.units) {
                    for (Gear g : u.gear) {
                        if (g.id == id) {
                            u.gear.remove(g);
                            p.items.add(g);
                            writeUnit(r, u);
                            return r.bytes();
                        }
                    }
                }
                return StandInServer.error(4);
            }
            case "2stsb": {
                int level = number(values, "bl", 0);
                if (level < 1 || level > p.maxLevel + 1 || p.battle != null || roomOf(p.nick) != null) {
                    return StandInServer.error(4);
                }
                List<Player> fighters = new ArrayList<>();
                fighters.add(p);
                writeBattleState(r, startBattle(1, level, fighters));
                return r.bytes();
            }
            case "2chbu":
                if (p.battle == null || p.battle.records.isEmpty()) {
                    return StandInServer.error(4);
                }
                for (int id : ints(values.get("ids"))) {
                    for (int[] e : p.battle.records) {
                        Fighter f = p.battle.fighter(e[1]);
                        if (e[0] == id && f != null) {
                            f.attack += e[2] == 1 ? e[4] : 0;
                            f.defense += e[2] == 2 ? e[4] : 0;
                            f.maxHp += e[2] == 3 ? e[4] : 0;
                            f.hp += e[2] == 3 ? e[4] : 0;
                        }
                    }
                }
                p.battle.records.clear();
                writeBattleState(r, p.battle);
                return r.bytes();
            case "2mcib":
                return attack(p, ints(values.get("aids")), ints(values.get("ma")), ints(values.get("dids")));
            case "2lerb":
                if (p.battle != null) {
                    leaveBattle(p);
                }
                return r.bytes();
            case "2grae": {
                int kind = number(values, "t", 1);
                List<Player> rated = new ArrayList<>(players.values());
                rated.sort(Comparator.comparingInt((Player x) -> -rating(x, kind)));
                r.writeInt(rated.size());
                List<Player> page = Part.page(rated, o, c);
                r.writeByte(page.size());
                for (Player x : page) {
                    r.string(x.nick);
                    r.writeInt(rating(x, kind));
                }
                return r.bytes();
            }
            case "2gpil":
                writeGearPage(r, p.items, o, c);
                return r.bytes();
            case "2eqpi": {
                Gear g = find(p.items, number(values, "iid", 0));
                Unit u = null;
                for (Unit x : p.units) {
                    u = x.id == number(values, "uid", 0) ? x : u;
                }
                if (g == null || u == null) {
                    return StandInServer.error(4);
                }
                for (Gear worn : new ArrayList<>(u.gear)) {
                    if (worn.slot == g.slot) {
                        u.gear.remove(worn);
                        p.items.add(worn);
                    }
                }
                p.items.remove(g);
                u.gear.add(g);
                writeUnit(r, u);
                writeGearPage(r, p.items, o, c);
                return r.bytes();
            }
            case "2aita": {
                Gear g = find(p.items, number(values, "iid", 0));
                if (g == null) {
                    return StandInServer.error(4);
                }
                p.items.remove(g);
                lots.add(new Lot(nextId++, p.nick, g, 10 * g.level * g.grade, now() + 24 * 3600));
                writeGearPage(r, p.items, o, c);
                return r.bytes();
            }
            case "2cioe": {
                int level = number(values, "l", 0);
                int stat = number(values, "st", 1);
                if (level < 1 || level > p.particles) {
                    return StandInServer.error(4);
                }
                p.particles -= level;
                Gear g = gear(number(values, "it", 1), 5, level, stat == 1 ? level : 0, stat == 2 ? level : 0, stat == 3 ? 2 * level : 0);
                g.scaling = 2 + level / 5;
                g.flat = 20;
                g.slowScaling = 1 + level / 10;
                p.items.add(g);
                r.writeShort(p.particles);
                return r.bytes();
            }
            case "2gacl": {
                r.writeInt(p.gold);
                r.writeInt(lots.size());
                List<Lot> page = Part.page(lots, o, c);
                r.writeByte(page.size());
                for (Lot lot : page) {
                    r.writeInt(lot.id);
                    r.writeBoolean(lot.seller.equals(p.nick));
                    r.writeBoolean(p.nick.equals(lot.bidder));
                    r.writeInt(lot.price);
                    r.writeInt(lot.minimum());
                    r.writeInt((int) (lot.end - now()));
                    writeGear(r, lot.gear);
                }
                return r.bytes();
            }
            case "2mbia": {
                int bid = number(values, "b", 0);
                Lot lot = null;
                for (Lot x : lots) {
                    lot = x.id == number(values, "lid", 0) ? x : lot;
                }
                if (lot == null) {
                    r.writeByte(1);
                    return r.bytes();
                }
                if (lot.seller.equals(p.nick) || p.nick.equals(lot.bidder) || bid > p.gold) {
                    return StandInServer.error(4);
                }
                if (bid < lot.minimum() || bid <= lot.autoMax) {
                    if (bid >= lot.minimum()) {
                        lot.price = Math.min(lot.autoMax, bid + bid / 10 + 1);
                    }
                    r.writeByte(2);
                    r.writeInt(lot.minimum());
                    return r.bytes();
                }
                Player before = players.get(lot.bidder);
                if (before != null) {
                    before.gold += lot.price;
                }
                lot.bid(p.nick, bid);
                lot.autoMax = 0;
                p.gold -= bid;
                r.writeByte(3);
                r.writeInt((int) (lot.end - now()));
                return r.bytes();
            }
            case "2gahl": {
                List<Deal> deals = new ArrayList<>();
                for (Lot lot : lots) {
                    if (lot.seller.equals(p.nick) || p.nick.equals(lot.bidder)) {
                        deals.add(new Deal(1, lot.price, lot.end, lot.gear));
                    }
                }
                deals.addAll(p.deals);
                r.writeInt(p.gold);
                r.writeInt(deals.size());
                List<Deal> page = Part.page(deals, o, c);
                r.writeByte(page.size());
                for (Deal d : page) {
                    r.writeByte(d.status);
                    r.writeInt(d.price);
                    r.writeInt((int) Math.abs(d.time - now()));
                    writeGear(r, d.gear);
                }
                return r.bytes();
            }
            case "2grrl":
                r.writeByte(1);
                writeRooms(r, o, c);
                return r.bytes();
            case "2crrr":
                if (p.battle != null) {
                    return StandInServer.error(4);
                }
                if (roomOf(p.nick) == null) {
                    rooms.add(new Room(nextId++, p.nick, "", ""));
                }
                return roomReply(r, p, o, c);
            case "2jorr": {
                Room room = room(number(values, "rid", 0));
                if (p.battle != null || roomOf(p.nick) != null && roomOf(p.nick) != room) {
                    return StandInServer.error(4);
                }
                if (room != null && roomOf(p.nick) == null && room.free() >= 0) {
                    room.names[room.free()] = p.nick;
                }
                return roomReply(r, p, o, c);
            }
            case "2grrs": {
                Room room = roomOf(p.nick);
                if (room != null && room.free() >= 0) {
                    for (Player bot : players.values()) {
                        if (bot.bot && roomOf(bot.nick) == null && !room.kicked.contains(bot.nick) && room.free() >= 0) {
                            room.names[room.free()] = bot.nick;
                            break;
                        }
                    }
                }
                return roomReply(r, p, o, c);
            }
            case "2eprr": {
                Room room = room(number(values, "rid", 0));
                String member = values.get("pln");
                if (room == null || !room.names[0].equals(p.nick) || member == null || member.equals(p.nick)) {
                    return StandInServer.error(4);
                }
                for (int i = 1; i < 3; i++) {
                    if (room.names[i].equals(member)) {
                        room.names[i] = "";
                        room.kicked.add(member);
                    }
                }
                return r.bytes();
            }
            case "2strb": {
                Room room = room(number(values, "rid", 0));
                if (room == null || !room.names[0].equals(p.nick)) {
                    return StandInServer.error(4);
                }
                List<Player> fighters = new ArrayList<>();
                for (String member : room.names) {
                    Player x = players.get(member);
                    if (x != null && !x.bot && x.battle == null) {
                        fighters.add(x);
                    }
                }
                rooms.remove(room);
                writeBattleState(r, startBattle(2, p.maxLevel + 1, fighters));
                return r.bytes();
            }
            case "2lerr": {
                Room room = roomOf(p.nick);
                if (room != null) {
                    List<String> rest = new ArrayList<>();
                    for (String member : room.names) {
                        if (!member.isEmpty() && !member.equals(p.nick)) {
                            rest.add(member);
                        }
                    }
                    for (int i = 0; i < 3; i++) {
                        room.names[i] = i < rest.size() ? rest.get(i) : "";
                    }
                    if (rest.isEmpty()) {
                        rooms.remove(room);
                    }
                }
                return roomReply(r, p, o, c);
            }
            default:
                return null;
        }
    }

    // ---- the player's state ----

    static class Player {
        String nick;
        int id;
        boolean bot;
        int gold = 1000;
        int particles = 5;
        int level = 1;      // 1 + the solo battles won
        int maxLevel;
        int bestReward;
        int[] prices = {100, 100, 100};     // attack, defence, hp upgrade
        List<Unit> units = new ArrayList<>();
        List<Gear> items = new ArrayList<>();
        List<Deal> deals = new ArrayList<>();
        Battle battle;
    }

    static class Unit {
        int id, type, attack, defense, hp, hpRegen = 2, mana = 20, manaRegen = 5, resistance;
        List<Gear> gear = new ArrayList<>();
    }

    // an item; scaling adds hp regeneration, flat mana, slowScaling resistance
    static class Gear {
        int id, slot, grade, level, attack, defense, health, scaling, flat, slowScaling;
    }

    static class Lot {
        int id, price, autoMax;
        String seller, bidder;
        Gear gear;
        long end;

        Lot(int id, String seller, Gear gear, int price, long end) {
            this.id = id;
            this.seller = seller;
            this.gear = gear;
            this.price = price;
            this.end = end;
        }

        void bid(String nick, int amount) {
            bidder = nick;
            price = amount;
        }

        int minimum() {
            return bidder == null ? price : price + price / 10 + 1;
        }
    }

    // status 1 in progress (a live lot), 2 sold, 3 bought; time: when it ends or ended (seconds)
    static class Deal {
        int status, price;
        long time;
        Gear gear;

        Deal(int status, int price, long time, Gear gear) {
            this.status = status;
            this.price = price;
            this.time = time;
            this.gear = gear;
        }
    }

    static class Room {
        int id;
        String[] names;     // host, member, member; "" = a free slot
        Set<String> kicked = new HashSet<>();

        Room(int id, String host, String second, String third) {
            this.id = id;
            names = new String[] {host, second, third};
        }

        int free() {
            return names[1].isEmpty() ? 1 : names[2].isEmpty() ? 2 : -1;
        }
    }

    // a unit in a battle: side = the owner's player id, 0 for monsters
    static class Fighter {
        int id, side, type, attack, defense, hp, maxHp, hpRegen, mana, manaRegen, resistance;
    }

    static class Battle {
        int kind, level, wave = 1, turn;
        List<Player> players;
        List<Fighter> units = new ArrayList<>();
        List<int[]> records = new ArrayList<>();    // offered upgrades: id, unit id, kind, tier, amount

        Fighter fighter(int id) {
            for (Fighter f : units) {
                if (f.id == id && f.hp > 0) {
                    return f;
                }
            }
            return null;
        }

        boolean alive(boolean monsters) {
            for (Fighter f : units) {
                if (f.hp > 0 && (f.side == 0) == monsters) {
                    return true;
                }
            }
            return false;
        }
    }

    private Player newPlayer(String nick, int id) {
        Player p = new Player();
        p.nick = nick;
        p.id = id;
        int[][] army = {{1, 10, 6, 60}, {4, 12, 4, 50}, {5, 6, 5, 45}};    // type, attack, defence, hp
        for (int[] a : army) {
            Unit u = new Unit();
            u.id = nextId++;
            u.type = a[0];
            u.attack = a[1];
            u.defense = a[2];
            u.hp = a[3];
            p.units.add(u);
        }
        p.items.add(gear(1, 1, 1, 0, 2, 0));
        p.items.add(gear(3, 2, 2, 2, 0, 0));
        p.items.add(gear(4, 1, 1, 0, 0, 6));
        return p;
    }

    private Gear gear(int slot, int grade, int level, int attack, int defense, int health) {
        Gear g = new Gear();
        g.id = nextId++;
        g.slot = slot;
        g.grade = grade;
        g.level = level;
        g.attack = attack;
        g.defense = defense;
        g.health = health;
        return g;
    }

    private static Gear find(List<Gear> list, int id) {
        for (Gear g : list) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    private static int rating(Player p, int kind) {
        if (kind == 2) {
            return p.bestReward;
        }
        int sum = 0;
        for (Unit u : p.units) {
            sum += u.attack + u.defense + u.hp;
            for (Gear g : u.gear) {
                sum += g.attack + g.defense + g.health;
            }
        }
        return sum;
    }

    // ended lots go to their bidder, whose gold the seller gets, or back to the seller
    private void settleLots() {
        for (Lot lot : new ArrayList<>(lots)) {
            if (lot.end <= now()) {
                lots.remove(lot);
                Player seller = players.get(lot.seller);
                Player buyer = lot.bidder == null ? null : players.get(lot.bidder);
                if (buyer == null) {
                    seller.items.add(lot.gear);
                    continue;
                }
                buyer.items.add(lot.gear);
                buyer.deals.add(0, new Deal(3, lot.price, lot.end, lot.gear));
                seller.gold += lot.price;
                seller.deals.add(0, new Deal(2, lot.price, lot.end, lot.gear));
            }
        }
    }

    private Room room(int id) {
        for (Room room : rooms) {
            if (room.id == id) {
                return room;
            }
        }
        return null;
    }

    private Room roomOf(String nick) {
        for (Room room : rooms) {
            for (String member : room.names) {
                if (member.equals(nick)) {
                    return room;
                }
            }
        }
        return null;
    }

    // ---- battles ----

    private Battle startBattle(int kind, int level, List<Player> fighters) {
        Battle b = new Battle();
        b.kind = kind;
        b.level = level;
        b.players = fighters;
        for (Player p : fighters) {
            p.battle = b;
            for (Unit u : p.units) {
                Fighter f = new Fighter();
                f.id = u.id;
                f.side = p.id;
                f.type = u.type;
                f.attack = u.attack;
                f.defense = u.defense;
                f.hp = u.hp;
                f.hpRegen = u.hpRegen;
                f.mana = u.mana;
                f.manaRegen = u.manaRegen;
                f.resistance = u.resistance;
                for (Gear g : u.gear) {
                    f.attack += g.attack;
                    f.defense += g.defense;
                    f.hp += g.health;
                    f.hpRegen += g.scaling;
                    f.mana += g.flat;
                    f.resistance += g.slowScaling;
                }
                f.maxHp = f.hp;
                b.units.add(f);
            }
        }
        addMonsters(b);
        return b;
    }

    private void addMonsters(Battle b) {
        for (int i = 0; i < Math.min(3, (b.level + 1) / 2); i++) {
            Fighter f = new Fighter();
            f.id = nextId++;
            f.type = 12 + (b.level + b.wave + i) % 15;
            f.attack = 2 * b.level + b.wave / 2;
            f.defense = b.level - 1 + b.wave / 4;
            f.hp = f.maxHp = 2 + b.level * (2 + b.wave / 2);
            b.units.add(f);
        }
    }

    private static int strike(Fighter to, int power) {
        int damage = Math.max(1, (power - to.defense / 2) * (100 - Math.min(90, to.resistance)) / 100);
        damage = Math.min(damage, to.hp);
        to.hp -= damage;
        return damage;
    }

    // [BATTLE] (the players' attacks as teams, the monsters' answers as squads: acting unit, hit unit, hp change)
    // then [UPDATE]: 3 and the battle's page, or its end
    private byte[] attack(Player p, int[] aids, int[] mana, int[] dids) throws IOException {
        Battle b = p.battle;
        if (b == null || b.players.get(b.turn) != p || !b.records.isEmpty()) {
            return StandInServer.error(4);
        }
        List<int[]> teams = new ArrayList<>();
        for (int i = 0; i < aids.length && i < dids.length; i++) {
            Fighter a = b.fighter(aids[i]);
            Fighter d = b.fighter(dids[i]);
            if (a != null && d != null && a.side == p.id && d.side == 0) {
                boolean withMana = i < mana.length && mana[i] == 1 && a.mana >= 10;
                a.mana -= withMana ? 10 : 0;
                teams.add(new int[] {a.id, d.id, -strike(d, withMana ? 2 * a.attack : a.attack)});
            }
        }
        if (teams.isEmpty()) {
            return StandInServer.error(4);
        }
        List<int[]> squads = new ArrayList<>();
        for (Fighter m : b.units) {
            for (Fighter target : b.units) {
                if (m.side == 0 && m.hp > 0 && target.side != 0 && target.hp > 0) {
                    squads.add(new int[] {m.id, target.id, -strike(target, m.attack)});
                    break;
                }
            }
        }
        Reply r = new Reply();
        for (List<int[]> groups : List.of(teams, squads)) {
            r.writeByte(groups.size());
            for (int[] g : groups) {
                r.writeInt(g[0]);
                if (groups == squads) {
                    r.writeInt(1);
                }
                r.writeByte(1);
                r.writeInt(g[1]);
                r.writeByte(0);
                r.writeInt(g[2]);
            }
        }
        if (!b.alive(true) && b.wave == 10 || !b.alive(false)) {
            endBattle(r, b, p, !b.alive(true));
            return r.bytes();
        }
        if (!b.alive(true)) {
            b.wave++;
            b.units.removeIf(f -> f.side == 0);
            for (Fighter f : b.units) {
                if (f.hp > 0) {
                    f.hp = Math.min(f.maxHp, f.hp + f.hpRegen);
                    f.mana += f.manaRegen;
                    if (b.kind == 1) {
                        b.records.add(new int[] {nextId++, f.id, 1, 1, 1 + b.level / 2});
                        b.records.add(new int[] {nextId++, f.id, 2, 1, 1 + b.level / 2});
                        b.records.add(new int[] {nextId++, f.id, 3, 1, 5 + b.level});
                    }
                }
            }
            addMonsters(b);
        }
        for (int i = 1; i <= b.players.size(); i++) {
            Player next = b.players.get((b.turn + i) % b.players.size());
            if (livingUnits(b, next)) {
                b.turn = b.players.indexOf(next);
                break;
            }
        }
        r.writeByte(3);
        writeBattleState(r, b);
        return r.bytes();
    }

    private static boolean livingUnits(Battle b, Player p) {
        for (Fighter f : b.units) {
            if (f.side == p.id && f.hp > 0) {
                return true;
            }
        }
        return false;
    }

    // [UPDATE] 1 (solo: gold won, gold, items, highest level won) or 2 (raid: who got the items, items)
    private void endBattle(Reply r, Battle b, Player p, boolean won) throws IOException {
        List<Gear> reward = new ArrayList<>();
        int gold = won ? 50 * b.level : 0;
        if (won) {
            reward.add(gear(1 + (b.level + b.wave) % 8, Math.min(4, 1 + b.level / 3), b.level, b.level, b.level, 2 * b.level));
            p.items.addAll(reward);
        }
        for (Player x : b.players) {
            x.battle = null;
        }
        if (b.kind == 1) {
            p.gold += gold;
            p.bestReward = Math.max(p.bestReward, gold);
            p.maxLevel = won ? Math.max(p.maxLevel, b.level) : p.maxLevel;
            p.level += won ? 1 : 0;
            r.writeByte(1);
            r.writeInt(gold);
            r.writeInt(p.gold);
            writeGears(r, reward);
            r.writeInt(p.maxLevel);
        } else {
            r.writeByte(2);
            r.string(won ? p.nick : "");
            writeGears(r, reward);
        }
    }

    private void leaveBattle(Player p) {
        Battle b = p.battle;
        Player turn = b.players.get(b.turn);
        b.players.remove(p);
        b.units.removeIf(f -> f.side == p.id);
        p.battle = null;
        if (!b.players.isEmpty()) {
            b.turn = turn == p ? b.turn % b.players.size() : b.players.indexOf(turn);
        }
    }

    // ---- reply layouts ----

    // [STATS]: id, gold, level, upgrade prices, highest battle level won, the army, particles
    private static void writeStats(Reply r, Player p) throws IOException {
        r.writeInt(p.id);
        r.writeInt(p.gold);
        r.writeShort(p.level);
        for (int price : p.prices) {
            r.writeInt(price);
        }
        r.writeShort(p.maxLevel);
        r.writeByte(p.units.size());
        for (Unit u : p.units) {
            writeUnit(r, u);
        }
        r.writeShort(p.particles);
    }

    // [INVITEM] as a unit: id, type, attack, defence, hp, hpRegen, mana, manaRegen, resistance, abilities, items
    private static void writeUnit(Reply r, Unit u) throws IOException {
        r.writeInt(u.id);
        r.writeShort(u.type);
        r.writeShort(u.attack);
        r.writeShort(u.defense);
        r.writeShort(u.hp);
        r.writeShort(u.hpRegen);
        r.writeShort(u.mana);
        r.writeByte(u.manaRegen);
        r.writeShort(u.resistance);
        r.writeInt(0);
        writeGears(r, u.gear);
    }

    private static void writeGears(Reply r, List<Gear> gears) throws IOException {
        r.writeByte(gears.size());
        for (Gear g : gears) {
            writeGear(r, g);
        }
    }

    private static void writeGear(Reply r, Gear g) throws IOException {
        r.writeInt(g.id);
        r.writeByte(g.slot);
        r.writeByte(g.grade);
        for (int v : new int[] {g.level, g.attack, g.defense, g.health, g.scaling, g.flat, g.slowScaling}) {
            r.writeShort(v);
        }
    }

    private static void writeGearPage(Reply r, List<Gear> gears, int o, int c) throws IOException {
        r.writeInt(gears.size());
        writeGears(r, Part.page(gears, o, c));
    }

    // [BATTLESTATE]: kind, battle level, wave, whose turn (id, nick); units; offered upgrades; luck
    private static void writeBattleState(Reply r, Battle b) throws IOException {
        Player turn = b.players.get(b.turn);
        r.writeByte(b.kind);
        r.writeShort(b.level);
        r.writeByte(b.wave);
        r.writeInt(turn.id);
        r.string(turn.nick);
        r.writeByte(b.units.size());
        for (Fighter f : b.units) {
            r.writeInt(f.id);
            r.writeInt(f.side);
            r.writeByte(f.type);
            r.writeInt(0);
            r.writeShort(f.attack);
            r.writeShort(f.defense);
            r.writeShort(f.hp);
            r.writeByte(f.manaRegen);
            r.writeShort(f.mana);
            r.writeByte(f.resistance);
            r.writeShort(f.hpRegen);
            r.writeByte(0);
        }
        r.writeByte(b.records.size());
        for (int[] e : b.records) {
            r.writeInt(e[0]);
            r.writeInt(e[1]);
            r.writeByte(e[2]);
            r.writeByte(e[3]);
            r.writeInt(e[4]);
        }
        r.writeShort(0);
    }

    private static void writeRoom(Reply r, Room room) throws IOException {
        r.writeInt(room.id);
        for (String name : room.names) {
            r.string(name);
        }
    }

    private void writeRooms(Reply r, int o, int c) throws IOException {
        r.writeInt(rooms.size());
        List<Room> page = Part.page(rooms, o, c);
        r.writeByte(page.size());
        for (Room room : page) {
            writeRoom(r, room);
        }
    }

    // the room answer (RoomStateHandler): 3 and the raid's page, 2 and the player's room, or 1 and the room list
    private byte[] roomReply(Reply r, Player p, int o, int c) throws IOException {
        Room room = roomOf(p.nick);
        if (p.battle != null) {
            r.writeByte(3);
            writeBattleState(r, p.battle);
        } else if (room != null) {
            r.writeByte(2);
            writeRoom(r, room);
        } else {
            r.writeByte(1);
            writeRooms(r, o, c);
        }
        return r.bytes();
    }

    // ---- request values ----

    private static int number(Map<String, String> values, String key, int otherwise) {
        String value = values.get(key);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    private static int[] ints(String text) {
        if (text == null || text.isEmpty()) {
            return new int[0];
        }
        String[] parts = text.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
