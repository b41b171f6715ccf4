package unnamed;

import java.util.function.Consumer;

// the NetworkClient as some screens name it
public interface Network {
	void send(ServerRequest request, Consumer<DataReader> handler);
}
