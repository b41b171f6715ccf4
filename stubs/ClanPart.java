package stubs;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in game server's part for clans (see StandInServer): clans with their members and rights, the
 * invitations, and the user lists of UserListPage (ignore lists, banned players, holders of a user type).
 * State, in memory: the clans (name, leader, members with their rights, description, founding date, the invitations
 * the clan sent: nick -> who sent it), each player's ignore list, the players of each user type. At start there is
 * "Северный клан" (leader Ratibor, member Milena: MapPart's and ProfilePart's other players), which invites every
 * account on its first request of this part. A player's clan is also written to MapPart's player (the login reply and
 * the map show it) and ProfilePart's profile (profile, ratings).
 * Rights, the bits of ClanRightsDialog: 1 invitations, 2 exclusion, 4 mailing, 8 members on the map, 16 attack
 * history, 32 clan items, 64 clan buildings, 128 castle coordinates, 256 rights of others; the leader may do all.
 * Requests, fields as the client sends them, and the reply body after the 2 header bytes:
 * <ul>
 * <li>crcl n: a new clan led by the sender, for 500 gold and 10 crystals (MapPart's); no body</li>
 * <li>acdm mes: a mailing to the other members (leader or right 4): SocialPart's letters from the sender, in each
 *   one's inbox; no body. dcl (leader): the clan ends; lcl: the sender leaves the clan (not the leader); no body</li>
 * <li>gcp n: int army rating (the clan's place by members); str leader; short members; short max members;
 *   str description; DATE founded (byte 1, byte month, byte day, byte hour, byte minute, short year)</li>
 * <li>ccpi t (leader): the description; no body</li>
 * <li>gcl pl c, expc n pl c (leader or right 2; not the leader): [MEMBERS] short total; byte n; n x (str nick;
 *   bool leader; int rights; short castle x; short castle y) of the sender's clan from offset pl, at most c</li>
 * <li>trcp n cur v: v crystals (cur 2) or gold (cur 1) from the sender to member n; no body</li>
 * <li>trcl n (leader): n leads the clan, for 50 East coins (StandInServer's); no body</li>
 * <li>cucr tar r: the rights of member tar (leader; or right 256 for a member who is not the leader and has not
 *   256; only the leader changes 256); no body</li>
 * <li>gci pl c, inpc n pl c, cci n pl c (leader or right 1; inpc invites n, who is in no clan; cci cancels):
 *   int total; byte n; n x str nick</li>
 * <li>gpci pl c, rci cln pl c (declines): short total; byte n; n x (str clan, str who invited)</li>
 * <li>aci cln: the sender, in no clan, joins clan cln that invited him (at most 20 members); no body</li>
 * <li>gil pl c, ipl tar pl c, rfil tar pl c (the sender's ignore list; ipl adds, rfil removes); gbl pl c, unb tar pl c
 *   (moderator 1 or administrator 2: ProfilePart's bans; unb lifts one); gutl ut pl c, chut tar ut add pl c (the
 *   holders of user type ut, a bit of ProfilePart's access flags; chut: administrator): [USERS] int total; byte n;
 *   n x (str nick, str note: the ban's hours and reason in gbl, else empty)</li>
 * </ul>
 * A request the rules refuse (no right, not a member, short of gold, crystals or coins) gets error code 4; an unknown
 * nick 6, an unknown clan 2.
 */
public class ClanPart implements Part {
    private static final int MAX_MEMBERS = 20;
    private static final String NORTH = "Северный клан";

    private final StandInServer server;
    private final Map<String, Clan> clans = new LinkedHashMap<>();
    private final Set<String> seen = new LinkedHashSet<>();
    private final Map<String, List<String>> ignored = new HashMap<>();
    private final Map<Integer, Set<String>> userTypes = new HashMap<>();

    static class Clan {
        final String name;
        String leader;
        String description = "";
        final LocalDateTime founded = LocalDateTime.now();
        final Map<String, Integer> members = new LinkedHashMap<>();    // nick -> rights
        final Map<String, String> invited = new LinkedHashMap<>();     // nick -> who invited

        Clan(String name, String leader) {
            this.name = name;
            this.leader = leader;
            members.put(leader, 0);
        }
    }

    public ClanPart(StandInServer server) {
        this.server = server;
        Clan north = new Clan(NORTH, "Ratibor");
        north.description = "Клан северных земель";
        north.members.put("Milena", 1);
        clans.put(NORTH, north);
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        if (seen.add(nick) && clanOf(nick) == null) {
            clans.get(NORTH).invited.put(nick, "Ratibor");
        }
        Clan my = clanOf(nick);
        String n = values.get("n");
        switch (name) {
            case "crcl":
                return create(nick, my, n);
            case "acdm":
                if (!may(my, nick, 4) || values.get("mes").isEmpty()) {
                    return StandInServer.error(4);
                }
                for (String member : my.members.keySet()) {
                    if (!member.equals(nick)) {
                        server.social.letter(nick, member, values.get("mes"));
                    }
                }
                return new Reply().bytes();
            case "dcl":
                if (my == null || !my.leader.equals(nick)) {
                    return StandInServer.error(4);
                }
                clans.remove(my.name);
                for (String member : my.members.keySet()) {
                    setClan(member, "");
                }
                return new Reply().bytes();
            case "lcl":
                if (my == null || my.leader.equals(nick)) {
                    return StandInServer.error(4);
                }
                my.members.remove(nick);
                setClan(nick, "");
                return new Reply().bytes();
            case "gcp":
                return profile(clans.get(n));
            case "ccpi":
                if (my == null || !my.leader.equals(nick)) {
                    return StandInServer.error(4);
                }
                my.description = values.get("t");
                return new Reply().bytes();
            case "gcl":
                return my == null ? StandInServer.error(4) : members(my, values);
            case "expc":
                if (!may(my, nick, 2) || !my.members.containsKey(n) || my.leader.equals(n)) {
                    return StandInServer.error(4);
                }
                my.members.remove(n);
                setClan(n, "");
                return members(my, values);
            case "trcp":
                return transfer(nick, my, n, Integer.parseInt(values.get("cur")), Integer.parseInt(values.get("v")));
            case "trcl":
                if (my == null || !my.leader.equals(nick) || !my.members.containsKey(n) || n.equals(nick)
                        || !server.spendCoins(nick, 50)) {
                    return StandInServer.error(4);
                }
                my.leader = n;
                return new Reply().bytes();
            case "cucr":
                return changeRights(nick, my, values.get("tar"), Integer.parseInt(values.get("r")));
            case "gci":
            case "inpc":
            case "cci":
                return invitations(nick, my, name, n, values);
            case "gpci":
            case "rci":
                if (name.equals("rci")) {
                    Clan clan = clans.get(values.get("cln"));
                    if (clan == null || clan.invited.remove(nick) == null) {
                        return StandInServer.error(4);
                    }
                }
                return received(nick, values);
            case "aci":
                return join(nick, my, clans.get(values.get("cln")));
            case "gil":
            case "ipl":
            case "rfil":
                return ignoreList(nick, name, values);
            case "gbl":
            case "unb":
                return banList(nick, name, values);
            case "gutl":
            case "chut":
                return userType(nick, name, values);
            default:
                return null;
        }
    }

    // the player's rights in the clan, and whether the player leads it (the login reply, MapPart)
    public int rights(String nick) {
        Clan clan = clanOf(nick);
        return clan == null ? 0 : clan.members.get(nick);
    }

    // the members of the player's clan, the player included (only the player, in no clan): ItemPart's gcm
    public List<String> members(String nick) {
        Clan clan = clanOf(nick);
        return clan == null ? List.of(nick) : new ArrayList<>(clan.members.keySet());
    }

    public boolean leads(String nick) {
        Clan clan = clanOf(nick);
        return clan != null && clan.leader.equals(nick);
    }

    private Clan clanOf(String nick) {
        for (Clan clan : clans.values()) {
            if (clan.members.containsKey(nick)) {
                return clan;
            }
        }
        return null;
    }

    // the leader, or a member holding the right
    private static boolean may(Clan clan, String nick, int right) {
        return clan != null && (clan.leader.equals(nick) || (clan.members.get(nick) & right) != 0);
    }

    private byte[] create(String nick, Clan my, String name) throws IOException {
        MapPart.Player p = map().find(nick);
        if (my != null || name == null || name.isBlank() || clans.containsKey(name) || p.gold < 500 || p.crystals < 10) {
            return StandInServer.error(4);
        }
        p.gold -= 500;
        p.crystals -= 10;
        clans.put(name, new Clan(name, nick));
        for (Clan clan : clans.values()) {
            clan.invited.remove(nick);
        }
        setClan(nick, name);
        return new Reply().bytes();
    }

    private byte[] join(String nick, Clan my, Clan clan) throws IOException {
        if (my != null || clan == null || !clan.invited.containsKey(nick) || clan.members.size() >= MAX_MEMBERS) {
            return StandInServer.error(4);
        }
        for (Clan other : clans.values()) {
            other.invited.remove(nick);
        }
        clan.members.put(nick, 0);
        setClan(nick, clan.name);
        return new Reply().bytes();
    }

    private byte[] transfer(String nick, Clan my, String to, int currency, int amount) throws IOException {
        MapPart.Player from = map().find(nick);
        if (my == null || !my.members.containsKey(to) || to.equals(nick) || amount <= 0 || currency != 1 && currency != 2
                || (currency == 1 ? from.gold : from.crystals) < amount) {
            return StandInServer.error(4);
        }
        MapPart.Player receiver = map().find(to);
        if (currency == 1) {
            from.gold -= amount;
            receiver.gold += amount;
        } else {
            from.crystals -= amount;
            receiver.crystals += amount;
        }
        return new Reply().bytes();
    }

    private byte[] changeRights(String nick, Clan my, String target, int rights) throws IOException {
        if (my == null || !my.members.containsKey(target) || target.equals(nick)) {
            return StandInServer.error(4);
        }
        int old = my.members.get(target);
        boolean leader = my.leader.equals(nick);
        if (!leader && (!may(my, nick, 256) || my.leader.equals(target) || (old & 256) != 0 || ((old ^ rights) & 256) != 0)) {
            return StandInServer.error(4);
        }
        my.members.put(target, rights);
        return new Reply().bytes();
    }

    private byte[] invitations(String nick, Clan my, String name, String target, Map<String, String> values)
            throws IOException {
        if (!may(my, nick, 1)) {
            return StandInServer.error(4);
        }
        if (name.equals("inpc")) {
            if (map().find(target) == null) {
                return StandInServer.error(6);
            }
            if (clanOf(target) != null || my.invited.containsKey(target)) {
                return StandInServer.error(4);
            }
            my.invited.put(target, nick);
        } else if (name.equals("cci") && my.invited.remove(target) == null) {
            return StandInServer.error(4);
        }
        List<String> page = page(new ArrayList<>(my.invited.keySet()), values);
        Reply r = new Reply();
        r.writeInt(my.invited.size());
        r.writeByte(page.size());
        for (String invited : page) {
            r.string(invited);
        }
        return r.bytes();
    }

    private byte[] received(String nick, Map<String, String> values) throws IOException {
        List<Clan> inviting = new ArrayList<>();
        for (Clan clan : clans.values()) {
            if (clan.invited.containsKey(nick)) {
                inviting.add(clan);
            }
        }
        List<Clan> page = page(inviting, values);
        Reply r = new Reply();
        r.writeShort(inviting.size());
        r.writeByte(page.size());
        for (Clan clan : page) {
            r.string(clan.name);
            r.string(clan.invited.get(nick));
        }
        return r.bytes();
    }

    private byte[] profile(Clan clan) throws IOException {
        if (clan == null) {
            return StandInServer.error(2);
        }
        int place = 1;
        for (Clan other : clans.values()) {
            if (other.members.size() > clan.members.size()) {
                place++;
            }
        }
        Reply r = new Reply();
        r.writeInt(place);
        r.string(clan.leader);
        r.writeShort(clan.members.size());
        r.writeShort(MAX_MEMBERS);
        r.string(clan.description);
        r.writeByte(1);
        r.writeByte(clan.founded.getMonthValue());
        r.writeByte(clan.founded.getDayOfMonth());
        r.writeByte(clan.founded.getHour());
        r.writeByte(clan.founded.getMinute());
        r.writeShort(clan.founded.getYear());
        return r.bytes();
    }

    // [MEMBERS]
    private byte[] members(Clan clan, Map<String, String> values) throws IOException {
        List<String> page = page(new ArrayList<>(clan.members.keySet()), values);
        Reply r = new Reply();
        r.writeShort(clan.members.size());
        r.writeByte(page.size());
        for (String member : page) {
            MapPart.Player p = map().find(member);
            r.string(member);
            r.writeBoolean(clan.leader.equals(member));
            r.writeInt(clan.members.get(member));
            r.writeShort(p.homeX);
            r.writeShort(p.homeY);
        }
        return r.bytes();
    }

    // whether the player ignores the sender: SocialPart refuses the sender's letters and dialog messages
    public boolean ignores(String nick, String sender) {
        return ignored.getOrDefault(nick, List.of()).contains(sender);
    }

    private byte[] ignoreList(String nick, String name, Map<String, String> values) throws IOException {
        List<String> list = ignored.computeIfAbsent(nick, k -> new ArrayList<>());
        String target = values.get("tar");
        if (name.equals("ipl") && (map().find(target) == null || target.equals(nick) || list.contains(target))
                || name.equals("rfil") && !list.remove(target)) {
            return StandInServer.error(4);
        }
        if (name.equals("ipl")) {
            list.add(target);
        }
        Map<String, String> users = new LinkedHashMap<>();
        for (String user : list) {
            users.put(user, "");
        }
        return users(users, values);
    }

    private byte[] banList(String nick, String name, Map<String, String> values) throws IOException {
        if ((server.profiles.flags(nick) & 3) == 0) {
            return StandInServer.error(4);
        }
        if (name.equals("unb")) {
            ProfilePart.Profile p = server.profiles.profile(values.get("tar"));
            if (p == null || p.banHours == 0) {
                return StandInServer.error(4);
            }
            p.banHours = 0;
        }
        Map<String, String> users = new LinkedHashMap<>();
        for (ProfilePart.Profile p : server.profiles.profiles.values()) {
            if (p.banHours > 0) {
                users.put(p.nick, p.banHours + " ч., " + p.banReason);
            }
        }
        return users(users, values);
    }

    private byte[] userType(String nick, String name, Map<String, String> values) throws IOException {
        int type = Integer.parseInt(values.get("ut"));
        Set<String> holders = userTypes.computeIfAbsent(type, t -> new LinkedHashSet<>());
        if (name.equals("chut")) {
            String target = values.get("tar");
            boolean add = Boolean.parseBoolean(values.get("add"));
            if ((server.profiles.flags(nick) & 2) == 0 || server.profiles.profile(target) == null
                    || (add ? !holders.add(target) : !holders.remove(target))) {
                return StandInServer.error(4);
            }
            int flags = server.profiles.flags(target);
            server.profiles.grant(target, add ? flags | type : flags & ~type);
        }
        Map<String, String> users = new LinkedHashMap<>();
        for (String user : holders) {
            users.put(user, "");
        }
        return users(users, values);
    }

    // [USERS]
    private static byte[] users(Map<String, String> users, Map<String, String> values) throws IOException {
        List<String> page = page(new ArrayList<>(users.keySet()), values);
        Reply r = new Reply();
        r.writeInt(users.size());
        r.writeByte(page.size());
        for (String user : page) {
            r.string(user);
            r.string(users.get(user));
        }
        return r.bytes();
    }

    // the rows from offset pl, at most c (c = 0: all)
    private static <T> List<T> page(List<T> all, Map<String, String> values) {
        int count = Integer.parseInt(values.getOrDefault("c", "0"));
        return Part.page(all, Integer.parseInt(values.getOrDefault("pl", "0")), count <= 0 ? all.size() : count);
    }

    // the player's clan as MapPart (login reply, map) and ProfilePart (profile, ratings) show it
    private void setClan(String nick, String clan) {
        map().find(nick).clan = clan;
        ProfilePart.Profile p = server.profiles.profile(nick);
        if (p != null) {
            p.clan = clan;
        }
    }

    // MapPart keeps the players' gold, crystals and castles
    private MapPart map() {
        return server.map;
    }
}
