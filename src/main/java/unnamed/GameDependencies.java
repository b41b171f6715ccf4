/*
 * Bundles the services a screen needs into one constructor argument, so the dependency container
 * can build screens without each one listing every service; BaseScreen copies these fields into
 * its own. Every field is public, final and set once in the constructor, so the bundle is never
 * reassigned.
 */
package unnamed;

/** DI wrapper containing most common dependencies of {@link Page}. */
public class GameDependencies {
    public final GameState core;
    public final ScreenActionDispatcher screens;
    public final RequestSender requestSender;
    public final MenuState menuState;
    public final InputController inputController;
    public final InputValidator input;
    public final MapLoader mapLoader;
    /**
     * BaseScreen does not copy this one into a field.
     */
    public final ScrollBarRenderer scrollBarRenderer;
    public final PlayerState playerState;
    public final TextBlockRenderer textRenderer;
    public final MessageBox messageBox;

    public GameDependencies(
        GameState core,
        ScreenActionDispatcher screens,
        RequestSender requestSender,
        MenuState menuState,
        InputController inputController,
        InputValidator input,
        MapLoader mapLoader,
        ScrollBarRenderer scrollBarRenderer,
        PlayerState playerState,
        TextBlockRenderer textRenderer,
        MessageBox messageBox)
    {
        this.core = core;
        this.screens = screens;
        this.requestSender = requestSender;
        this.menuState = menuState;
        this.inputController = inputController;
        this.input = input;
        this.mapLoader = mapLoader;
        this.scrollBarRenderer = scrollBarRenderer;
        this.playerState = playerState;
        this.textRenderer = textRenderer;
        this.messageBox = messageBox;
    }
}
