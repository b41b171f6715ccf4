package fendelix.main;

import unnamed.ActionBarBuilder;
import unnamed.Canvas2;
import unnamed.CityScreen;
import unnamed.ClanScreen;
import unnamed.CanvasRenderer;
import unnamed.DiContainer;
import unnamed.Factory;
import unnamed.FileStorage;
import unnamed.GameController;
import unnamed.Handler;
import unnamed.ListViewProvider;
import unnamed.LoginMenu;
import unnamed.MenuFiller;
import unnamed.MinimapView;
import unnamed.Page;
import unnamed.ImageResourceFactory;
import unnamed.NameLookup;
import unnamed.Network;
import unnamed.NetworkClient;
import unnamed.ScoreTracker;
import unnamed.ServerConnection;
import unnamed.ScreenFactory;
import unnamed.SideBarBuilder;
import unnamed.SoundPlayer;
import unnamed.TextPanel;
import unnamed.TextValue;
import unnamed.TileFactory;
import unnamed.TimedActionFactory;
import unnamed.TrainingRoom;
import unnamed.UrlHolder;
import unnamed.ValueStoreFactory;
import unnamed.BrowserActions;

public class Bindings
{
    public static void register(DiContainer container)
    {
        container.bind(TextValue.class, FileStorage.class);
        container.bind(Factory.class, TileFactory.class);
        container.bind(NameLookup.class, ImageResourceFactory.class);
        container.bind(GameController.class, CanvasRenderer.class);
        container.bind(Canvas2.class, SoundPlayer.class);
        container.bind(ValueStoreFactory.class, ScoreTracker.class);
        container.bind(Handler.class, BrowserActions.class);
        container.bind(Network.class, NetworkClient.class);
        container.bind(ServerConnection.class, NetworkClient.class);
        container.bind(ListViewProvider.class, TimedActionFactory.class);
        UrlHolder url = new UrlHolder("http://game-portal.example");
        container.registerInstance(UrlHolder.class, url);
        // the contributors of the map's main menu (CityScreen); the last one shows it
        container.registerInstance(MenuFiller.class, (MenuFiller) menu -> { });
        container.registerInstance(SideBarBuilder.class, (SideBarBuilder) menu -> { });
        container.registerInstance(ActionBarBuilder.class,
                (ActionBarBuilder) menu -> ((TextPanel) container.getInstance(TextPanel.class)).show(menu));
        // DefaultScreenFactory needs every screen and is not in the build yet: until then it opens the screens
        // in the build by its ids; any other open fails (the loop logs it) and the current page stays
        container.registerInstance(ScreenFactory.class, (ScreenFactory) screenType -> {
            Class screen = screenType == 1 ? LoginMenu.class
                    : screenType == 9 ? ClanScreen.class
                    : screenType == 100 ? CityScreen.class
                    : screenType == 101 ? MinimapView.class
                    : screenType == 102 ? TrainingRoom.class
                    : null;
            if (screen == null) {
                throw new IllegalStateException("Screen " + screenType + " is not in the build yet");
            }
            return (Page) container.getInstance(screen);
        });
    }
}
