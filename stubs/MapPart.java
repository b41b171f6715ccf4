package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.UnitTypeRegistry;

/**
 * The stand-in game server's part for the city map (see StandInServer): one small in-memory world shared by all
 * accounts, not a rebuild of the game's rules.
 * Layer 0 is the city map; layer n is the training room of account n. Every account gets a castle at (20n, 20) with
 * three units (a warrior, a healer, a shaman), and next to it a neutral castle, a mine and two neutral mobs; two other
 * players (ids 51, 52, clan "Северный клан") have castles near the start and a unit next to every new account.
 * The player's id is 100 + the account number; 11 is "Neutral". Unit ids are unique over all layers.
 * Rules, kept small: a move goes up to 3 steps through passable cells, and the mobs next to the end hit back; for an
 * attack or a capture the waypoints end on the target and the unit goes to the cell before it;
 * an attack hits for max(1, 2 x attack - defence) (buffs add 3) and the target, if alive, hits back; a mob killed
 * gives 5 crystals; a player's unit killed comes back after 60 s where it fell. Heal and buff cost the unit 1 mana
 * (UnitStats.moves, max UnitType.moves). A captured castle becomes the home castle (the old one turns neutral and the
 * units there move along); a mine gives its gold (a new account's: 500, once) and changes owner. "rcue" costs what
 * UnitHealth.calcRestoreCost says.
 * Replies in the layouts MapLoader.loadMap ([MAP]), readLayers ([LAYERS]) and MapObjectReader.readAll ([RESULTS]) read:
 * r, l, atnc, upd, rnr: [MAP]; gm: [LAYERS]; m, a: [LAYERS] if "m" names cells, then [RESULTS]; he, buff: [RESULTS];
 * atca: int crystals, int bonus, short tier, [LAYERS] if "m" names cells; atmi: int gold, then the same;
 * rcue, teun: nothing. A request the rules refuse gets error code 4.
 * The player's troops (issue 10): the warrior starts with a helmet (items as UnitItemReader reads them: int id, short type,
 * level, attack, defence, hp; worn, they add to the unit's attack, defence and hp) and an archer of the account has
 * fallen (dead, not coming back: "Воскресить"). At most 6 living units, 5 at a castle, and the barracks (building 1)
 * hold 5 + 5 x level units; [MAP] sends these as its item, tile and unit counts (6, 10, the units in the city).
 * Gold and crystals are the player's; East coins are StandInServer's (bought: only a test credits them).
 * gbu: byte n, n x {byte barracks level, int cost, short type, int level, int attack, int defence, int hp};
 * bu (ty): [UNIT] the new unit at the home castle, [AREA] around it; renu (uid, una; 5 East coins): int East coins left;
 * uusl (un; (mastery + 1)^3 x 500 crystals): int attack, int defence, int max hp; res (un; 15 + 5 x mastery crystals):
 * [AREA] around the home castle, where the unit comes back; deu (un): int gold, int crystals given back (10 gold a
 * level); grut (uid): byte n, n x short type; reed (uid, utid; 15 + level / 10 East coins): [UNIT];
 * uei (un, it; at the home castle): nothing, the item goes to the player's taken-off items.
 */
public class MapPart implements Part {
    static final int NEUTRAL = 11;
    private static final int CITY = 0;
    private static final int RESPAWN_SECONDS = 60;
    private static final int MAX_LIVING = 6;
    // the hireable units: barracks level, cost in gold, type, attack, defence, hp (all of level 1)
    private static final int[][] OFFERS = {{1, 30, 2, 12, 10, 100}, {1, 25, 9, 10, 6, 80}, {1, 25, 16, 6, 6, 70},
            {2, 60, 4, 16, 14, 140}};
    // the types a unit can be retrained to
    private static final int[] RETRAIN = {1, 2, 3, 9, 11, 16, 17, 41};

    private final StandInServer server;
    private final Map<String, Player> players = new HashMap<>();
    private final Map<Integer, Player> playersById = new HashMap<>();
    private final List<MapUnit> units = new ArrayList<>();
    private final List<MapObject> objects = new ArrayList<>();
    private int nextUnitId = 1;
    private int nextItemId = 5001;

    static class Player {
        int id;
        String nick;
        String clan = "";
        int gold = 100;
        int crystals = 5000;
        int mapSize = 17;
        int layer = CITY;       // the layer the player is on
        int training;           // the layer of the player's training room
        int homeX, homeY;
        int[] buildings = {1, 1, 1, 1, 1, 1};   // the castle's buildings' levels (CastlePart)
        int particles = 100;    // частицы Востока, spent on the East items (CastlePart)
        final List<int[]> takenOff = new ArrayList<>();   // the items taken off the units (uei)
    }

    static class MapUnit {
        int id, layer, x, y, owner, type, mastery = 1, level = 1, xp, attack, defence, hp, maxHp, mana;
        int buffKind, buffCharges;   // 1 attack, 2 defence; charges left
        long respawnAt;              // seconds; 0 = not waiting
        String title = "";           // the name the player gave
        final List<int[]> items = new ArrayList<>();   // id, type, level, attack, defence, hp
    }

    static class MapObject {
        int layer, x, y, owner, type, tier, bonus, crystals;
        String name = "";
    }

