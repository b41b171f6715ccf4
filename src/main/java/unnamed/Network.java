package unnamed;

import java.util.function.Consumer;

// sends a request and hands its reply to the given handler (NetworkClient)
public interface Network {
	void send(ServerRequest request, Consumer<DataReader> handler);
}
