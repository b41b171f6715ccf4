package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javafx.event.Event;
import javafx.scene.Group;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

import stubs.StandInServer;

// a player in the running program, joined as FendeLix.start joins it, its loop running, against the stand-in server
// that this test JVM starts once; keys, clicks and typed text go through the canvas as a user's do. The programs a
// test started are stopped after it (PlayTest)
class Play {
    /**
     * Started on the first Play and kept for the whole JVM, so accounts registered by one test
     * remain for the next.
     */
    static StandInServer server;
    /**
     * Nicks registered in this JVM; login registers only those not yet here.
     */
    private static final Set<String> registered = new HashSet<>();
    private static final List<Play> programs = new ArrayList<>();
    final DiContainer container;
    private final Canvas canvas = new Canvas(500, 700);
    private final Group root = new Group(canvas);
    private final Renderer renderer = new Renderer();

    // the loop sets the click delay first in each round: the renderer counts the rounds and notes whether a request was on
    // its way when the last one began
    private class Renderer extends CanvasRenderer {
        volatile int rounds;
        volatile boolean quiet;

        @Override
        public void setClickDelay(int clickDelay) {
            // Read before the round does anything, so quiet says whether a request was pending
            // when this round began.
            quiet = !get(NetworkClient.class).isBusy();
            rounds++;
            super.setClickDelay(clickDelay);
        }
    }

    private Play() throws Exception {
        if (server == null) {
            DrawFrameTest.startFx();
            server = new StandInServer(0);
        }
        // Written before the container is made, so this program connects to this server's port.
        Files.writeString(Path.of("config.txt"), "port " + server.getPort() + "\n");
        container = UiStart.container();
        // Registered before the loop starts, since the loop calls setClickDelay on it every round.
        container.registerInstance(CanvasRenderer.class, renderer);
        // the end of the loop ends the process (BrowserActions.exit, Handler's binding): here only the loop ends
        BrowserActions browser = new BrowserActions(get(UrlHolder.class), get(Logger.class));
        // Under BrowserActions.class: exit does nothing, so ending a program does not end the JVM;
        // the other calls go to a real BrowserActions.
        container.registerInstance(BrowserActions.class, new Handler() {
            public void exit() {}
            public void openPortal() { browser.openPortal(); }
            public void openUrl(String url) { browser.openUrl(url); }
            public String getText() { return browser.getText(); }
        });
        // Recorded before the loop starts, so stopAll stops it even if the wait below fails.
        programs.add(this);
        DrawFrameTest.onFx(() -> { renderer.attach(canvas, root); return null; });
        get(LayoutInfoBuilder.class).setMetrics(new TextMetrics(20));
        // A daemon, so a loop left running does not keep the JVM alive.
        Thread loop = new Thread(get(GameLoop.class)::run);
        loop.setDaemon(true);
        loop.start();
        waitFor(() -> page() instanceof LoginMenu);
        idle();     // the loop resets the keys right after it opens the login menu
    }

    // a new account: registration opens the training room
    static Play register(String nick) throws Exception {
        // Without storage.txt no account is saved, so the login menu opens empty for registering.
        Files.deleteIfExists(Path.of("storage.txt"));
        Play play = new Play();
        play.type(nick);
        play.keys(KeyCode.DOWN);
        play.type("secret12");
        play.keys(KeyCode.DOWN);
        play.type(nick + "@example.com");
        play.keys(KeyCode.DOWN, KeyCode.ENTER);
        play.waitFor(() -> play.page() instanceof TrainingRoom);
        registered.add(nick);
        return play;
    }

    // the program started again: its login menu (with the saved account, if there is one)
    static Play start() throws Exception {
        return new Play();
    }

    // the saved account logged in again after a restart: the city map opens
    static Play login(String nick) throws Exception {
        if (!registered.contains(nick)) {
            register(nick);
        }
        Play play = new Play();
        play.keys(KeyCode.DOWN, KeyCode.DOWN, KeyCode.ENTER);
        play.waitFor(() -> play.page() instanceof CityScreen);
        return play;
    }

    static void stopAll() {
        for (Play play : programs) {
            // Each loop ends at its next check of running; the list is cleared so the next test
            // starts with none.
            play.get(RunState.class).running = false;
        }
        programs.clear();
    }

    Page page() {
        return get(PageNavigator.class).getCurrent();
    }

    @SuppressWarnings("unchecked")
    <T> T get(Class<T> type) {
        return (T) container.getInstance(type);
    }