    public MapPart(StandInServer server) {
        this.server = server;
        Player a = addPlayer(51, "Ratibor", "Северный клан", 13, 26);
        Player b = addPlayer(52, "Milena", "Северный клан", 27, 26);
        addUnit(CITY, a.homeX, a.homeY, a.id, 4, 14, 12, 120);
        addUnit(CITY, b.homeX, b.homeY, b.id, 9, 12, 6, 80);
    }

    private Player addPlayer(int id, String nick, String clan, int x, int y) {
        Player p = new Player();
        p.id = id;
        p.nick = nick;
        p.clan = clan;
        p.homeX = x;
        p.homeY = y;
        players.put(nick, p);
        playersById.put(id, p);
        addObject(CITY, x, y, id, 1, 1, 0, "Замок " + nick);
        return p;
    }

    private MapUnit addUnit(int layer, int x, int y, int owner, int type, int attack, int defence, int hp) {
        MapUnit u = new MapUnit();
        u.id = nextUnitId++;
        u.layer = layer;
        u.x = x;
        u.y = y;
        u.owner = owner;
        u.type = type;
        u.attack = attack;
        u.defence = defence;
        u.hp = u.maxHp = hp;
        u.mana = maxMana(u);
        units.add(u);
        return u;
    }

    private MapObject addObject(int layer, int x, int y, int owner, int type, int tier, int bonus, String name) {
        MapObject o = new MapObject();
        o.layer = layer;
        o.x = x;
        o.y = y;
        o.owner = owner;
        o.type = type;
        o.tier = tier;
        o.bonus = bonus;
        o.name = name;
        objects.add(o);
        return o;
    }

    private static int maxMana(MapUnit u) {
        return UnitTypeRegistry.getUnitType(u.type).moves;
    }

    // the account's player, made on first use: the castle, the units and the training room
    private Player player(String nick) {
        Player p = players.get(nick);
        if (p != null) {
            return p;
        }
        int number = server.accountNumber(nick);
        p = new Player();
        p.id = 100 + number;
        p.nick = nick;
        p.training = number;
        p.homeX = 20 * number;
        p.homeY = 20;
        players.put(nick, p);
        playersById.put(p.id, p);
        int x = p.homeX;
        int y = p.homeY;
        addObject(CITY, x, y, p.id, 1, 1, 0, "");
        wear(addUnit(CITY, x, y, p.id, 2, 12, 10, 100), new int[] {nextItemId++, 1, 1, 1, 2, 5});
        addUnit(CITY, x, y, p.id, 16, 6, 6, 70);
        addUnit(CITY, x, y, p.id, 41, 8, 6, 70);
        addUnit(CITY, x, y, p.id, 9, 10, 6, 80).hp = 0;
        addObject(CITY, x + 4, y - 3, NEUTRAL, 1, 2, 10, "").crystals = 20;
        addObject(CITY, x - 3, y + 3, NEUTRAL, 4, 0, 500, "");
        addUnit(CITY, x + 3, y + 2, NEUTRAL, 6, 6, 4, 40);
        addUnit(CITY, x + 3, y + 2, NEUTRAL, 8, 8, 3, 35);
        addUnit(CITY, x - 2, y - 3, number % 2 == 1 ? 51 : 52, 1, 10, 8, 90);
        startTraining(p);
        return p;
    }

    // for the other parts (ClanPart: the clan, gold and crystals): the player of an account or of the players made at
    // start; null for another nick
    Player find(String nick) {
        try {
            return player(nick);
        } catch (NullPointerException noAccount) {
            return null;
        }
    }

    // the training room: two units, two mobs and the training castle (type 5) to reach
    private void startTraining(Player p) {
        int layer = p.training;
        units.removeIf(u -> u.layer == layer);
        objects.removeIf(o -> o.layer == layer);
        addUnit(layer, 5, 5, p.id, 2, 12, 10, 100);
        addUnit(layer, 5, 5, p.id, 16, 6, 6, 70);
        addUnit(layer, 8, 4, NEUTRAL, 6, 6, 4, 40);
        addUnit(layer, 8, 7, NEUTRAL, 8, 8, 3, 35);
        addObject(layer, 11, 5, NEUTRAL, 5, 0, 0, "Учебный замок");
    }

    // the reply to registration: the training room
    byte[] register(String nick, int mapSize) throws IOException {
        Player p = player(nick);
        p.mapSize = mapSize;
        p.layer = p.training;
        return map(p, p.training, 5, 5);
    }

    // the reply to login: the city map around the home castle
    byte[] login(String nick, int mapSize) throws IOException {
        Player p = player(nick);
        p.mapSize = mapSize;
        p.layer = CITY;
        return map(p, CITY, p.homeX, p.homeY);
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        Player p = player(nick);
        reviveUnits();
        switch (name) {
            case "gm":
                return layersReply(p, layerOf(p, values), values.get("m"));
            case "upd": {
                int[] at = ints(values.get("pl"));
                return map(p, layerOf(p, values), at[0], at[1]);
            }
            case "rnr":
                startTraining(p);
                p.layer = p.training;
                return map(p, p.training, 5, 5);
            case "m":
                return move(p, values);
            case "a":
                return attack(p, values);
            case "he":
                return heal(p, values);
            case "buff":
                return buff(p, values);
            case "atca":
                return captureCastle(p, values);
            case "atmi":
                return takeMine(p, values);
            case "atnc":
                return finishTraining(p, values);
            case "rcue":
                return restoreForces(p);
            case "teun":
                return teleport(p, values);
            case "gbu":
                return offers();
            case "bu":
                return hire(p, values);
            case "renu":
                return rename(p, values);
            case "uusl":
                return upgradeMastery(p, values);
            case "res":
                return resurrect(p, values);
            case "deu":
                return dismiss(p, values);
            case "grut":
                return retrainTypes(p, values);
            case "reed":
                return retrain(p, values);
            case "uei":
                return takeOff(p, values);
            default:
                return null;
        }
    }

