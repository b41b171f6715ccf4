/*
 * Gives screens their shared services, copied from GameDependencies into protected fields by the
 * constructor, and a no-op default for every hook so a subclass overrides only the events it
 * handles; isActive reports false and createOverlay returns null unless overridden.
 */
package unnamed;

/** Base class with shared dependencies and default lifecycle behavior. */
public abstract class BaseScreen implements Page {
    protected final GameState core;
    protected final ScreenActionDispatcher screens;
    protected final RequestSender requestSender;
    protected final MenuState menuState;
    protected final InputController inputController;
    protected final InputValidator input;
    protected final MapLoader mapLoader;

    protected final PlayerState playerState;
    protected final TextBlockRenderer textRenderer;
    protected final MessageBox messageBox;

    public BaseScreen(GameDependencies dependencies) {
        core = dependencies.core;
        screens = dependencies.screens;
        requestSender = dependencies.requestSender;
        menuState = dependencies.menuState;
        inputController = dependencies.inputController;
        input = dependencies.input;
        mapLoader = dependencies.mapLoader;
        playerState = dependencies.playerState;
        textRenderer = dependencies.textRenderer;
        messageBox = dependencies.messageBox;
    }

    /**
     * ScreenActionDispatcher.closeCurrent calls this on the screen that becomes current after
     * going back, not on the one being closed.
     */
    public void onClose() {}

    /**
     * The topic string tells replies apart; ChoiceEditScreen, for one, reacts only to "cai".
     */
    public void onServerReply(DataReader reader, String topic) {}

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onButton(Index buttonId) {}

    public void onEvent(short eventId) {}

    @Override
    public void onCommand(ValueStore command) {

    }

    @Override
    public void onTouch(Coordinates touch) {

    }

    @Override
    public void onDrag(DragEvent event) {

    }

    public void onTextInput(MenuEntry control, String text) {}

    public TextSet createOverlay() {
        return null;
    }
}
