package unnamed;

/** Base class with shared dependencies and default lifecycle behavior. */
public abstract class BaseScreen implements Page {
    protected final GameState core;
    protected final ScreenActionDispatcher screens;
    protected final RequestSender graphics;
    protected final MenuState storage;
    protected final InputController audio;
    protected final InputValidator input;
    protected final MapLoader events;

    protected final PlayerState settingsStore;
    protected final TextBlockRenderer localization;
    protected final MessageBox resources;

    public BaseScreen(GameDependencies dependencies) {
        core = dependencies.core;
        screens = dependencies.screens;
        graphics = dependencies.graphics;
        storage = dependencies.storage;
        audio = dependencies.audio;
        input = dependencies.input;
        events = dependencies.events;
        settingsStore = dependencies.settingsStore;
        localization = dependencies.localization;
        resources = dependencies.resources;
    }

    public void onClose() {}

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
