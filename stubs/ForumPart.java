package stubs;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in game server's part for the forum, news, help entries and the attack history (issue 13) (see
 * StandInServer).
 * State, in memory: forum sections (1 "Общий форум", 2 "Вопросы и ответы", 6 "Объявления": only an administrator
 * opens or deletes topics there; its "Правила форума" is closed), their topics with messages, news, the entries of
 * the help sections (by the section index of ProfilePart's sections), and the attacks and captures that MapPart
 * records through {@link #attacked}.
 * A few topics, messages, news and entries are made at start. Rights are ProfilePart's (1 moderator, 2
 * administrator; only a test's grant gives one): an author manages the own topics and messages, an administrator
 * everything, a moderator the ordinary (status 0) topics and the messages of those who are not administrators.
 * Lists are newest first, except a topic's messages. DATE: byte 1, byte month, byte day, byte hour, byte minute,
 * short year. A request the rules refuse (no right, closed topic, empty text) gets error code 4.
 * Requests, fields as the client sends them, and the reply body after the 2 header bytes:
 * <ul>
 * <li>gfp: byte n; n x (int id, str title)</li>
 * <li>gfpt pid se pl c (pid 0: the topics of all sections whose title holds se): int total; byte n; n x (int id,
 *   str title, str author, int author's rights, byte status, bool closed) from offset pl, at most c.
 *   aft he tpid +that (a new topic in section tpid), cft tid (close), roft tid (open again; administrator),
 *   dft tid (delete) +that: the same body</li>
 * <li>efth tid h (administrator): renames a topic; no body</li>
 * <li>gtm tid pl c (pl -1: the last page): int total; int offset; byte n; n x (int id, str author, int author's
 *   rights, DATE, str text). atm mtid mes +that (a message; not in a closed topic), dtm mid +that: the same</li>
 * <li>edtm tid mid mes: changes a message's text; no body</li>
 * <li>gne pl c: long total; int n; n x (DATE, str text). adne t pl c (administrator): adds a news item, the same</li>
 * <li>ghpi pid: byte n; n x (int id, str text). ahe pid t (administrator): int the new entry's id. ehe eid t,
 *   dhe eid (administrator): no body</li>
 * <li>gah ht pl c (ht 1: the player's attacks, 2: the attacks of the player's clan): int total; byte n; n x (int
 *   time, byte kind (1 unit, 2 castle, 3 mine), bool made by the player (clan), the attacker and the target, each
 *   (short x, short y, str nick, ushort unit type, short level, short bonus, short hp), DATE)</li>
 * </ul>
 */
public class ForumPart implements Part {
    private final StandInServer server;
    private final Map<Integer, String> sections = new LinkedHashMap<>();
    private final List<Topic> topics = new ArrayList<>();
    private final List<Object[]> news = new ArrayList<>();                 // {LocalDateTime, text}
    private final Map<Integer, List<Object[]>> entries = new LinkedHashMap<>();   // section -> {id, text}
    private final List<Attack> attacks = new ArrayList<>();
    private final Map<String, String> clans = new LinkedHashMap<>();     // the clans the attacks name
    private int nextId = 1;

    private static class Topic {
        int id, section, status;
        String title, author;
        boolean closed;
        final List<Object[]> messages = new ArrayList<>();   // {id, author, LocalDateTime, text}
    }

    private static class Attack {
        int time, kind;
        String attacker, attackerClan, target, targetClan;
        int[] from, to;    // x, y, unit type, level, bonus, hp
        LocalDateTime date = LocalDateTime.now();
    }

    public ForumPart(StandInServer server) {
        this.server = server;
        sections.put(1, "Общий форум");
        sections.put(2, "Вопросы и ответы");
        sections.put(6, "Объявления");
        Topic rules = topic(6, "Правила форума", "Ratibor");
        message(rules, "Ratibor", "Пишите вежливо и по делу");
        rules.closed = true;
        Topic t = topic(1, "Добро пожаловать", "Ratibor");
        message(t, "Ratibor", "Расскажите, откуда вы");
        message(t, "Milena", "Я с севера :)");
        message(topic(1, "Ищу клан", "Milena"), "Milena", "Возьмите в клан, у меня 3 замка");
        message(topic(2, "Как захватить шахту?", "Milena"), "Milena", "Подведите юнита к шахте и выберите её");
        news.add(new Object[] {LocalDateTime.now().minusDays(1), "Открыт новый аукцион"});
        news.add(0, new Object[] {LocalDateTime.now(), "Добавлены новые смайлы"});
        entries.put(1, new ArrayList<>());
        entries.get(1).add(new Object[] {nextId++, "Юнит ходит на 3 клетки за ход"});
        entries.get(1).add(new Object[] {nextId++, "Клетку выбирают стрелками и кнопкой 5"});
    }

    // an attack (kind 1) or a capture of a castle (2) or a mine (3) that MapPart made: both sides' histories list
    // it. Each side: x, y, unit type, level, bonus, hp
    public synchronized void attacked(int kind, String attacker, String attackerClan, int[] from, String target,
                                      String targetClan, int[] to) {
        Attack a = new Attack();
        a.time = (int) (System.currentTimeMillis() / 1000);
        a.kind = kind;
        a.attacker = attacker;
        a.attackerClan = attackerClan;
        a.from = from;
        a.target = target;
        a.targetClan = targetClan;
        a.to = to;
        attacks.add(0, a);
        clans.put(attacker, attackerClan);
        clans.put(target, targetClan);
    }

    private Topic topic(int section, String title, String author) {
        Topic t = new Topic();
        t.id = nextId++;
        t.section = section;
        t.title = title;
        t.author = author;
        topics.add(0, t);
        return t;
    }

    private void message(Topic t, String author, String text) {
        t.messages.add(new Object[] {nextId++, author, LocalDateTime.now(), text});
    }

    @Override
    public synchronized byte[] answer(String name, Map<String, String> values, String nick) throws IOException {
        int access = server.profiles.flags(nick) & 3;
        boolean admin = (access & 2) != 0;
        switch (name) {
            case "gfp": {
                Reply r = new Reply();
                r.writeByte(sections.size());
                for (Map.Entry<Integer, String> s : sections.entrySet()) {
                    r.writeInt(s.getKey());
                    r.string(s.getValue());
                }
                return r.bytes();
            }
            case "gfpt":
                return topics(values);
            case "aft": {
                int section = Integer.parseInt(values.get("tpid"));
                String title = values.get("he");
                if (!sections.containsKey(section) || title.isEmpty() || section == 6 && !admin) {
                    return StandInServer.error(4);
                }
                topic(section, title, nick);
                return topics(values);
            }
            case "cft":
            case "roft":
            case "dft":
            case "efth": {
                Topic t = topicById(values.get("tid"));
                if (t == null || !(name.equals("cft") || name.equals("dft") ? manages(t, nick, access)
                        && (!name.equals("dft") || t.section != 6 || admin) : admin)) {
                    return StandInServer.error(4);
                }
                if (name.equals("efth")) {
                    if (values.get("h").isEmpty()) {
                        return StandInServer.error(4);
                    }
                    t.title = values.get("h");
                    return new Reply().bytes();
                }
                if (name.equals("dft")) {
                    topics.remove(t);
                } else {
                    t.closed = name.equals("cft");
                }
                return topics(values);
            }
            case "gtm":
                return messages(topicById(values.get("tid")), values);
            case "atm": {
                Topic t = topicById(values.get("mtid"));
                if (t == null || t.closed || values.get("mes").isEmpty()) {
                    return StandInServer.error(4);
                }
                message(t, nick, values.get("mes"));
                return messages(t, values);
            }
            case "dtm":
            case "edtm": {
                Topic t = topicById(values.get("tid"));
                Object[] m = t == null ? null : messageById(t, values.get("mid"));
                int authorAccess = m == null ? 0 : server.profiles.flags((String) m[1]) & 3;
                boolean own = m != null && m[1].equals(nick);
                if (m == null || !own && !(name.equals("dtm") ? admin || (access & 1) != 0 && (authorAccess & 2) == 0 : admin)) {
                    return StandInServer.error(4);
                }
                if (name.equals("dtm")) {
                    t.messages.remove(m);
                    return messages(t, values);
                }
                if (values.get("mes").isEmpty()) {
                    return StandInServer.error(4);
                }
                m[3] = values.get("mes");
                return new Reply().bytes();
            }
            case "gne":
            case "adne": {
                if (name.equals("adne")) {
                    if (!admin || values.get("t").isEmpty()) {
                        return StandInServer.error(4);
                    }
                    news.add(0, new Object[] {LocalDateTime.now(), values.get("t")});
                }
                Reply r = new Reply();
                r.writeLong(news.size());
                List<Object[]> page = Part.page(news, Integer.parseInt(values.get("pl")), Integer.parseInt(values.get("c")));
                r.writeInt(page.size());
                for (Object[] n : page) {
                    date(r, (LocalDateTime) n[0]);
                    r.string((String) n[1]);
                }
                return r.bytes();
            }
            case "ghpi": {
                List<Object[]> list = entries.getOrDefault(Integer.parseInt(values.get("pid")), List.of());
                Reply r = new Reply();
                r.writeByte(list.size());
                for (Object[] e : list) {
                    r.writeInt((Integer) e[0]);
                    r.string((String) e[1]);
                }
                return r.bytes();
            }
            case "ahe":
            case "ehe":
            case "dhe": {
                String text = values.getOrDefault("t", "-");
                Object[] entry = null;
                for (List<Object[]> list : entries.values()) {
                    for (Object[] e : list) {
                        if (String.valueOf(e[0]).equals(values.get("eid"))) {
                            entry = e;
                        }
                    }
                }
                if (!admin || text.isEmpty() || !name.equals("ahe") && entry == null) {
                    return StandInServer.error(4);
                }
                Reply r = new Reply();
                if (name.equals("ahe")) {
                    r.writeInt(nextId);
                    entries.computeIfAbsent(Integer.parseInt(values.get("pid")), s -> new ArrayList<>())
                            .add(new Object[] {nextId++, text});
                } else if (name.equals("ehe")) {
                    entry[1] = text;
                } else {
                    for (List<Object[]> list : entries.values()) {
                        list.remove(entry);
                    }
                }
                return r.bytes();
            }
            case "gah":
                return history(values, nick);
            default:
                return null;
        }
    }

    // an author, an administrator, or a moderator for the ordinary topics of those who are not administrators
    private boolean manages(Topic t, String nick, int access) {
        int authorAccess = server.profiles.flags(t.author) & 3;
        return t.author.equals(nick) || (access & 2) != 0 || t.status == 0 && (access & 1) != 0 && (authorAccess & 2) == 0;
    }

    private Topic topicById(String id) {
        for (Topic t : topics) {
            if (String.valueOf(t.id).equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static Object[] messageById(Topic t, String id) {
        for (Object[] m : t.messages) {
            if (String.valueOf(m[0]).equals(id)) {
                return m;
            }
        }
        return null;
    }

    private byte[] topics(Map<String, String> values) throws IOException {
        int section = Integer.parseInt(values.get("pid"));
        String search = values.getOrDefault("se", "").toLowerCase();
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics) {
            if (section == 0 ? t.title.toLowerCase().contains(search) : t.section == section) {
                list.add(t);
            }
        }
        Reply r = new Reply();
        r.writeInt(list.size());
        List<Topic> page = Part.page(list, Integer.parseInt(values.get("pl")), Integer.parseInt(values.get("c")));
        r.writeByte(page.size());
        for (Topic t : page) {
            r.writeInt(t.id);
            r.string(t.title);
            r.string(t.author);
            r.writeInt(server.profiles.flags(t.author) & 3);
            r.writeByte(t.status);
            r.writeBoolean(t.closed);
        }
        return r.bytes();
    }

    private byte[] messages(Topic t, Map<String, String> values) throws IOException {
        if (t == null) {
            return StandInServer.error(4);
        }
        int total = t.messages.size();
        int count = Math.max(1, Integer.parseInt(values.get("c")));
        int from = Integer.parseInt(values.get("pl"));
        if (from < 0 || from >= total) {
            from = Math.max(0, (total - 1) / count * count);
        }
        Reply r = new Reply();
        r.writeInt(total);
        r.writeInt(from);
        List<Object[]> page = Part.page(t.messages, from, count);
        r.writeByte(page.size());
        for (Object[] m : page) {
            r.writeInt((Integer) m[0]);
            r.string((String) m[1]);
            r.writeInt(server.profiles.flags((String) m[1]) & 3);
            date(r, (LocalDateTime) m[2]);
            r.string((String) m[3]);
        }
        return r.bytes();
    }

    private byte[] history(Map<String, String> values, String nick) throws IOException {
        String clan = clans.getOrDefault(nick, "");
        boolean ofClan = values.get("ht").equals("2");
        List<Attack> list = new ArrayList<>();
        for (Attack a : attacks) {
            if (ofClan ? !clan.isEmpty() && (clan.equals(a.attackerClan) || clan.equals(a.targetClan))
                    : nick.equals(a.attacker) || nick.equals(a.target)) {
                list.add(a);
            }
        }
        Reply r = new Reply();
        r.writeInt(list.size());
        List<Attack> page = Part.page(list, Integer.parseInt(values.get("pl")), Integer.parseInt(values.get("c")));
        r.writeByte(page.size());
        for (Attack a : page) {
            r.writeInt(a.time);
            r.writeByte(a.kind);
            r.writeBoolean(ofClan ? clan.equals(a.attackerClan) : nick.equals(a.attacker));
            side(r, a.from, a.attacker);
            side(r, a.to, a.target);
            date(r, a.date);
        }
        return r.bytes();
    }

    private static void side(Reply r, int[] s, String nick) throws IOException {
        r.writeShort(s[0]);
        r.writeShort(s[1]);
        r.string(nick);
        r.writeShort(s[2]);
        r.writeShort(s[3]);
        r.writeShort(s[4]);
        r.writeShort(s[5]);
    }

    private static void date(Reply r, LocalDateTime t) throws IOException {
        r.writeByte(1);
        r.writeByte(t.getMonthValue());
        r.writeByte(t.getDayOfMonth());
        r.writeByte(t.getHour());
        r.writeByte(t.getMinute());
        r.writeShort(t.getYear());
    }
}