    // "ri" names the layer: the city or the player's training room; otherwise the layer the player is on
    private static int layerOf(Player p, Map<String, String> values) {
        String ri = values.get("ri");
        if (ri != null && (Integer.parseInt(ri) == CITY || Integer.parseInt(ri) == p.training)) {
            return Integer.parseInt(ri);
        }
        return p.layer;
    }

    private void reviveUnits() {
        long now = System.currentTimeMillis() / 1000;
        for (MapUnit u : units) {
            if (u.hp == 0 && u.respawnAt > 0 && u.respawnAt <= now) {
                u.hp = u.maxHp;
                u.mana = maxMana(u);
                u.respawnAt = 0;
            }
        }
    }

    // for CastlePart: the account's player (gold, buildings), its home castle (name, tier) and
    // its units' types
    public Player account(String nick) {
        return player(nick);
    }

    public MapObject homeCastle(Player p) {
        return object(CITY, p.homeX, p.homeY);
    }

    public List<Integer> unitTypes(Player p) {
        return units.stream().filter(u -> u.owner == p.id && u.layer == CITY).map(u -> u.type).toList();
    }

    // for ItemPart (uit): whether the unit is the player's, alive
    public boolean ownsUnit(String nick, int unitId) {
        return ownUnit(player(nick), unitId) != null;
    }

    // for ItemPart (uit): the item (id, type, level, attack, defence, hp) goes on the player's unit, which sends it
    // in its [UNIT] from then on; the items taken off (uei) are in account(nick).takenOff
    public void wear(String nick, int unitId, int[] item) {
        wear(ownUnit(player(nick), unitId), item);
    }

    // ---- the rules

    private byte[] move(Player p, Map<String, String> values) throws IOException {
        int[] ids = ints(values.get("un"));
        List<MapUnit> group = new ArrayList<>();
        for (int id : ids) {
            MapUnit u = ownUnit(p, id);
            if (u == null || !group.isEmpty() && (u.x != group.get(0).x || u.y != group.get(0).y)) {
                return StandInServer.error(4);
            }
            group.add(u);
        }
        if (group.isEmpty()) {
            return StandInServer.error(4);
        }
        MapUnit first = group.get(0);
        int[] end = walk(first, ints(values.get("wa")), group.size());
        if (end == null || foreignAt(p, first.layer, end[0], end[1])) {
            return StandInServer.error(4);
        }
        for (MapUnit u : group) {
            u.x = end[0];
            u.y = end[1];
        }
        // the mobs next to the end hit back the first unit that arrived
        List<Fight> fights = new ArrayList<>();
        for (MapUnit mob : new ArrayList<>(units)) {
            if (mob.owner == NEUTRAL && mob.layer == first.layer && mob.hp > 0 && first.hp > 0 && distance(mob, end[0], end[1]) == 1) {
                Fight f = new Fight(mob, first);
                f.targetDelta = hit(mob, first);
                fights.add(f);
            }
        }
        Reply r = new Reply();
        writeLayers(r, p, first.layer, values.get("m"));
        writeResults(r, fights);
        return r.bytes();
    }

    private byte[] attack(Player p, Map<String, String> values) throws IOException {
        MapUnit attacker = ownUnit(p, Integer.parseInt(values.get("aid")));
        MapUnit target = unit(Integer.parseInt(values.get("tid")));
        if (attacker == null || target == null || target.hp == 0 || target.owner == p.id || target.layer != attacker.layer) {
            return StandInServer.error(4);
        }
        List<MapUnit> group = new ArrayList<>();
        group.add(attacker);
        for (int id : ints(values.get("mids"))) {
            MapUnit u = ownUnit(p, id);
            if (u != null && u.x == attacker.x && u.y == attacker.y) {
                group.add(u);
            }
        }
        int[] from = approach(attacker, ints(values.get("wa")), group.size());
        if (from == null || from[2] != target.x || from[3] != target.y) {
            return StandInServer.error(4);
        }
        for (MapUnit u : group) {
            u.x = from[0];
            u.y = from[1];
        }
        Fight f = new Fight(attacker, target);
        f.targetDelta = hit(attacker, target);
        f.attackerXp = f.targetDelta;
        attacker.xp += f.targetDelta;
        if (target.hp > 0) {
            f.attackerDelta = hit(target, attacker);
        } else if (target.owner == NEUTRAL) {
            p.crystals += 5;
        }
        f.units.addAll(group);
        record(1, p, attacker, -f.attackerDelta, target.owner, new int[] {target.x, target.y, target.type, target.level, -f.targetDelta, target.hp});
        Reply r = new Reply();
        writeLayers(r, p, attacker.layer, values.get("m"));
        writeResults(r, List.of(f));
        return r.bytes();
    }

