package fendelix.main;

import unnamed.Canvas2;
import unnamed.CanvasRenderer;
import unnamed.DiContainer;
import unnamed.Factory;
import unnamed.FileStorage;
import unnamed.GameController;
import unnamed.Handler;
import unnamed.Logger;
import unnamed.ImageResourceFactory;
import unnamed.NameLookup;
import unnamed.Network;
import unnamed.NetworkClient;
import unnamed.PageNavigator;
import unnamed.ScoreTracker;
import unnamed.ServerConnection;
import unnamed.ScreenFactory;
import unnamed.SoundPlayer;
import unnamed.TextValue;
import unnamed.TileFactory;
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
        UrlHolder url = new UrlHolder("http://game-portal.example");
        container.registerInstance(UrlHolder.class, url);
        // DefaultScreenFactory needs every screen and is not in the build yet: until then an open is logged
        // and the current page stays
        container.registerInstance(ScreenFactory.class, (ScreenFactory) screenType -> {
            ((Logger) container.getInstance(Logger.class)).reportMessage("Screen " + screenType + " is not in the build yet");
            return ((PageNavigator) container.getInstance(PageNavigator.class)).getCurrent();
        });
    }
}
