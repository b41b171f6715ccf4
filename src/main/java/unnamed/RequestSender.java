package unnamed;

import java.util.function.Consumer;

// sends a request whose reply goes to the current page, or to its handler (BaseScreen.requestSender)
public class RequestSender {
	private final NetworkClient network;

	public RequestSender(NetworkClient network) {
		this.network = network;
	}

	/**
	 * A null handler sends the reply to the current page.
	 */
	public final void send(ServerRequest request) {
		network.send(request, null);
	}

	public final void send(ServerRequest request, Consumer<DataReader> handler) {
		network.send(request, handler);
	}

	/**
	 * Sends a request with no values that expects a reply.
	 */
	public final void send(String name) {
		send(new ServerRequest(name));
	}

}
