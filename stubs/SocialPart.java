package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in game server's part for friends, deputies, the players list, mail, chats and dialogs (issue 12)
 * (see StandInServer).
 * State, in memory: friends and friend requests (ProfilePart's sets: a player's friends and sent requests; two
 * players are friends when each is in the other's set), the deputies each player made with their restrictions,
 * the public chat, a chat per clan, each player's inbox (2), outbox (3) and trade messages (6), and
 * each player's copy of his dialogs. The players are ProfilePart's: its two made at start and every account.
 * At start Ratibor and Milena have written in the public chat and in their clan's; an account, on its first request
 * here, has a friend request from Milena, a letter from Ratibor and a trade message.
 * Messages are listed newest first. Requests, fields as the client sends them, and the reply body after the 2
 * header bytes (FRIENDS = byte total; byte n; n x (str nick; byte flags: 1 his request, 4 a friend, 8 my deputy,
 * 16 I am his deputy; int restrictions of my deputy), from offset pl, at most c; MAIL = ushort total; ushort offset;
 * byte n; n x (int id; str sender (in the outbox: the receiver); byte his rights; str text);
 * DIALOGS = int total; byte n; n x (str partner; str last message)):
 * <ul>
 * <li>gufl pl c: FRIENDS. adtf n pl c: a friend request to n (or the answer to his), FRIENDS. reff n pl c: n is no
 *   more a friend (nor a deputy), FRIENDS. rfr n pl c: n's request declined, FRIENDS</li>
 * <li>acfr n: n's request accepted; mfvl n add l: the friend n made my deputy with restrictions l (add 1) or no
 *   more (add 0); rfv n: I am no more n's deputy; no body</li>
 * <li>lav n (n's deputy): n's city map around n's castle, as MapPart's "upd" answers n</li>
 * <li>gap pl c n: int total; int offset; byte n; n x (str nick; bool online (a request in the last 5 minutes);
 *   int seconds since the last request), by nick from offset pl (pl = -1: the page with the player n)</li>
 * <li>gme pl rt c [dun]: MAIL of mode rt (1 public chat, 2 inbox, 3 outbox, 4 the clan's chat, 6 trade, 7 the
 *   dialog with dun) from offset pl (pl = -1: the page with the sender's newest message)</li>
 * <li>sme tar mes [rt pl c dun]: rt 1 and 4 a chat post, 7 a dialog message to dun, otherwise a letter to tar;
 *   MAIL of rt (no rt: the inbox, c = 0: no rows)</li>
 * <li>dme mid pl rt c [dun]: deletes a message (the chats: an own one, or one a moderator may delete), MAIL.
 *   dame ty: empties the inbox, outbox or trade messages; no body. edme mid mes: edits an own public chat message
 *   (an administrator: any); eccm mid t: an own clan chat message; no body</li>
 * <li>gdi pl c: DIALOGS. smgd tar mes pl c: a dialog message to tar, DIALOGS. ddi n pl c: the dialog with n
 *   deleted (for the sender only), DIALOGS</li>
 * <li>Letters and dialog messages from a player on the receiver's ignore list (ClanPart's, ipl) are refused</li>
 * </ul>
 * Error codes: 2 no such message, 4 not allowed, 6 no such player.
 */
public class SocialPart implements Part {
    private static final long ONLINE_MILLIS = 5 * 60 * 1000;

    private final StandInServer server;
    // owner -> his deputy -> the deputy's restrictions
    private final Map<String, Map<String, Integer>> deputies = new HashMap<>();
    private final List<Message> chat = new ArrayList<>();
    private final Map<String, List<Message>> clanChats = new HashMap<>();
    // owner -> "2", "3", "6" -> messages
    private final Map<String, Map<String, List<Message>>> boxes = new HashMap<>();
    // owner -> partner -> messages, the last written to last
    private final Map<String, LinkedHashMap<String, List<Message>>> dialogs = new HashMap<>();
    private final Set<String> started = new HashSet<>();
    private int nextId = 1;

    static class Message {
        final int id;
        final String sender;
        String text;

        Message(int id, String sender, String text) {
            this.id = id;
            this.sender = sender;
            this.text = text;
        }
    }

    public SocialPart(StandInServer server) {
        this.server = server;
        started.add("Ratibor");
        started.add("Milena");
        post(chat, "Ratibor", "Всем привет!");
        post(chat, "Milena", "Кто со мной в рейд?");
        post(clanChat("Северный клан"), "Ratibor", "Сбор у моего замка");
    }

    private Message post(List<Message> list, String sender, String text) {
        Message m = new Message(nextId++, sender, text);
        list.add(0, m);
        return m;
    }

    private List<Message> clanChat(String clan) {
        return clanChats.computeIfAbsent(clan, c -> new ArrayList<>());
    }

    private List<Message> box(String owner, String kind) {
        return boxes.computeIfAbsent(owner, o -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private Map<String, List<Message>> dialogs(String owner) {
        return dialogs.computeIfAbsent(owner, o -> new LinkedHashMap<>());
    }

    private Set<String> friends(String nick) {
        return server.profiles.friends.computeIfAbsent(nick, n -> new HashSet<>());
    }

    private Map<String, Integer> deputies(String owner) {
        return deputies.computeIfAbsent(owner, o -> new HashMap<>());
    }

    private boolean isPlayer(String nick) {
        return nick != null && server.profiles.profile(nick) != null;
    }

    private boolean ignores(String nick, String sender) {
        return server.clans.ignores(nick, sender);
    }

    // the rights (1 moderator, 2 administrator) of a player
    private int access(String nick) {
        return server.profiles.flags(nick) & 3;
    }

    // an account's start: a friend request from Milena, a letter from Ratibor, a trade message, older than the
    // letters the account got before its first request here
    private void start(String nick) {
        if (started.add(nick)) {
            friends("Milena").add(nick);
            box(nick, "2").add(new Message(nextId++, "Ratibor", "Добро пожаловать! Пиши, если нужна помощь"));
            box(nick, "6").add(new Message(nextId++, "Neutral", "Ваш лот снят с аукциона: ставок не было"));
        }
    }

    void letter(String sender, String receiver, String text) {
        post(box(receiver, "2"), sender, text);
        post(box(sender, "3"), receiver, text);
    }

    @Override
    public byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        start(nick);
        String n = values.get("n");
        switch (name) {
            case "gufl":
                return friendsReply(nick, values);
            case "adtf":
                if (!isPlayer(n) || n.equals(nick)) {
                    return StandInServer.error(isPlayer(n) ? 4 : 6);
                }
                friends(nick).add(n);
                return friendsReply(nick, values);
            case "reff":
                friends(nick).remove(n);
                friends(n).remove(nick);
                deputies(nick).remove(n);
                deputies(n).remove(nick);
                return friendsReply(nick, values);
            case "rfr":
                if (!friends(nick).contains(n)) {
                    friends(n).remove(nick);
                }
                return friendsReply(nick, values);
            case "acfr":
                if (!friends(n).contains(nick)) {
                    return StandInServer.error(4);
                }
                friends(nick).add(n);
                return new Reply().bytes();
            case "mfvl":
                return changeDeputy(nick, n, values.get("add").equals("1"), Integer.parseInt(values.get("l")));
            case "rfv":
                if (deputies(n).remove(nick) == null) {
                    return StandInServer.error(4);
                }
                return new Reply().bytes();
            case "lav":
                return deputyLogin(nick, n);
            case "gap":
                return players(n, Integer.parseInt(values.get("pl")), Integer.parseInt(values.get("c")));
            case "gme":
                return mail(nick, values);
            case "sme":
                return send(nick, values);
            case "dme":
                return delete(nick, values);
            case "dame":
                return deleteAll(nick, values.get("ty"));
            case "edme":
                return edit(nick, chat, Integer.parseInt(values.get("mid")), values.get("mes"), true);
            case "eccm":
                return edit(nick, clanChat(server.profiles.profile(nick).clan), Integer.parseInt(values.get("mid")),
                        values.get("t"), false);
            case "gdi":
                return dialogsReply(nick, values);
            case "smgd": {
                byte[] refused = dialogMessage(nick, values.get("tar"), values.get("mes"));
                return refused != null ? refused : dialogsReply(nick, values);
            }
            case "ddi":
                dialogs(nick).remove(n);
                return dialogsReply(nick, values);
            default:
                return null;
        }
    }

    private byte[] friendsReply(String nick, Map<String, String> values) throws IOException {
        List<String> requests = new ArrayList<>();
        List<String> mutual = new ArrayList<>();
        Set<String> mine = friends(nick);
        for (Map.Entry<String, Set<String>> e : server.profiles.friends.entrySet()) {
            if (e.getValue().contains(nick) && !mine.contains(e.getKey())) {
                requests.add(e.getKey());
            }
        }
        List<String> sent = new ArrayList<>();
        for (String f : mine) {
            (friends(f).contains(nick) ? mutual : sent).add(f);
        }
        Collections.sort(requests);
        Collections.sort(mutual);
        Collections.sort(sent);
        List<String> all = new ArrayList<>(requests);
        all.addAll(mutual);
        all.addAll(sent);
        List<String> rows = Part.page(all, Integer.parseInt(values.get("pl")), Integer.parseInt(values.get("c")));
        Reply r = new Reply();
        r.writeByte(all.size());
        r.writeByte(rows.size());
        for (String f : rows) {
            int flags = 0;
            if (requests.contains(f)) {
                flags = 1;
            } else if (mutual.contains(f)) {
                flags = deputies(nick).containsKey(f) ? 8 : 4;
                if (deputies(f).containsKey(nick)) {
                    flags |= 16;
                }
            }
            r.string(f);
            r.writeByte(flags);
            r.writeInt(deputies(nick).getOrDefault(f, 0));
        }
        return r.bytes();
    }

    private byte[] changeDeputy(String nick, String friend, boolean add, int restrictions) throws IOException {
        if (!friends(nick).contains(friend) || !friends(friend).contains(nick)) {
            return StandInServer.error(4);
        }
        if (add) {
            deputies(nick).put(friend, restrictions);
        } else if (deputies(nick).remove(friend) == null) {
            return StandInServer.error(4);
        }
        return new Reply().bytes();
    }

    // a deputy enters the account: its map, as the city map answers its owner
    private byte[] deputyLogin(String nick, String owner) throws IOException {
        if (!deputies(owner).containsKey(nick)) {
            return StandInServer.error(4);
        }
        ProfilePart.Profile p = server.profiles.profile(owner);
        return server.answer("upd&pl=" + p.x + "," + p.y + "&ri=0", new String[] {owner});
    }

    private byte[] players(String find, int offset, int count) throws IOException {
        List<ProfilePart.Profile> list = new ArrayList<>(server.profiles.profiles.values());
        list.sort(Comparator.comparing(p -> p.nick.toLowerCase()));
        if (offset == -1) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).nick.equalsIgnoreCase(find)) {
                    offset = i - i % count;
                }
            }
            if (offset == -1) {
                return StandInServer.error(6);
            }
        }
        List<ProfilePart.Profile> rows = Part.page(list, offset, count);
        long now = System.currentTimeMillis();
        Reply r = new Reply();
        r.writeInt(list.size());
        r.writeInt(offset);
        r.writeByte(rows.size());
        for (ProfilePart.Profile p : rows) {
            r.string(p.nick);
            r.writeBoolean(now - p.lastSeen < ONLINE_MILLIS);
            r.writeInt((int) ((now - p.lastSeen) / 1000));
        }
        return r.bytes();
    }

    // the list of a mail mode; null when the player can't have it
    private List<Message> list(String nick, int mode, String partner) {
        switch (mode) {
            case 1:
                return chat;
            case 4: {
                String clan = server.profiles.profile(nick).clan;
                return clan.isEmpty() ? null : clanChat(clan);
            }
            case 7:
                return dialogs(nick).getOrDefault(partner, new ArrayList<>());
            case 2:
            case 3:
            case 6:
                return box(nick, String.valueOf(mode));
            default:
                return null;
        }
    }

    private static int number(Map<String, String> values, String key, int otherwise) {
        String v = values.get(key);
        return v == null ? otherwise : Integer.parseInt(v);
    }

    private byte[] mail(String nick, Map<String, String> values) throws IOException {
        int mode = number(values, "rt", 2);
        List<Message> list = list(nick, mode, values.get("dun"));
        if (list == null) {
            return StandInServer.error(4);
        }
        int offset = number(values, "pl", 0);
        int count = number(values, "c", 0);
        if (offset == -1) {
            offset = 0;
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).sender.equals(nick)) {
                    offset = i - i % count;
                }
            }
        }
        List<Message> rows = Part.page(list, offset, count);
        Reply r = new Reply();
        r.writeShort(list.size());
        r.writeShort(offset);
        r.writeByte(rows.size());
        for (Message m : rows) {
            r.writeInt(m.id);
            r.string(m.sender);
            r.writeByte(access(m.sender));
            r.string(m.text);
        }
        return r.bytes();
    }

    private byte[] send(String nick, Map<String, String> values) throws IOException {
        int mode = number(values, "rt", 2);
        String text = values.get("mes");
        if (mode == 1 || mode == 4) {
            List<Message> list = list(nick, mode, "");
            if (list == null) {
                return StandInServer.error(4);
            }
            post(list, nick, text);
        } else if (mode == 7) {
            byte[] refused = dialogMessage(nick, values.get("dun"), text);
            if (refused != null) {
                return refused;
            }
        } else {
            String to = values.get("tar");
            if (!isPlayer(to)) {
                return StandInServer.error(6);
            }
            if (ignores(to, nick)) {
                return StandInServer.error(4);
            }
            letter(nick, to, text);
        }
        return mail(nick, values);
    }

    // null when the message is written to both copies of the dialog
    private byte[] dialogMessage(String nick, String to, String text) throws IOException {
        if (!isPlayer(to) || to.equals(nick)) {
            return StandInServer.error(to.equals(nick) ? 4 : 6);
        }
        if (ignores(to, nick)) {
            return StandInServer.error(4);
        }
        Message m = new Message(nextId++, nick, text);
        for (String[] pair : new String[][] {{nick, to}, {to, nick}}) {
            List<Message> list = dialogs(pair[0]).remove(pair[1]);
            list = list == null ? new ArrayList<>() : list;
            list.add(0, m);
            dialogs(pair[0]).put(pair[1], list);
        }
        return null;
    }

    private byte[] delete(String nick, Map<String, String> values) throws IOException {
        int mode = number(values, "rt", 2);
        List<Message> list = list(nick, mode, values.get("dun"));
        Message m = list == null ? null : find(list, Integer.parseInt(values.get("mid")));
        if (m == null) {
            return StandInServer.error(2);
        }
        boolean own = m.sender.equals(nick);
        int mine = access(nick);
        boolean moderates = (mine & 2) != 0 || (mine & 1) != 0 && (access(m.sender) & 2) == 0;
        if (mode == 1 && !own && !moderates || mode == 4 && !own) {
            return StandInServer.error(4);
        }
        list.remove(m);
        return mail(nick, values);
    }

    private byte[] deleteAll(String nick, String mode) throws IOException {
        if (!mode.equals("2") && !mode.equals("3") && !mode.equals("6")) {
            return StandInServer.error(4);
        }
        box(nick, mode).clear();
        return new Reply().bytes();
    }

    private byte[] edit(String nick, List<Message> list, int id, String text, boolean adminMay) throws IOException {
        Message m = find(list, id);
        if (m == null) {
            return StandInServer.error(2);
        }
        if (!m.sender.equals(nick) && !(adminMay && (access(nick) & 2) != 0)) {
            return StandInServer.error(4);
        }
        m.text = text;
        return new Reply().bytes();
    }

    private static Message find(List<Message> list, int id) {
        for (Message m : list) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    private byte[] dialogsReply(String nick, Map<String, String> values) throws IOException {
        List<String> partners = new ArrayList<>(dialogs(nick).keySet());
        Collections.reverse(partners);
        List<String> rows = Part.page(partners, Integer.parseInt(values.get("pl")), Integer.parseInt(values.get("c")));
        Reply r = new Reply();
        r.writeInt(partners.size());
        r.writeByte(rows.size());
        for (String partner : rows) {
            r.string(partner);
            r.string(dialogs(nick).get(partner).get(0).text);
        }
        return r.bytes();
    }
}
