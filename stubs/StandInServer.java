package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import fendelix.main.Config;

/**
 * A plain stand-in for the game's server, which can't be had: not a rebuild of it.
 * It listens on this machine's loopback address, reads requests as the client writes them
 * ("name&key=value&...", UTF-8, ended by two zero bytes) and answers as the client reads them
 * (FF FF, a big-endian 16-bit length, then an error-code byte, a last-result byte and the body).
 * It knows "r" (register: the training room opens) and "l" (login: the city map opens), kept in memory; the
 * parts of the game each answer their own requests (MapPart, ProfilePart, Wte2Part); any other request gets
 * error code 1.
 * Error codes: 1 unknown request, 2 wrong nick or password, 3 nick taken, 4 the game's rules refuse the request,
 * 6 no such player.
 * A nick change (ShopPart's chni) renames the account and every nick the parts keep; the connections logged in under
 * the old nick go on under the new one.
 */
public class StandInServer {
    private final ServerSocket server;
    // nick -> {password hash, number of the account}
    private final Map<String, String[]> accounts = new HashMap<>();
    public final MapPart map = new MapPart(this);
    public final ProfilePart profiles = new ProfilePart(this);
    public final ForumPart forum = new ForumPart(this);
    public final ItemPart items = new ItemPart(this);
    public final ShopPart shop = new ShopPart(this);
    public final ClanPart clans = new ClanPart(this);
    public final SocialPart social = new SocialPart(this);
    private final Part[] gameParts = {map, profiles, new Wte2Part(this), clans, social,
            forum, items, shop, new CastlePart(this)};
    // East coins (монеты Востока) are bought with real payments: every account has none, only a test's own call
    // to creditCoins gives some
    private final Map<String, Integer> coins = new HashMap<>();
    // old nick -> new nick, for the connections logged in before a nick change
    private final Map<String, String> renamed = new HashMap<>();

    public StandInServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop);
        t.setDaemon(true);
        t.start();
    }

    // started by the README's command: the port is the client's setting in config.txt
    public static void main(String[] args) throws Exception {
        int port = new Config("config.txt").getInt("port", 7070);
        new StandInServer(port);
        System.out.println("stand-in game server on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    public synchronized void creditCoins(String nick, int amount) {
        coins.merge(nick, amount, Integer::sum);
    }

    public synchronized int coins(String nick) {
        return coins.getOrDefault(nick, 0);
    }

    // takes the coins when the player has them
    public synchronized boolean spendCoins(String nick, int amount) {
        if (coins(nick) < amount) {
            return false;
        }
        coins.merge(nick, -amount, Integer::sum);
        return true;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        try {
            while (true) {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket));
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException closed) {
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String request;
            String[] session = new String[1];   // the nick logged in on this connection
            while ((request = readRequest(in)) != null) {
                out.write(frame(answer(request, session)));
                out.flush();
            }
        } catch (IOException dropped) {
        }
    }

    // the bytes up to two zero bytes, as text; null when the connection ends
    private static String readRequest(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int previous = -1;
        int b;
        while ((b = in.read()) != -1) {
            if (b == 0 && previous == 0) {
                byte[] data = bytes.toByteArray();
                return new String(data, 0, data.length - 1, StandardCharsets.UTF_8);
            }
            bytes.write(b);
            previous = b;
        }
        return null;
    }

    private static byte[] frame(byte[] payload) {
        byte[] result = new byte[payload.length + 4];
        result[0] = (byte) 0xFF;
        result[1] = (byte) 0xFF;
        result[2] = (byte) (payload.length >> 8);
        result[3] = (byte) payload.length;
        System.arraycopy(payload, 0, result, 4, payload.length);
        return result;
    }

    // the number of a registered nick's account (1, 2, ...)
    public int accountNumber(String nick) {
        synchronized (accounts) {
            return Integer.parseInt(accounts.get(nick)[1]);
        }
    }

    public boolean isAccount(String nick) {
        synchronized (accounts) {
            return accounts.containsKey(nick);
        }
    }

    byte[] answer(String request, String[] session) throws IOException {
        String[] parts = request.split("&");
        Map<String, String> values = new HashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            values.put(parts[i].substring(0, eq), URLDecoder.decode(parts[i].substring(eq + 1), StandardCharsets.UTF_8));
        }
        String nick = values.get("u");
        String password = values.get("p");
        synchronized (accounts) {
            String name = parts[0];
            switch (name) {
                case "r":
                    if (accounts.containsKey(nick)) {
                        return error(3);
                    }
                    accounts.put(nick, new String[] {password, String.valueOf(accounts.size() + 1)});
                    renamed.remove(nick);
                    session[0] = nick;
                    return map.register(nick, Integer.parseInt(values.get("ms")));
                case "l":
                    String[] account = accounts.get(nick);
                    if (account == null || !account[0].equals(password)) {
                        return error(2);
                    }
                    session[0] = nick;
                    return map.login(nick, Integer.parseInt(values.get("ms")));
                default:
                    if (session[0] != null) {
                        session[0] = renamed.getOrDefault(session[0], session[0]);
                        for (Part part : gameParts) {
                            byte[] reply = part.answer(name, values, session[0]);
                            if (reply != null) {
                                return reply;
                            }
                        }
                    }
                    return error(1);
            }
        }
    }

    // the account, and every nick the parts keep (map keys, fields, list and array elements), under the new nick
    synchronized void rename(String old, String nick) {
        accounts.put(nick, accounts.remove(old));
        try {
            rename(this, old, nick, Collections.newSetFromMap(new IdentityHashMap<>()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        renamed.put(old, nick);
    }

    @SuppressWarnings("unchecked")
    private static Object rename(Object o, String old, String nick, Set<Object> seen) throws IllegalAccessException {
        if (old.equals(o)) {
            return nick;
        }
        if (o == null || !seen.add(o)) {
            return o;
        }
        if (o instanceof Map) {
            Map<Object, Object> map = (Map<Object, Object>) o;
            Map<Object, Object> copy = new LinkedHashMap<>(map);
            map.clear();
            for (Map.Entry<Object, Object> e : copy.entrySet()) {
                map.put(rename(e.getKey(), old, nick, seen), rename(e.getValue(), old, nick, seen));
            }
        } else if (o instanceof List) {
            for (ListIterator<Object> i = ((List<Object>) o).listIterator(); i.hasNext(); ) {
                i.set(rename(i.next(), old, nick, seen));
            }
        } else if (o instanceof Collection) {
            Collection<Object> set = (Collection<Object>) o;
            List<Object> copy = new ArrayList<>(set);
            set.clear();
            for (Object e : copy) {
                set.add(rename(e, old, nick, seen));
            }
        } else if (o instanceof Object[]) {
            Object[] array = (Object[]) o;
            for (int i = 0; i < array.length; i++) {
                array[i] = rename(array[i], old, nick, seen);
            }
        } else if (o.getClass().getPackageName().equals("stubs")) {
            for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                        f.setAccessible(true);
                        Object value = f.get(o);
                        Object renamedValue = rename(value, old, nick, seen);
                        if (renamedValue != value) {
                            f.set(o, renamedValue);
                        }
                    }
                }
            }
        }
        return o;
    }

    static byte[] error(int code) {
        return new byte[] {(byte) code, 0};
    }
}
