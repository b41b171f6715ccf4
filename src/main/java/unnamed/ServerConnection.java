package unnamed;

import java.util.function.Consumer;

// the NetworkClient as the raid screens name it
public interface ServerConnection {
	void send(ServerRequest request, Consumer<DataReader> handler);
}
