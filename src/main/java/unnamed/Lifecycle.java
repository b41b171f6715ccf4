package unnamed;

import fendelix.main.Config;

// the registrations the container can not make alone: before the bindings, and after the images are loaded
public class Lifecycle {

    public static void begin(DiContainer container) {
        Config config = new Config("config.txt");
        container.registerInstance(Logger.class, new FileLogger("log.txt"));
        container.registerInstance(TextHolder.class, new TextHolder("storage.txt"));
        container.registerInstance(ConnectionConfig.class, new ConnectionConfig(
                config.getString("host", "localhost"), config.getInt("port", 7070), config.getInt("timeout", 10000)));
    }

    public static void end(DiContainer container) {
    }
}
