/*
 * Registers services with the DI container in two phases. begin reads config.txt, registers the
 * file logger, the text storage and the connection settings as instances, and binds two interfaces
 * to their implementations. end registers the menu frame, button and scroll bar styles built from
 * GameImages, so it needs the images already loaded.
 */
package unnamed;

import fendelix.main.Config;

// the registrations the container can not make alone: before the bindings, and after the images are loaded
public class Lifecycle {

    public static void begin(DiContainer container) {
        Config config = new Config("config.txt");
        container.registerInstance(Logger.class, new FileLogger("log.txt"));
        container.registerInstance(TextHolder.class, new TextHolder("storage.txt"));
        // Host, port and timeout fall back to localhost, 7070 and 10000 when config.txt does not
        // give them.
        container.registerInstance(ConnectionConfig.class, new ConnectionConfig(
                config.getString("host", "localhost"), config.getInt("port", 7070), config.getInt("timeout", 10000)));
        container.bind(Navigator.class, PageNavigator.class);
        container.bind(Notifier.class, MessageBox.class);
    }

    public static void end(DiContainer container) {
        // The GameImages fields are read at this call, so the specs keep whatever those fields
        // hold at that moment.
        container.registerInstance(LayoutSpec.class, new LayoutSpec(new WidgetQuad(GameImages.menuHor,
                GameImages.menuVert, GameImages.menuCorner, GameImages.menuBg), GameImages.overlay, "Ок", "Да", "Нет", 0.8));
        container.registerInstance(ElementSpec.class, new ElementSpec(new WidgetQuad(GameImages.buttonHor,
                GameImages.buttonVert, GameImages.buttonCorner, GameImages.buttonBg), TextStyle.normal, 1.2));
        container.registerInstance(ScrollBarStyle.class, new ScrollBarStyle(new Brush(150, 150, 150), 0.25));
    }
}
