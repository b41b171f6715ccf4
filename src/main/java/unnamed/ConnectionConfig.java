/*
 * Holds a host, port and timeout, each set once in the constructor and never changed.
 */
package unnamed;

public class ConnectionConfig {
    public final String host;
    public final int port;
    public final int timeout;

    public ConnectionConfig(String host, int port, int timeout) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
    }
}
