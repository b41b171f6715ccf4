/*
 * Runs the whole program from UiStart.container with its GameLoop on a daemon thread and drives
 * LoginMenu through key events, the typed-input form and the MessageBox. It checks pages, box
 * texts and what is saved in storage.txt. The tests share files and so run in order: the first
 * registers hero1 and saves the account, the second logs in with it across restarts, the third
 * needs no loop, and the last stops the server.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javafx.event.Event;
import javafx.scene.Group;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubs.StandInServer;

// the login screen as a user drives it: the program joined as FendeLix.start joins it, its loop running,
// keys and typed text on the canvas, the stand-in server on the port config.txt names (tests run in target/)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginTest {
    private static StandInServer server;
    private DiContainer container;
    private Canvas canvas;
    private Group root;

    @BeforeAll
    static void start() throws Exception {
        DrawFrameTest.startFx();
        // A saved account left by an earlier run would change what the first test sees, so it is
        // removed before any test.
        Files.deleteIfExists(Path.of("storage.txt"));
        // Port 0 lets the system choose a free port, which is then written to config.txt for the
        // program to read.
        server = new StandInServer(0);
        Files.writeString(Path.of("config.txt"), "port " + server.getPort() + "\n");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    private void startProgram() throws Exception {
        // Each call builds a fresh container and canvas, so a restart reads storage.txt anew; loop
        // threads from earlier starts are daemons and are left running.
        container = UiStart.container();
        canvas = new Canvas(500, 700);
        root = new Group(canvas);
        CanvasRenderer renderer = (CanvasRenderer) container.getInstance(CanvasRenderer.class);
        DrawFrameTest.onFx(() -> { renderer.attach(canvas, root); return null; });
        ((LayoutInfoBuilder) container.getInstance(LayoutInfoBuilder.class)).setMetrics(new TextMetrics(20));
        // The loop runs on its own thread so the test thread can fire events and wait for page
        // changes.
        Thread loop = new Thread(((GameLoop) container.getInstance(GameLoop.class))::run);
        loop.setDaemon(true);
        loop.start();
        waitFor(() -> page() != null);
        Sleeper.sleepQuietly(300);     // the loop resets the keys right after it opens the login menu
    }

    private Page page() {
        return ((PageNavigator) container.getInstance(PageNavigator.class)).getCurrent();
    }

    private MessageBox box() {
        return (MessageBox) container.getInstance(MessageBox.class);
    }

    /**
     * Polls every 20 ms and fails the test after 8 seconds.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Sleeper.sleepQuietly(20);
        }
    }

    // each key once the loop has taken the one before
    private void keys(KeyCode... codes) throws Exception {
        CanvasRenderer renderer = (CanvasRenderer) container.getInstance(CanvasRenderer.class);
        for (KeyCode code : codes) {
            DrawFrameTest.onFx(() -> {
                Event.fireEvent(canvas, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, false, false, false));
                return null;
            });
            // The renderer's key returns to null once the loop has read it, which is the signal to
            // send the next key.
            waitFor(() -> renderer.getKey() == null);
            Sleeper.sleepQuietly(50);
        }
    }

    // Enter on a field opens the typed-input form; the text is typed and confirmed with Enter
    private void type(String text) throws Exception {
        keys(KeyCode.ENTER);
        // The canvas is root's first child, so a second child means the form is open; that form's
        // second child is the TextField.
        waitFor(() -> root.getChildren().size() > 1);
        DrawFrameTest.onFx(() -> {
            TextField field = (TextField) ((VBox) root.getChildren().get(1)).getChildren().get(1);
            field.setText(text);
            Event.fireEvent(field, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false));
            return null;
        });
        // Back to one child means the form has closed; the pause gives the loop time to act on the
        // confirmed text.
        waitFor(() -> root.getChildren().size() == 1);
        Sleeper.sleepQuietly(200);
    }

    private String boxText() throws Exception {
        waitFor(() -> box().isVisible());
        // MessageBox keeps its text in a private components array whose first entry is a
        // WrappedText, so it is read by reflection.
        Field components = MessageBox.class.getDeclaredField("components");
        components.setAccessible(true);
        return ((WrappedText) ((Component[]) components.get(box()))[0]).getText();
    }

    private static PlayerData saved() {
        // Reads back what the program saved, through the same FileStorage and PlayerDataCodec,
        // with a NullLogger.
        return PlayerDataCodec.decode(new FileStorage(new NullLogger(), new TextHolder("storage.txt")).getText());
    }

    @Test
    @Order(1)
    void registrationChecksInputThenSavesTheAccount() throws Exception {
        startProgram();
        assertTrue(page() instanceof LoginMenu);
        type("ab");
        // "ab" has two characters, fewer than the three the rule in the message asks for.
        assertEquals("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов", boxText());
        keys(KeyCode.ENTER);
        type("hero1");
        keys(KeyCode.DOWN);
        type("secret12");
        keys(KeyCode.DOWN);
        type("bad-mail");
        keys(KeyCode.DOWN, KeyCode.ENTER);
        assertEquals("Неправильный e-mail", boxText());
        keys(KeyCode.ENTER, KeyCode.UP);
        type("hero@example.com");
        keys(KeyCode.DOWN, KeyCode.ENTER);
        waitFor(() -> page() instanceof TrainingRoom);
        assertEquals("hero1", saved().name);
        assertEquals("secret12", saved().password);
        GameState state = (GameState) container.getInstance(GameState.class);
        assertEquals("hero1", state.playerName);
    }

    @Test
    @Order(2)
    void loginAfterRestartUsesTheSavedAccount() throws Exception {
        startProgram();
        // Nothing is typed here: the name and password come from the account the first test saved.
        keys(KeyCode.DOWN, KeyCode.DOWN, KeyCode.ENTER);
        waitFor(() -> page() instanceof CityScreen);
        assertEquals("hero1", ((GameState) container.getInstance(GameState.class)).playerName);
        // A second start in the same test, so the wrong password is checked against the saved
        // name.
        startProgram();
        keys(KeyCode.DOWN);
        type("wrongpw1");
        keys(KeyCode.DOWN, KeyCode.ENTER);
        assertEquals("Неверный ник или пароль", boxText());
    }

    @Test
    @Order(3)
    void exitAsksAndYesEndsTheLoop() throws Exception {
        // Needs neither the loop nor a canvas. The page is opened and pressed directly, and
        // running is set by hand so the test can see the exit clear it.
        container = UiStart.container();
        RunState runState = (RunState) container.getInstance(RunState.class);
        runState.running = true;
        ((PageNavigator) container.getInstance(PageNavigator.class)).navigateTo(LoginMenu.class, 1, null);
        for (int i = 0; i < 4; i++) {
            page().onButton(new Index(4));
        }
        page().onButton(new Index(0));
        assertEquals("Выйти из игры?", boxText());
        assertTrue(runState.running);
        // The box's left button is the yes choice, and running its action clears the run flag.
        box().createButtons().leftButton.action.run();
        assertFalse(runState.running);
    }

    @Test
    @Order(4)
    void serverGoneAsksToReconnect() throws Exception {
        // The server is not restarted, so this test is ordered last; logging in then fails with
        // the network error box.
        server.stop();
        startProgram();
        keys(KeyCode.DOWN, KeyCode.DOWN, KeyCode.ENTER);
        assertEquals("Ошибка сети. Переподключиться?", boxText());
    }
}
