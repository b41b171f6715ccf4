package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import fendelix.main.Config;

/**
 * A plain stand-in for the game's server, which can't be had: not a rebuild of it.
 * It listens on this machine's loopback address, reads requests as the client writes them
 * ("name&key=value&...", UTF-8, ended by two zero bytes) and answers as the client reads them
 * (FF FF, a big-endian 16-bit length, then an error-code byte, a last-result byte and the body).
 * It knows "r" (register) and "l" (login), kept in memory; any other request gets error code 1.
 * Error codes: 1 unknown request, 2 wrong nick or password, 3 nick taken.
 */
public class StandInServer {
    private final ServerSocket server;
    // nick -> {password hash, number of the account}
    private final Map<String, String[]> accounts = new HashMap<>();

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
            while ((request = readRequest(in)) != null) {
                out.write(frame(answer(request)));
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

    byte[] answer(String request) throws IOException {
        String[] parts = request.split("&");
        Map<String, String> values = new HashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            values.put(parts[i].substring(0, eq), URLDecoder.decode(parts[i].substring(eq + 1), StandardCharsets.UTF_8));
        }
        String nick = values.get("u");
        String password = values.get("p");
        synchronized (accounts) {
            switch (parts[0]) {
                case "r":
                    if (accounts.containsKey(nick)) {
                        return error(3);
                    }
                    accounts.put(nick, new String[] {password, String.valueOf(accounts.size() + 1)});
                    return startMap(nick, Integer.parseInt(values.get("ms")));
                case "l":
                    String[] account = accounts.get(nick);
                    if (account == null || !account[0].equals(password)) {
                        return error(2);
                    }
                    return startMap(nick, Integer.parseInt(values.get("ms")));
                default:
                    return error(1);
            }
        }
    }

    private static byte[] error(int code) {
        return new byte[] {(byte) code, 0};
    }

    // the layout MapLoader.loadMap reads: the player's castle in the middle of a ms x ms area of grass
    private byte[] startMap(String nick, int mapSize) throws IOException {
        int number = Integer.parseInt(accounts.get(nick)[1]);
        int id = 100 + number;
        int cx = 20 * number;
        int cy = 20;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0);               // error code
        out.writeByte(0);               // last result
        out.writeShort(1000);           // width
        out.writeInt(0);                // layer
        out.writeByte(1);               // player count
        out.writeInt(0);                // titled count: total, done, title
        out.writeInt(0);
        writeString(out, "");
        out.writeInt(0);                // counters A, B, C
        out.writeInt(0);
        out.writeShort(0);
        out.writeInt(0);                // difficulty
        out.writeInt(0);                // seed
        writeString(out, nick);
        writeString(out, "Стартовая земля");
        out.writeShort(cx);             // spawn
        out.writeShort(cy);
        out.writeByte(0);               // item, tile, unit counts
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(0);              // kind
        for (int i = 0; i < 6; i++) {
            out.writeByte(1);           // building levels
        }
        writeString(out, "");           // description
        out.writeByte(0);               // spawn x, y
        out.writeByte(0);
        out.writeInt(0);                // load flags, mask, flags
        out.writeInt(0);
        out.writeInt(0);
        out.writeShort(0);              // rounds
        out.writeBoolean(false);        // fog
        out.writeByte(2);               // the player's units, standing in the castle
        writeUnit(out, 1, id, cx, cy, 1);
        writeUnit(out, 2, id, cx, cy, 2);
        out.writeShort(cx);             // center
        out.writeShort(cy);
        int r = mapSize / 2;
        for (int y = cy - r; y <= cy + r; y++) {
            for (int x = cx - r; x <= cx + r; x++) {
                out.writeInt(x == cx && y == cy ? 40 : 80);   // region 1 (castle) or 2 (grass), passable
            }
        }
        out.writeByte(1);               // players: id, name, clan
        out.writeInt(id);
        writeString(out, nick);
        writeString(out, "");
        out.writeShort(0);              // other units in the area
        out.writeByte(1);               // objects: the castle
        out.writeShort(cx);
        out.writeShort(cy);
        out.writeInt(id);
        out.writeByte(1);               // type: castle
        out.writeByte(1);               // tier
        out.writeInt(0);                // bonus
        writeString(out, "");           // own name
        return bytes.toByteArray();
    }

    // UnitReader2's layout with flags 8 (max hp = hp) and 128 (moves from the unit type)
    private static void writeUnit(DataOutputStream out, int unitId, int owner, int x, int y, int type) throws IOException {
        out.writeInt(8 | 128);
        out.writeShort(x);
        out.writeShort(y);
        out.writeShort(owner);
        out.writeShort(unitId);
        out.writeShort(type);
        out.writeShort(1);              // mastery
        out.writeByte(1);               // level
        out.writeByte(10);              // attack
        out.writeByte(10);              // defence
        out.writeInt(100);              // hp
    }

    private static void writeString(DataOutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.writeShort(bytes.length);
        out.write(bytes);
    }
}
