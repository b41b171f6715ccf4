package stubs;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in game server's part for players' profiles, help sections and ratings (see StandInServer).
 * State, in memory: a profile per player (the three players made at start, and each account once it sends a
 * request of this part), the help sections of groups 1 (map) and 2 (battles), friends and friend requests
 * (SocialPart answers their requests), warnings and bans. The players made at start are MapPart's two other
 * players (clan "Северный клан").
 * Rights: no account has any; only a test's own call to {@link #grant} makes one a moderator or an administrator;
 * {@link #flags} gives the bits the login reply must send as the player's flags, because the profile reply
 * has a block that only a client holding flag 2 reads; they also hold the account options the player sets with cai
 * (bits {@link #OPTIONS}: 4 the selected unit doesn't blink, 32 short unit tooltips, 128 hints off, 8192 lists
 * without wrapping), kept per account.
 * Requests, fields as the client sends them, and the reply body after the 2 header bytes:
 * <ul>
 * <li>gup n: byte access flags; str nick; str clan; byte castle level; [short x, short y, byte castle level: only
 *   to an administrator]; str name; str birth date; str from; DATE registered (byte 1, byte month, byte day,
 *   byte hour, byte minute, short year); int seconds since last seen; byte chat messages; byte forum messages;
 *   short gifts given; short gifts received; byte 0 (no upgrades); str signature; bool in my friends; bool premium</li>
 * <li>cpi l t: changes the sender's "Имя", "Откуда", "Дата рождения" or "Подпись"; no body</li>
 * <li>artp n c v r (administrator): adds v of currency c to n; no body. East coins (3) are bought, never given</li>
 * <li>cup n p (administrator): n's new password hash; no body</li>
 * <li>wp tar, ban tar h r (moderator 1 or administrator 2): a warning, a ban for h hours; no body</li>
 * <li>ghp gid pl c, chp h gid pl c, dhp pid gid pl c: (chp adds, dhp deletes a section; administrator) byte sections
 *   in the group; byte n; n x (byte index, str title) from offset pl, at most c</li>
 * <li>ehph pid nh (administrator): renames a section; no body</li>
 * <li>cai ty v: sets (v "1") or clears (v "0") the sender's account option ty (its flag bit); no body.
 *   Another bit (a right) or value: error 4</li>
 * <li>gr ty n pl c [cln]: int offset; int total; byte n; n rows of list ty from offset pl (pl = -1: the page with n),
 *   at most c. ty 1 players by rating: (byte castle level, int rating, short unit type, str nick); 5 clans by
 *   members: (byte members, str clan); 6 the players of clan cln by army size: (byte units, str nick); 9 players by
 *   army power: (int power, str nick, int attack, int defence, int hp, int regeneration)</li>
 * </ul>
 * Error codes: 2 no such info label or section, 4 not allowed (no rights, or East coins), 6 no such player (or not
 * in the list searched).
 */
public class ProfilePart implements Part {
    private static final String[] INFO = {"Имя", "Откуда", "Дата рождения", "Подпись"};
    public static final int OPTIONS = 4 | 32 | 128 | 8192;

    private final StandInServer server;
    final Map<String, Profile> profiles = new LinkedHashMap<>();
    // help sections by group: index -> title, in the order they were made
    private final Map<Integer, Map<Integer, String>> sections = new HashMap<>();
    private int nextSection = 1;
    // a player's friends and sent friend requests (SocialPart changes them)
    final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();

    static class Profile {
        final String nick;
        int access;
        int options;                // the account options (cai), bits of OPTIONS
        String clan = "";
        int castleLevel = 1;
        int x, y;
        final String[] info = {"", "", "", ""};
        final LocalDateTime registered = LocalDateTime.now();
        long lastSeen = System.currentTimeMillis();
        int rating;
        int unitType = 2;           // an account's army: the three units MapPart gives at start
        int units = 3;
        int attack = 26, defence = 22, hp = 240, regeneration;
        final Map<Integer, Integer> resources = new HashMap<>();
        int warnings;
        int banHours;
        String banReason = "";

        Profile(String nick) {
            this.nick = nick;
        }

        int power() {
            return attack + defence + hp / 10 + regeneration;
        }
    }

    public ProfilePart(StandInServer server) {
        this.server = server;
        player("Ratibor", "Северный клан", 3, 120, 4, 5, 40, 45, 520, 6, 13, 26);
        player("Milena", "Северный клан", 2, 90, 9, 3, 30, 20, 300, 3, 27, 26);
        addSection(1, "Карта и передвижение");
        addSection(1, "Замки и шахты");
        addSection(1, "Бой на карте");
        addSection(2, "Бои и рейды");
        addSection(2, "Армия и вещи");
    }

    private void player(String nick, String clan, int castleLevel, int rating, int unitType, int units, int attack,
                        int defence, int hp, int regeneration, int x, int y) {
        Profile p = new Profile(nick);
        p.clan = clan;
        p.castleLevel = castleLevel;
        p.rating = rating;
        p.unitType = unitType;
        p.units = units;
        p.attack = attack;
        p.defence = defence;
        p.hp = hp;
        p.regeneration = regeneration;
        p.x = x;
        p.y = y;
        profiles.put(nick, p);
    }

    private void addSection(int group, String title) {
        sections.computeIfAbsent(group, g -> new LinkedHashMap<>()).put(nextSection++, title);
    }

    // the rights the player holds and the options set: StandInServer sends them at login as the player's flags
    public int flags(String nick) {
        Profile p = profile(nick);
        return p == null ? 0 : p.access | p.options;
    }

    // a right given by a test's own call (1 moderator, 2 administrator); no account starts with one
    public void grant(String nick, int access) {
        profile(nick).access = access;
    }

    // the new password hash an administrator gave to the player (cup), or null
    public String password(String nick) {
        return passwords.get(nick);
    }

    // the amount of a currency an administrator added to the player (artp)
    public int resource(String nick, int currency) {
        Profile p = profile(nick);
        return p == null ? 0 : p.resources.getOrDefault(currency, 0);
    }

    // a player's profile: one made at start, or an account's, made when first asked for
    Profile profile(String nick) {
        Profile p = profiles.get(nick);
        if (p == null && nick != null && server.isAccount(nick)) {
            p = new Profile(nick);
            int number = server.accountNumber(nick);
            p.x = 20 * number;      // the home castle MapPart places
            p.y = 20;
            profiles.put(nick, p);
        }
        return p;
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        Profile me = profile(nick);
        me.lastSeen = System.currentTimeMillis();
        switch (name) {
            case "gup":
                return profileReply(values.get("n"), me);
            case "cpi":
                return changeInfo(me, values.get("l"), values.get("t"));
            case "artp":
                return addResource(me, values.get("n"), Integer.parseInt(values.get("c")), Integer.parseInt(values.get("v")));
            case "cup":
                return changePassword(me, values.get("n"), values.get("p"));
            case "wp":
            case "ban":
                return moderate(me, name, values);
            case "ghp":
            case "chp":
            case "dhp":
                return changeSections(me, name, values);
            case "ehph":
                return renameSection(me, Integer.parseInt(values.get("pid")), values.get("nh"));
            case "cai":
                return setOption(me, Integer.parseInt(values.get("ty")), values.get("v"));
            case "gr":
                return rating(values);
            default:
                return null;
        }
    }

    private byte[] profileReply(String nick, Profile viewer) throws IOException {
        Profile p = profile(nick);
        if (p == null) {
            return StandInServer.error(6);
        }
        Reply r = new Reply();
        r.writeByte(p.access);
        r.string(p.nick);
        r.string(p.clan);
        r.writeByte(p.castleLevel);
        if ((viewer.access & 2) != 0) {
            r.writeShort(p.x);
            r.writeShort(p.y);
            r.writeByte(p.castleLevel);
        }
        r.string(p.info[0]);
        r.string(p.info[2]);
        r.string(p.info[1]);
        r.writeByte(1);                 // DATE without its first byte
        r.writeByte(p.registered.getMonthValue());
        r.writeByte(p.registered.getDayOfMonth());
        r.writeByte(p.registered.getHour());
        r.writeByte(p.registered.getMinute());
        r.writeShort(p.registered.getYear());
        r.writeInt((int) ((System.currentTimeMillis() - p.lastSeen) / 1000));
        r.writeByte(0);                 // chat and forum messages: those come with the chat and forum
        r.writeByte(0);
        r.writeShort(0);                // gifts given and received: those come with the gifts
        r.writeShort(0);
        r.writeByte(0);
        r.string(p.info[3]);
        r.writeBoolean(friends.getOrDefault(viewer.nick, Set.of()).contains(p.nick));
        r.writeBoolean(false);          // premium is bought
        return r.bytes();
    }

    private byte[] changeInfo(Profile me, String label, String text) throws IOException {
        for (int i = 0; i < INFO.length; i++) {
            if (INFO[i].equals(label)) {
                me.info[i] = text;
                return new Reply().bytes();
            }
        }
        return StandInServer.error(2);
    }

    private byte[] addResource(Profile me, String nick, int currency, int amount) throws IOException {
        Profile p = profile(nick);
        if (p == null) {
            return StandInServer.error(6);
        }
        if ((me.access & 2) == 0 || currency == 3) {
            return StandInServer.error(4);
        }
        p.resources.merge(currency, amount, Integer::sum);
        return new Reply().bytes();
    }

    private byte[] changePassword(Profile me, String nick, String hash) throws IOException {
        if (profile(nick) == null) {
            return StandInServer.error(6);
        }
        if ((me.access & 2) == 0) {
            return StandInServer.error(4);
        }
        passwords.put(nick, hash);
        return new Reply().bytes();
    }

    private byte[] moderate(Profile me, String name, Map<String, String> values) throws IOException {
        Profile p = profile(values.get("tar"));
        if (p == null) {
            return StandInServer.error(6);
        }
        if ((me.access & 3) == 0 || (p.access & 1) != 0 || (p.access & 2) != 0 && (me.access & 2) == 0) {
            return StandInServer.error(4);
        }
        if (name.equals("wp")) {
            p.warnings++;
        } else {
            p.banHours = Integer.parseInt(values.get("h"));
            p.banReason = values.get("r");
        }
        return new Reply().bytes();
    }

    private byte[] changeSections(Profile me, String name, Map<String, String> values) throws IOException {
        int group = Integer.parseInt(values.get("gid"));
        Map<Integer, String> list = sections.computeIfAbsent(group, g -> new LinkedHashMap<>());
        if (!name.equals("ghp") && (me.access & 2) == 0) {
            return StandInServer.error(4);
        }
        if (name.equals("chp")) {
            list.put(nextSection++, values.get("h"));
        } else if (name.equals("dhp")) {
            list.remove(Integer.parseInt(values.get("pid")));
        }
        List<Map.Entry<Integer, String>> rows = Part.page(new ArrayList<>(list.entrySet()),
                Integer.parseInt(values.get("pl")), Integer.parseInt(values.get("c")));
        Reply r = new Reply();
        r.writeByte(list.size());
        r.writeByte(rows.size());
        for (Map.Entry<Integer, String> row : rows) {
            r.writeByte(row.getKey());
            r.string(row.getValue());
        }
        return r.bytes();
    }

    private byte[] renameSection(Profile me, int index, String title) throws IOException {
        if ((me.access & 2) == 0) {
            return StandInServer.error(4);
        }
        for (Map<Integer, String> list : sections.values()) {
            if (list.containsKey(index)) {
                list.put(index, title);
                return new Reply().bytes();
            }
        }
        return StandInServer.error(2);
    }

    private byte[] setOption(Profile me, int option, String value) throws IOException {
        if (Integer.bitCount(option) != 1 || (option & OPTIONS) == 0 || !value.equals("0") && !value.equals("1")) {
            return StandInServer.error(4);
        }
        me.options = value.equals("1") ? me.options | option : me.options & ~option;
        return new Reply().bytes();
    }

    private byte[] rating(Map<String, String> values) throws IOException {
        int mode = Integer.parseInt(values.get("ty"));
        String find = values.get("n");
        int offset = Integer.parseInt(values.get("pl"));
        int count = Integer.parseInt(values.get("c"));
        List<Object[]> list = new ArrayList<>();   // {name, value}
        if (mode == 5) {
            Map<String, Integer> members = new HashMap<>();
            for (Profile p : profiles.values()) {
                if (!p.clan.isEmpty()) {
                    members.merge(p.clan, 1, Integer::sum);
                }
            }
            members.forEach((clan, n) -> list.add(new Object[] {clan, n}));
        } else {
            for (Profile p : profiles.values()) {
                if (mode == 1) {
                    list.add(new Object[] {p.nick, p.rating, p});
                } else if (mode == 9) {
                    list.add(new Object[] {p.nick, p.power(), p});
                } else if (mode == 6 && p.clan.equals(values.get("cln"))) {
                    list.add(new Object[] {p.nick, p.units, p});
                }
            }
        }
        list.sort(Comparator.comparing((Object[] row) -> -(Integer) row[1]).thenComparing(row -> (String) row[0]));
        if (offset == -1) {
            for (int i = 0; i < list.size(); i++) {
                if (((String) list.get(i)[0]).equalsIgnoreCase(find)) {
                    offset = i - i % count;
                }
            }
            if (offset == -1) {
                return StandInServer.error(6);
            }
        }
        List<Object[]> rows = Part.page(list, offset, count);
        Reply r = new Reply();
        r.writeInt(offset);
        r.writeInt(list.size());
        r.writeByte(rows.size());
        for (Object[] row : rows) {
            if (mode == 1) {
                Profile p = (Profile) row[2];
                r.writeByte(p.castleLevel);
                r.writeInt(p.rating);
                r.writeShort(p.unitType);
                r.string(p.nick);
            } else if (mode == 9) {
                Profile p = (Profile) row[2];
                r.writeInt(p.power());
                r.string(p.nick);
                r.writeInt(p.attack);
                r.writeInt(p.defence);
                r.writeInt(p.hp);
                r.writeInt(p.regeneration);
            } else {
                r.writeByte((Integer) row[1]);
                r.string((String) row[0]);
            }
        }
        return r.bytes();
    }
}