    private byte[] heal(Player p, Map<String, String> values) throws IOException {
        MapUnit healer = ownUnit(p, Integer.parseInt(values.get("un")));
        if (healer == null || !hasAbility(healer, 32) || healer.mana <= 0) {
            return StandInServer.error(4);
        }
        List<MapUnit> healed = new ArrayList<>();
        if (Integer.parseInt(values.get("ty")) == 1) {
            // type 1: one unit next to the healer
            MapUnit target = unit(Integer.parseInt(values.getOrDefault("tar", "0")));
            if (target == null || target.hp == 0 || target.layer != healer.layer || distance(target, healer.x, healer.y) > 1) {
                return StandInServer.error(4);
            }
            healed.add(target);
        } else {
            // other types: every wounded own unit on the healer's cell
            for (MapUnit u : units) {
                if (u.owner == p.id && u.layer == healer.layer && u.hp > 0 && u.hp < u.maxHp && u.x == healer.x && u.y == healer.y) {
                    healed.add(u);
                }
            }
            if (healed.isEmpty()) {
                return StandInServer.error(4);
            }
        }
        healer.mana--;
        List<Fight> fights = new ArrayList<>();
        for (MapUnit u : healed) {
            Fight f = new Fight(healer, u);
            int before = u.hp;
            u.hp = Math.min(u.maxHp, u.hp + 30);
            f.targetDelta = before - u.hp;
            f.units.add(healer);
            fights.add(f);
        }
        Reply r = new Reply();
        writeResults(r, fights);
        return r.bytes();
    }

    private byte[] buff(Player p, Map<String, String> values) throws IOException {
        MapUnit buffer = ownUnit(p, Integer.parseInt(values.get("un")));
        MapUnit target = unit(Integer.parseInt(values.getOrDefault("tar", "0")));
        int kind = Integer.parseInt(values.get("ty"));
        if (buffer == null || !hasAbility(buffer, 1024) || buffer.mana <= 0 || (kind != 1 && kind != 2)
                || target == null || target.hp == 0 || target.layer != buffer.layer || distance(target, buffer.x, buffer.y) > 1) {
            return StandInServer.error(4);
        }
        buffer.mana--;
        target.buffKind = kind;
        target.buffCharges = 3;
        Fight f = new Fight(buffer, target);
        f.units.add(buffer);
        Reply r = new Reply();
        writeResults(r, List.of(f));
        return r.bytes();
    }

    private byte[] captureCastle(Player p, Map<String, String> values) throws IOException {
        MapUnit u = ownUnit(p, Integer.parseInt(values.get("un")));
        int[] end = u == null || u.layer != CITY ? null : approach(u, ints(values.get("wa")), 1);
        MapObject castle = end == null ? null : object(CITY, end[2], end[3]);
        if (castle == null || castle.type != 1 || castle.owner != NEUTRAL || unitsAt(CITY, end[2], end[3]) > 0) {
            return StandInServer.error(4);
        }
        MapObject home = object(CITY, p.homeX, p.homeY);
        for (MapUnit other : units) {
            if (other.owner == p.id && other.layer == CITY && other.x == p.homeX && other.y == p.homeY) {
                other.x = castle.x;
                other.y = castle.y;
            }
        }
        if (home != null && home.owner == p.id) {
            home.owner = NEUTRAL;
            home.tier = 0;
            home.name = "";
        }
        u.x = end[0];
        u.y = end[1];
        record(2, p, u, 0, castle.owner, new int[] {castle.x, castle.y, 0, 0, castle.crystals, 0});
        castle.owner = p.id;
        p.homeX = castle.x;
        p.homeY = castle.y;
        int gained = castle.crystals;
        castle.crystals = 0;
        p.crystals += gained;
        Reply r = new Reply();
        r.writeInt(gained);
        r.writeInt(castle.bonus);
        r.writeShort(castle.tier);
        writeLayers(r, p, CITY, values.get("m"));
        return r.bytes();
    }

    private byte[] takeMine(Player p, Map<String, String> values) throws IOException {
        MapUnit u = ownUnit(p, Integer.parseInt(values.get("un")));
        int[] end = u == null || u.layer != CITY ? null : approach(u, ints(values.get("wa")), 1);
        MapObject mine = end == null ? null : object(CITY, end[2], end[3]);
        if (mine == null || mine.type != 4 || mine.owner == p.id) {
            return StandInServer.error(4);
        }
        u.x = end[0];
        u.y = end[1];
        int gained = mine.bonus;
        mine.bonus = 0;
        record(3, p, u, 0, mine.owner, new int[] {mine.x, mine.y, 0, 0, gained, 0});
        mine.owner = p.id;
        p.gold += gained;
        Reply r = new Reply();
        r.writeInt(gained);
        writeLayers(r, p, CITY, values.get("m"));
        return r.bytes();
    }

    // the unit reaches the training castle: the training room ends, the city map opens at the home castle
    private byte[] finishTraining(Player p, Map<String, String> values) throws IOException {
        MapUnit u = ownUnit(p, Integer.parseInt(values.get("un")));
        int[] end = u == null || u.layer != p.training ? null : approach(u, ints(values.get("wa")), 1);
        MapObject castle = end == null ? null : object(p.training, end[2], end[3]);
        if (castle == null || castle.type != 5) {
            return StandInServer.error(4);
        }
        p.layer = CITY;
        return map(p, CITY, p.homeX, p.homeY);
    }