    static void waitFor(BooleanSupplier condition) {
        // After 30 s the test fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Sleeper.sleepQuietly(5);
        }
    }

    // each key once the loop has taken the one before and no reply is awaited
    void keys(KeyCode... codes) throws Exception {
        for (KeyCode code : codes) {
            DrawFrameTest.onFx(() -> {
                Event.fireEvent(canvas, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, false, false, false));
                return null;
            });
            // The renderer clears its key once the loop takes it; idle then waits for what the key
            // set off.
            waitFor(() -> renderer.getKey() == null);
            idle();
        }
    }

    // a tap at x, y of the canvas
    void click(int x, int y) throws Exception {
        Sleeper.sleepQuietly(get(PlayerState.class).getPlayerData().settings.clickDelay);
        DrawFrameTest.onFx(() -> {
            Event.fireEvent(canvas, new MouseEvent(MouseEvent.MOUSE_PRESSED, x, y, x, y, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, false, false, false, null));
            Event.fireEvent(canvas, new MouseEvent(MouseEvent.MOUSE_RELEASED, x, y, x, y, MouseButton.PRIMARY, 1,
                    false, false, false, false, false, false, false, false, false, false, null));
            return null;
        });
        waitFor(() -> renderer.getClick() == null);
        idle();
    }

    // the loop has ended the round it was in, and a round has begun with no request on its way: every reply came
    // and was handled
    void idle() {
        int round = renderer.rounds;
        // A round already under way may have begun before the last reply was handled, so a later
        // round is needed.
        waitFor(() -> renderer.rounds > round && renderer.quiet);
    }

    // Enter opens the typed-input form of the focused field
    void type(String text) throws Exception {
        keys(KeyCode.ENTER);
        fill(text);
    }

    // the open typed-input form: its fields get the texts, then Enter confirms it
    void fill(String... texts) throws Exception {
        // The form is added to root as a second child beside the canvas.
        waitFor(() -> root.getChildren().size() > 1);
        DrawFrameTest.onFx(() -> {
            VBox form = (VBox) root.getChildren().get(1);
            for (int i = 0; i < texts.length; i++) {
                ((TextField) form.getChildren().get(2 * i + 1)).setText(texts[i]);
            }
            Event.fireEvent(form.getChildren().get(1), new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false));
            return null;
        });
        // The form is closed once only the canvas is left in root.
        waitFor(() -> root.getChildren().size() == 1);
        int round = renderer.rounds;
        waitFor(() -> renderer.rounds > round);     // the loop hands the form on in the round after it closes it
        idle();
    }

    // the open popup menu (a BaseScreen's, or an ActionMenu of the other pages)
    MenuEntry menu() throws Exception {
        MenuEntry entry = get(MenuState.class).currentButton();
        // ActionMenuPopup keeps its own MenuState in the private field popup.
        if (entry == null && get(ActionMenuPopup.class).isVisible()) {
            Field popup = ActionMenuPopup.class.getDeclaredField("popup");
            popup.setAccessible(true);
            entry = ((MenuState) popup.get(get(ActionMenuPopup.class))).currentButton();
        }
        return entry;
    }

    // the item of the open popup menu with this label, picked by keys
    void pick(String label) throws Exception {
        // menu() can throw from reflection; that counts as not open yet.
        waitFor(() -> { try { return menu() != null; } catch (Exception e) { return false; } });
        MenuEntry entry = menu();
        int index = -1;
        for (int i = 0; i < entry.size(); i++) {
            // No break: if a label repeats, the last match is picked.
            if (entry.getAt(i).equals(label)) {
                index = i;
            }
        }
        assertTrue(index >= 0, label + " is not in the menu");
        // At most one of the two loops runs, moving the cursor one key at a time to the target.
        for (int i = entry.getSelected(); i < index; i++) {
            keys(KeyCode.DOWN);
        }
        for (int i = entry.getSelected(); i > index; i--) {
            keys(KeyCode.UP);
        }
        keys(KeyCode.ENTER);
    }

    // the text of the open message box
    String boxText() throws Exception {
        MessageBox box = get(MessageBox.class);
        waitFor(box::isVisible);
        Field components = MessageBox.class.getDeclaredField("components");
        components.setAccessible(true);
        // The box's first component holds its text.
        return ((WrappedText) ((Component[]) components.get(box))[0]).getText();
    }

    // "yes" (the left soft key) of the open message box
    void yes() throws Exception {
        // Waits for the box to be visible before pressing.
        boxText();
        keys(KeyCode.F1);
    }
}
