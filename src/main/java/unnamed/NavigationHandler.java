package unnamed;

// "Перейти к...": back to the map, whose menu leads to the other screens
public class NavigationHandler {
    private final ScreenActionDispatcher screens;

    public NavigationHandler(ScreenActionDispatcher screens) {
        this.screens = screens;
    }

    public final void activate() {
        screens.dispatch((short) 100);
    }
}