    private byte[] restoreForces(Player p) throws IOException {
        List<MapUnit> home = new ArrayList<>();
        double total = 0;
        for (MapUnit u : units) {
            if (u.owner == p.id && u.layer == CITY && u.hp > 0 && u.x == p.homeX && u.y == p.homeY) {
                home.add(u);
                int max = maxMana(u);
                double missing = max > 0
                        ? 0.5 * (max - u.mana) / max + 0.5 * (u.maxHp - u.hp) / u.maxHp
                        : 1.0 * (u.maxHp - u.hp) / u.maxHp;
                total += (10 + (u.mastery << 1)) * missing;
            }
        }
        int cost = 1 + (int) total;
        if (home.isEmpty() || p.crystals < cost) {
            return StandInServer.error(4);
        }
        p.crystals -= cost;
        for (MapUnit u : home) {
            u.hp = u.maxHp;
            u.mana = maxMana(u);
        }
        return new Reply().bytes();
    }

    private byte[] teleport(Player p, Map<String, String> values) throws IOException {
        MapUnit u = ownUnit(p, Integer.parseInt(values.get("uid")));
        int x = Integer.parseInt(values.get("x"));
        int y = Integer.parseInt(values.get("y"));
        if (u == null || u.layer != CITY || !passable(CITY, x, y) || foreignAt(p, CITY, x, y)) {
            return StandInServer.error(4);
        }
        u.x = x;
        u.y = y;
        return new Reply().bytes();
    }

    // ---- the player's troops

    private static void wear(MapUnit u, int[] item) {
        u.items.add(item);
        u.attack += item[3];
        u.defence += item[4];
        u.maxHp += item[5];
        u.hp += item[5];
    }

    private byte[] offers() throws IOException {
        Reply r = new Reply();
        r.writeByte(OFFERS.length);
        for (int[] o : OFFERS) {
            r.writeByte(o[0]);
            r.writeInt(o[1]);
            r.writeShort(o[2]);
            r.writeInt(1);
            r.writeInt(o[3]);
            r.writeInt(o[4]);
            r.writeInt(o[5]);
        }
        return r.bytes();
    }

    private byte[] hire(Player p, Map<String, String> values) throws IOException {
        int[] offer = null;
        for (int[] o : OFFERS) {
            if (o[2] == Integer.parseInt(values.get("ty"))) {
                offer = o;
            }
        }
        if (offer == null || offer[0] > p.buildings[1] || p.gold < offer[1] || living(p) >= MAX_LIVING
                || unitsAt(CITY, p.homeX, p.homeY) >= 5 || troops(p).size() >= 5 + 5 * p.buildings[1]) {
            return StandInServer.error(4);
        }
        p.gold -= offer[1];
        Reply r = new Reply();
        writeUnit(r, addUnit(CITY, p.homeX, p.homeY, p.id, offer[2], offer[3], offer[4], offer[5]));
        writeArea(r, p);
        return r.bytes();
    }

    private byte[] rename(Player p, Map<String, String> values) throws IOException {
        MapUnit u = troop(p, values.get("uid"));
        if (u == null || !server.spendCoins(p.nick, 5)) {
            return StandInServer.error(4);
        }
        u.title = values.get("una");
        Reply r = new Reply();
        r.writeInt(server.coins(p.nick));
        return r.bytes();
    }

    private byte[] upgradeMastery(Player p, Map<String, String> values) throws IOException {
        MapUnit u = troop(p, values.get("un"));
        int cost = (u == null ? 0 : (u.mastery + 1) * (u.mastery + 1) * (u.mastery + 1)) * 500;
        if (u == null || u.hp == 0 || p.crystals < cost) {
            return StandInServer.error(4);
        }
        p.crystals -= cost;
        u.mastery++;
        u.attack += 2;
        u.defence += 2;
        u.maxHp += 10;
        Reply r = new Reply();
        r.writeInt(u.attack);
        r.writeInt(u.defence);
        r.writeInt(u.maxHp);
        return r.bytes();
    }

    private byte[] resurrect(Player p, Map<String, String> values) throws IOException {
        MapUnit u = troop(p, values.get("un"));
        int cost = u == null ? 0 : 15 + 5 * u.mastery;
        if (u == null || u.hp > 0 || living(p) >= MAX_LIVING || unitsAt(CITY, p.homeX, p.homeY) >= 5 || p.crystals < cost) {
            return StandInServer.error(4);
        }
        p.crystals -= cost;
        u.hp = u.maxHp;
        u.mana = maxMana(u);
        u.respawnAt = 0;
        u.x = p.homeX;
        u.y = p.homeY;
        Reply r = new Reply();
        writeArea(r, p);
        return r.bytes();
    }

    private byte[] dismiss(Player p, Map<String, String> values) throws IOException {
        MapUnit u = troop(p, values.get("un"));
        if (u == null) {
            return StandInServer.error(4);
        }
        units.remove(u);
        p.gold += 10 * u.level;
        Reply r = new Reply();
        r.writeInt(10 * u.level);
        r.writeInt(0);
        return r.bytes();
    }

    private byte[] retrainTypes(Player p, Map<String, String> values) throws IOException {
        MapUnit u = troop(p, values.get("uid"));
        if (u == null || u.hp == 0) {
            return StandInServer.error(4);
        }
        Reply r = new Reply();
        r.writeByte(RETRAIN.length - (contains(RETRAIN, u.type) ? 1 : 0));
        for (int type : RETRAIN) {
            if (type != u.type) {
                r.writeShort(type);
            }
        }
        return r.bytes();
    }

