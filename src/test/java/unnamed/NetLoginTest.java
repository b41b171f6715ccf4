/*
 * Drives registration and login end to end against a StandInServer on a free port. Requests go out
 * through RequestSender and NetworkClient, and the handler collects every reply in arrival order.
 * reply() polls flush, then strips the two-byte header, so MapLoader can read the map body into
 * GameState. Each test gets a new server and client, and both are stopped after it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.StandInServer;

// registration and login against the stand-in server: ServerRequest -> NetworkClient -> SocketClient -> DataReader -> MapLoader
class NetLoginTest {
    private StandInServer server;
    private SocketClient socket;
    private NetworkClient network;
    private RequestSender graphics;
    private GameState state;
    private MapLoader loader;
    private final List<ServerResponse> replies = new ArrayList<>();

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(0);
        socket = new SocketClient(new NullLogger(), new ConnectionConfig("127.0.0.1", server.getPort(), 3000));
        network = new NetworkClient(socket);
        network.setHandler(replies::add);
        graphics = new RequestSender(network);
        state = new GameState();
        // PlayerState gets a TextValue that drops whatever it is given.
        loader = new MapLoader(state, new PlayerState(new TextValue() {
            public void setText(String text) {}
            public String getText() { return ""; }
        }));
    }

    @AfterEach
    void stop() throws Exception {
        socket.stop();
        server.stop();
    }

    // waits for the reply and reads its header as GameLoop.handleReply does: null when the body follows, else the message
    private String reply() {
        int before = replies.size();
        long end = System.currentTimeMillis() + 5000;
        while (replies.size() == before && System.currentTimeMillis() < end) {
            network.flush();
            Sleeper.sleepQuietly(20);
        }
        // Reads the newest reply. Its first byte is the result code, where 0 means the map body
        // follows, and its second byte is skipped. This leaves the reader at the start of the body
        // for MapLoader.
        DataReader dr = replies.get(replies.size() - 1).reader;
        assertFalse(dr.hasError());
        short code = dr.readByte();
        dr.readByte();
        return code == 0 ? null : ErrorMessages.getMessage(code);
    }

    // the request LoginMenu.register sends
    private String register(String nick, String password) {
        ServerRequest request = new ServerRequest("r", true, false);
        request.putInput("u", nick);
        // The password is sent hashed, and h is a check value over nick, password and device id,
        // written in Roman numerals.
        request.putInput("p", Hashing.hash(password));
        request.putInput("em", "a@b.c");
        request.putInput("ref", "");
        request.put("h", RomanNumerals.toRoman(Hashing.hashAll(new String[] {nick, password, "did"})));
        request.put("did", "did");
        request.put("ver", 102);
        request.put("fv", "96");
        request.put("pt", "d");
        request.put("ms", 17);
        graphics.send(request);
        return reply();
    }

    private String login(String nick, String password) {
        // GameLauncher builds and sends the login request itself, using the same device id as
        // registration.
        new GameLauncher(graphics, new BrowserActions(new UrlHolder(""), new NullLogger()), state)
                .launch(nick, password, "did", 17, false, false);
        return reply();
    }

    @Test
    void registerGivesTrainingRoomThenNickIsTaken() {
        assertNull(register("hero", "secret"));
        // replies.get(0) is the registration reply, whose header reply() has already read; loadMap
        // returns the start cell.
        Cell start = loader.loadMap(replies.get(0).reader);
        assertEquals("hero", state.playerName);
        // The training room is on a layer other than 0, with two units on the start cell and a
        // cell value at x+8, y-8.
        assertNotEquals(0, state.layer);
        assertEquals(2, state.unitPositions.get(state.layer, start).getUnitCount());
        assertTrue(state.cellValues.contains(new Cell(start.x + 8, start.y - 8)));
        assertFalse(network.isBusy());

        // A second registration with the same nick is refused, whatever the password.
        assertEquals("Этот ник уже занят", register("hero", "other"));
    }

    @Test
    void loginWithRightPasswordGivesHomeCastleWrongGivesMessage() {
        assertNull(register("knight", "secret"));
        loader.loadMap(replies.get(0).reader);

        assertNull(login("knight", "secret"));
        // The login reply is the second one; its map is layer 0, with the player's own castle.
        Cell castle = loader.loadMap(replies.get(1).reader);
        assertEquals(0, state.layer);
        assertEquals("Замок", state.cellOwners.get(0, castle).displayName());
        assertEquals("knight", state.cellOwners.get(0, castle).owner);

        assertEquals("Неверный ник или пароль", login("knight", "wrong"));
        // A wrong password and an unknown nick get the same message.
        assertEquals("Неверный ник или пароль", login("nobody", "secret"));
    }
}
