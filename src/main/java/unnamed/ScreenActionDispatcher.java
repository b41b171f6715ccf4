package unnamed;

/** Dispatches screen navigation requests. */
public class ScreenActionDispatcher implements ActionDispatcher {
    private final ScreenFactory screenFactory;
    private final MenuState menuState;
    private final PageNavigator screenStack;

    public ScreenActionDispatcher(
        ScreenFactory screenFactory,
        MenuState menuState,
        PageNavigator screenStack)
    {
        this.screenFactory = screenFactory;
        this.menuState = menuState;
        this.screenStack = screenStack;
    }

    /** Opens a new screen with the given id and optional payload. */
    @Override
    public final void dispatch(short screenType, short argument, ObjectList payload) {
        // Cancels the current menu state before the screen switch.
        menuState.cancel();
        // The page is built only to get its class; the navigator receives the class, not this
        // instance.
        Page page = screenFactory.create(screenType);
        screenStack.navigateTo(page.getClass(), argument, payload);
    }

    /** Closes the current screen and returns to the previous one. */
    public final void closeCurrent() {
        // onClose goes to the screen that is current after going back, not to the one just left.
        screenStack.back();
        Page page = screenStack.getCurrent();
        if (page instanceof BaseScreen) {
            BaseScreen screen = (BaseScreen) page;
            screen.onClose();
        }
    }
}