    private byte[] retrain(Player p, Map<String, String> values) throws IOException {
        MapUnit u = troop(p, values.get("uid"));
        int type = Integer.parseInt(values.get("utid"));
        if (u == null || u.hp == 0 || type == u.type || !contains(RETRAIN, type) || !server.spendCoins(p.nick, 15 + u.level / 10)) {
            return StandInServer.error(4);
        }
        u.type = type;
        u.mana = Math.min(u.mana, maxMana(u));
        Reply r = new Reply();
        writeUnit(r, u);
        return r.bytes();
    }

    private byte[] takeOff(Player p, Map<String, String> values) throws IOException {
        MapUnit u = troop(p, values.get("un"));
        int[] item = null;
        for (int[] i : u == null ? List.<int[]>of() : u.items) {
            if (i[0] == Integer.parseInt(values.get("it"))) {
                item = i;
            }
        }
        if (item == null || u.x != p.homeX || u.y != p.homeY) {
            return StandInServer.error(4);
        }
        u.items.remove(item);
        u.attack -= item[3];
        u.defence -= item[4];
        u.maxHp -= item[5];
        u.hp = Math.min(u.hp, u.maxHp);
        p.takenOff.add(item);
        return new Reply().bytes();
    }

    // the player's units in the city, living or not
    private List<MapUnit> troops(Player p) {
        List<MapUnit> list = new ArrayList<>();
        for (MapUnit u : units) {
            if (u.owner == p.id && u.layer == CITY) {
                list.add(u);
            }
        }
        return list;
    }

    private MapUnit troop(Player p, String id) {
        for (MapUnit u : troops(p)) {
            if (String.valueOf(u.id).equals(id)) {
                return u;
            }
        }
        return null;
    }

    private int living(Player p) {
        int count = 0;
        for (MapUnit u : troops(p)) {
            if (u.hp > 0) {
                count++;
            }
        }
        return count;
    }

