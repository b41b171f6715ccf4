package unnamed;

// the NetworkClient as the raid screens name it
public interface ServerConnection extends Network {
}
