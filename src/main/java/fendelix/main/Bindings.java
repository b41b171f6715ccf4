/*
 * Registers the container's type bindings and shared instances, including three menu callbacks.
 * Most entries bind an interface to the class the container should build for it, and a UrlHolder
 * with the service's base address is stored as a ready instance. The MenuFiller, SideBarBuilder
 * and ActionBarBuilder callbacks look up ScreenActionDispatcher from the container only when a
 * menu is built, not during registration. So the dispatcher only has to be resolvable by the time
 * the menus are filled.
 */
package fendelix.main;

import unnamed.ActionBarBuilder;
import unnamed.Graphics;
import unnamed.CanvasRenderer;
import unnamed.DefaultScreenFactory;
import unnamed.DiContainer;
import unnamed.MailTypes;
import unnamed.UserListTitles;
import unnamed.ObjectList;
import unnamed.ScreenActionDispatcher;
import unnamed.Factory;
import unnamed.FileStorage;
import unnamed.GameController;
import unnamed.Handler;
import unnamed.ListViewProvider;
import unnamed.MenuFiller;
import unnamed.ImageResourceFactory;
import unnamed.ImageLookup;
import unnamed.Network;
import unnamed.NetworkClient;
import unnamed.DefaultValueStoreFactory;
import unnamed.ScreenFactory;
import unnamed.SideBarBuilder;
import unnamed.FxCanvas;
import unnamed.ActionMenuPopup;
import unnamed.TextValue;
import unnamed.TileFactory;
import unnamed.DefaultListViewProvider;
import unnamed.UrlHolder;
import unnamed.ValueStoreFactory;
import unnamed.BrowserActions;

public class Bindings
{
    /**
     * Called once by FendeLix.start, after Lifecycle.begin and before the assets are loaded and
     * Lifecycle.end runs.
     */
    public static void register(DiContainer container)
    {
        container.bind(TextValue.class, FileStorage.class);
        container.bind(Factory.class, TileFactory.class);
        container.bind(ImageLookup.class, ImageResourceFactory.class);
        container.bind(GameController.class, CanvasRenderer.class);
        container.bind(Graphics.class, FxCanvas.class);
        container.bind(ValueStoreFactory.class, DefaultValueStoreFactory.class);
        container.bind(Handler.class, BrowserActions.class);
        container.bind(Network.class, NetworkClient.class);
        container.bind(ListViewProvider.class, DefaultListViewProvider.class);
        // The one UrlHolder is registered as an instance, so every consumer that asks the
        // container for it gets this same object.
        UrlHolder url = new UrlHolder("http://game-portal.example");
        container.registerInstance(UrlHolder.class, url);
        // the contributors of the map's main menu (CityScreen); the last one shows it
        container.registerInstance(MenuFiller.class,
                (MenuFiller) menu -> {
                    // nothing in the code opens UserListPage (18): an item for each of its lists
                    ScreenActionDispatcher screens = (ScreenActionDispatcher) container.getInstance(ScreenActionDispatcher.class);
                    // Each listed type gets its own menu item, labelled by
                    // UserListTitles.describe(type); all of them dispatch screen 18 with 1 and an
                    // argument list holding that type.
                    for (short type : new short[] {1, 3, 4, 7}) {
                        // A new list is made on each pass, because the item's lambda captures
                        // args; each action then carries only its own type value, for example 3
                        // for the second item.
                        ObjectList args = new ObjectList(1);
                        args.addInt(type);
                        menu.addItem(UserListTitles.describe(type), () -> screens.dispatch((short) 18, (short) 1, args));
                    }
                });
        container.registerInstance(SideBarBuilder.class,
                (SideBarBuilder) menu -> {
                    // nothing in the code opens the friends (31), the players (11), the dialogs (39), nor mail modes 1, 2, 3, 6 (5)
                    ScreenActionDispatcher screens = (ScreenActionDispatcher) container.getInstance(ScreenActionDispatcher.class);
                    // These three items dispatch a bare screen code with no argument list.
                    menu.addItem("Друзья", () -> screens.dispatch((short) 31));
                    menu.addItem("Игроки", () -> screens.dispatch((short) 11));
                    menu.addItem("Диалоги", () -> screens.dispatch((short) 39));
                    // Mail modes are handled like the user lists above: one item per mode,
                    // labelled by MailTypes.typeName(mode), dispatching screen 5 with 1 and the
                    // mode.
                    for (short mode : new short[] {1, 2, 3, 6}) {
                        ObjectList args = new ObjectList(1);
                        args.addInt(mode);
                        menu.addItem(MailTypes.typeName(mode), () -> screens.dispatch((short) 5, (short) 1, args));
                    }
                });
        container.registerInstance(ActionBarBuilder.class,
                (ActionBarBuilder) menu -> {
                    // As in the other callbacks, the dispatcher is resolved only when the bar is
                    // built, so it can be registered after this method runs.
                    ScreenActionDispatcher screens = (ScreenActionDispatcher) container.getInstance(ScreenActionDispatcher.class);
                    menu.addItem("Форум", () -> screens.dispatch((short) 10));
                    menu.addItem("Новости", () -> screens.dispatch((short) 12));
                    ((ActionMenuPopup) container.getInstance(ActionMenuPopup.class)).show(menu);
                });
        // ScreenFactory is bound last, after the menu callbacks.
        container.bind(ScreenFactory.class, DefaultScreenFactory.class);
    }
}