    private static boolean contains(int[] list, int value) {
        for (int v : list) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    // the end of the waypoints, each a step to a neighbour cell that is passable and holds nothing foreign, at most 3
    // steps; null when the way is not allowed
    private int[] walk(MapUnit u, int[] wa, int count) {
        int x = u.x;
        int y = u.y;
        Player owner = playersById.get(u.owner);
        if (wa.length == 2 && wa[0] == x && wa[1] == y) {
            return new int[] {x, y};
        }
        if (wa.length == 0 || wa.length > 6) {
            return null;
        }
        for (int i = 0; i < wa.length; i += 2) {
            boolean last = i == wa.length - 2;
            if (Math.max(Math.abs(wa[i] - x), Math.abs(wa[i + 1] - y)) != 1 || !passable(u.layer, wa[i], wa[i + 1])
                    || !last && foreignAt(owner, u.layer, wa[i], wa[i + 1])) {
                return null;
            }
            x = wa[i];
            y = wa[i + 1];
        }
        if (unitsAt(u.layer, x, y) + count > 5 + (u.x == x && u.y == y ? count : 0)) {
            return null;
        }
        return new int[] {x, y};
    }

    // the waypoints of an attack or a capture end on the target: the unit goes to the cell before it (or stays, when
    // the target is next to it); {x, y, target x, target y}, or null when the way is not allowed
    private int[] approach(MapUnit u, int[] wa, int count) {
        if (wa.length < 2) {
            return null;
        }
        int[] at = {u.x, u.y};
        if (wa.length > 2) {
            int[] before = new int[wa.length - 2];
            System.arraycopy(wa, 0, before, 0, before.length);
            at = walk(u, before, count);
            if (at != null && foreignAt(playersById.get(u.owner), u.layer, at[0], at[1])) {
                return null;
            }
        }
        int tx = wa[wa.length - 2];
        int ty = wa[wa.length - 1];
        if (at == null || Math.max(Math.abs(at[0] - tx), Math.abs(at[1] - ty)) != 1) {
            return null;
        }
        return new int[] {at[0], at[1], tx, ty};
    }

    // the damage a unit's hit does: max(1, 2 x attack - defence), a buff adds 3 and loses a charge
    // the attack history (ForumPart) lists each attack and capture for both sides: x, y, unit type, level, bonus, hp
    private void record(int kind, Player p, MapUnit u, int bonus, int owner, int[] target) {
        Player o = playersById.get(owner);
        server.forum.attacked(kind, p.nick, p.clan, new int[] {u.x, u.y, u.type, u.level, bonus, u.hp},
                o == null ? "Neutral" : o.nick, o == null ? "" : o.clan, target);
    }

    private int hit(MapUnit from, MapUnit to) {
        int attack = from.attack + boost(from, 1);
        int defence = to.defence + boost(to, 2);
        int damage = Math.min(to.hp, Math.max(1, 2 * attack - defence));
        to.hp -= damage;
        if (to.hp == 0 && to.owner != NEUTRAL) {
            to.respawnAt = System.currentTimeMillis() / 1000 + RESPAWN_SECONDS;
        }
        return damage;
    }

    private static int boost(MapUnit u, int kind) {
        if (u.buffKind == kind && u.buffCharges > 0) {
            u.buffCharges--;
            return 3;
        }
        return 0;
    }

    private static boolean hasAbility(MapUnit u, int flag) {
        return (UnitTypeRegistry.getUnitType(u.type).flags & flag) != 0;
    }

    private static int distance(MapUnit u, int x, int y) {
        return Math.max(Math.abs(u.x - x), Math.abs(u.y - y));
    }

    // ---- the world's contents

    private MapUnit unit(int id) {
        for (MapUnit u : units) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    private MapUnit ownUnit(Player p, int id) {
        MapUnit u = unit(id);
        return u != null && u.owner == p.id && u.hp > 0 ? u : null;
    }

    private MapObject object(int layer, int x, int y) {
        for (MapObject o : objects) {
            if (o.layer == layer && o.x == x && o.y == y) {
                return o;
            }
        }
        return null;
    }

    private int unitsAt(int layer, int x, int y) {
        int count = 0;
        for (MapUnit u : units) {
            if (u.layer == layer && u.hp > 0 && u.x == x && u.y == y) {
                count++;
            }
        }
        return count;
    }

    private boolean foreignAt(Player p, int layer, int x, int y) {
        MapObject o = object(layer, x, y);
        if (o != null && (p == null || o.owner != p.id)) {
            return true;
        }
        for (MapUnit u : units) {
            if (u.layer == layer && u.hp > 0 && u.x == x && u.y == y && (p == null || u.owner != p.id)) {
                return true;
            }
        }
        return false;
    }

    // a cell's value as CellUtils reads it: region * 40 + slot * 2 + blocked. Castles stand on region 1, the rest is
    // region 0 with slot 1 (grass) or slot 4 (rocks, not passable); the training room ends in blocked cells
    private int tile(int layer, int x, int y) {
        MapObject o = object(layer, x, y);
        if (o != null) {
            return o.type == 4 ? 6 : 40;
        }
        if (layer != CITY) {
            return x >= 0 && x <= 14 && y >= 0 && y <= 10 ? 2 : 1;
        }
        return Math.floorMod(x, 5) == 1 && Math.floorMod(y, 4) == 1 ? 8 : 2;
    }

    private boolean passable(int layer, int x, int y) {
        int value = tile(layer, x, y);
        return value % 2 == 0 && value != 8;
    }

    // ---- the layouts

    // [MAP]: the player's state, the player's units on the layer, then the area around (x, y)
    private byte[] map(Player p, int layer, int x, int y) throws IOException {
        Reply r = new Reply();
        List<MapUnit> own = new ArrayList<>();
        for (MapUnit u : units) {
            if (u.owner == p.id && u.layer == layer) {
                own.add(u);
            }
        }
        boolean training = layer != CITY;
        r.writeShort(p.id);             // the player's id
        r.writeInt(layer);
        r.writeByte(playersById.size());
        r.writeInt(0);                  // titled count: total, done, title
        r.writeInt(0);
        r.string("");
        r.writeInt(p.gold);             // counters: gold, crystals, east coins
        r.writeInt(p.crystals);
        r.writeShort(server.coins(p.nick)); // east coins: bought, none unless a test credits them
        r.writeInt(p.particles);        // частицы Востока (CastlePart: cioe)
        r.writeInt(0);                  // seed
        r.string(p.nick);
        r.string(object(CITY, p.homeX, p.homeY).name); // the home castle's name (CastlePart)
        r.writeShort(training ? 5 : p.homeX);   // spawn: the home castle
        r.writeShort(training ? 5 : p.homeY);
        r.writeByte(MAX_LIVING);        // item, tile, unit counts: the living units, the barracks, the units
        r.writeByte(5 + 5 * p.buildings[1]);
        r.writeByte(troops(p).size());
        r.writeShort(training ? 6 : 0); // kind: 6 in the training room
        for (int i = 0; i < 6; i++) {
            r.writeByte(p.buildings[i]); // building levels
        }
        r.string(p.clan);               // the player's clan (ClanPart keeps it)
        r.writeByte(0);                 // spawn x, y
        r.writeByte(0);
        r.writeInt(2);                  // load flags (2: the unit teleport), clan rights, flags (16: the clan's leader)
        r.writeInt(server.clans.rights(p.nick));
        r.writeInt(server.profiles.flags(p.nick) | (server.clans.leads(p.nick) ? 16 : 0));
        r.writeShort(0);                // rounds
        r.writeBoolean(false);          // fog
        r.writeByte(own.size());
        for (MapUnit u : own) {
            writeUnit(r, u);
        }
        r.writeShort(x);                // center
        r.writeShort(y);
        int half = p.mapSize / 2;
        writeLayers(r, p, layer, (x - half) + "," + (y - half) + ";" + (x + half) + "," + (y + half));
        return r.bytes();
    }

    // [AREA] around the home castle, as MapLoader.readArea reads it
    private void writeArea(Reply r, Player p) throws IOException {
        int half = p.mapSize / 2;
        writeLayers(r, p, CITY, (p.homeX - half) + "," + (p.homeY - half) + ";" + (p.homeX + half) + "," + (p.homeY + half));
    }

    private byte[] layersReply(Player p, int layer, String rects) throws IOException {
        Reply r = new Reply();
        writeLayers(r, p, layer, rects);
        return r.bytes();
    }

    // [LAYERS] over the rectangles "x,y;x,y;..." (start and end pairs); nothing when there are none. The player's own
    // units are not in it: the client has them from [MAP] and [RESULTS]
    private void writeLayers(Reply r, Player p, int layer, String rects) throws IOException {
        int[] c = ints(rects);
        if (c.length == 0) {
            return;
        }
        for (int i = 0; i + 3 < c.length; i += 4) {
            for (int y = c[i + 1]; y <= c[i + 3]; y++) {
                for (int x = c[i]; x <= c[i + 2]; x++) {
                    r.writeInt(tile(layer, x, y));
                }
            }
        }
        List<MapUnit> seen = new ArrayList<>();
        for (MapUnit u : units) {
            if (u.layer == layer && u.hp > 0 && u.owner != p.id && inside(c, u.x, u.y)) {
                seen.add(u);
            }
        }
        List<MapObject> things = new ArrayList<>();
        for (MapObject o : objects) {
            if (o.layer == layer && inside(c, o.x, o.y)) {
                things.add(o);
            }
        }
        Set<Integer> owners = new LinkedHashSet<>();
        for (MapUnit u : seen) {
            owners.add(u.owner);
        }
        for (MapObject o : things) {
            owners.add(o.owner);
        }
        owners.remove(NEUTRAL);
        r.writeByte(owners.size());
        for (int id : owners) {
            Player owner = playersById.get(id);
            r.writeInt(id);
            r.string(owner.nick);
            r.string(owner.clan);
        }
        r.writeShort(seen.size());
        for (MapUnit u : seen) {
            writeUnit(r, u);
        }
        r.writeByte(things.size());
        for (MapObject o : things) {
            r.writeShort(o.x);
            r.writeShort(o.y);
            r.writeInt(o.owner);
            r.writeByte(o.type);
            r.writeByte(o.tier);
            r.writeInt(o.bonus);
            r.string(o.name);
        }
    }

    private static boolean inside(int[] c, int x, int y) {
        for (int i = 0; i + 3 < c.length; i += 4) {
            if (x >= c[i] && x <= c[i + 2] && y >= c[i + 1] && y <= c[i + 3]) {
                return true;
            }
        }
        return false;
    }

    // one hit, heal or buff of [RESULTS]: who from where, the change of each side's hp, the units that changed
    private static class Fight {
        final MapUnit attacker, target;
        final int fromX, fromY, toX, toY;
        int attackerDelta, attackerXp, targetDelta;
        final List<MapUnit> units = new ArrayList<>();

        Fight(MapUnit attacker, MapUnit target) {
            this.attacker = attacker;
            this.target = target;
            fromX = attacker.x;
            fromY = attacker.y;
            toX = target.x;
            toY = target.y;
        }
    }

    // [RESULTS]: from, attacker type, attacker's hp lost, attacker's xp; target, target type, target's hp lost (less
    // than 0 for a heal), target's xp; no rewards; the units that changed
    private void writeResults(Reply r, List<Fight> fights) throws IOException {
        r.writeByte(fights.size());
        for (Fight f : fights) {
            r.writeShort(f.fromX);
            r.writeShort(f.fromY);
            r.writeShort(f.attacker.type);
            r.writeShort(f.attackerDelta);
            r.writeInt(f.attackerXp);
            r.writeShort(f.toX);
            r.writeShort(f.toY);
            r.writeShort(f.target.type);
            r.writeShort(f.targetDelta);
            r.writeInt(0);
            r.writeShort(0);
            List<MapUnit> changed = new ArrayList<>(f.units);
            if (!changed.contains(f.target)) {
                changed.add(f.target);
            }
            r.writeShort(changed.size());
            for (MapUnit u : changed) {
                writeUnit(r, u);
            }
        }
    }

    // [UNIT] as UnitStatsReader reads it: flags 1 (xp), 2 (neutral: no owner), 4 (name), 32 (buff), 256 (items),
    // 512 (seconds to respawn)
    private static void writeUnit(Reply r, MapUnit u) throws IOException {
        boolean respawns = u.hp == 0 && u.respawnAt > 0;
        int flags = 1 | (u.owner == NEUTRAL ? 2 : 0) | (u.title.isEmpty() ? 0 : 4) | (u.buffCharges > 0 ? 32 : 0)
                | (u.items.isEmpty() ? 0 : 256) | (respawns ? 512 : 0);
        r.writeInt(flags);
        r.writeShort(u.x);
        r.writeShort(u.y);
        if (u.owner != NEUTRAL) {
            r.writeShort(u.owner);
        }
        r.writeShort(u.id);
        r.writeShort(u.type);
        r.writeShort(u.mastery);
        r.writeByte(u.level);
        r.writeShort(u.xp);
        r.writeByte(u.attack);
        r.writeByte(u.defence);
        r.writeInt(u.hp);
        r.writeInt(u.maxHp);
        r.writeShort(u.mana);
        if (!u.title.isEmpty()) {
            r.string(u.title);
        }
        if (u.buffCharges > 0) {
            r.writeByte(u.buffKind);
            r.writeByte(u.buffCharges);
            r.writeShort(3);
        }
        if (!u.items.isEmpty()) {
            r.writeByte(u.items.size());
            for (int[] item : u.items) {
                r.writeInt(item[0]);
                for (int i = 1; i < item.length; i++) {
                    r.writeShort(item[i]);
                }
            }
        }
        if (respawns) {
            r.writeInt((int) Math.max(0, u.respawnAt - System.currentTimeMillis() / 1000));
        }
    }

    // the numbers of a request's value: "1,2,3" or points "x,y;x,y"; none for a missing or empty value
    private static int[] ints(String text) {
        if (text == null || text.isEmpty()) {
            return new int[0];
        }
        String[] parts = text.split("[,;]");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }
}
