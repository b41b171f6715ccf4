package unnamed;

/** DI wrapper containing most common dependencies of {@link Page}. */
public class GameDependencies {
    public final GameState core;
    public final ScreenActionDispatcher screens;
    public final RequestSender graphics;
    public final MenuState storage;
    public final InputController audio;
    public final InputValidator input;
    public final MapLoader events;
    public final ScrollBarRenderer assets;
    public final PlayerState settingsStore;
    public final TextBlockRenderer localization;
    public final MessageBox resources;

    public GameDependencies(
        GameState core,
        ScreenActionDispatcher screens,
        RequestSender graphics,
        MenuState storage,
        InputController audio,
        InputValidator input,
        MapLoader events,
        ScrollBarRenderer assets,
        PlayerState settingsStore,
        TextBlockRenderer localization,
        MessageBox resources)
    {
        this.core = core;
        this.screens = screens;
        this.graphics = graphics;
        this.storage = storage;
        this.audio = audio;
        this.input = input;
        this.events = events;
        this.assets = assets;
        this.settingsStore = settingsStore;
        this.localization = localization;
        this.resources = resources;
    }
}
