/*
 * Queues requests on the SocketClient, keeps each request and its callback in insertion-ordered
 * maps, and keys both by the id the socket returns. flush is called once a frame. It removes
 * completed requests from the front and wraps each reply, with its callback and request name, for
 * the handler given to setHandler. It stops at the first request still in flight, so replies are
 * handed on in send order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

// sends requests through the SocketClient and hands each finished one, in order, to the handler (once a frame)
public class NetworkClient implements Network {
	private final SocketClient socket;
	private final Map pending = new LinkedHashMap();
	private final Map handlers = new LinkedHashMap();
	private Consumer<ServerResponse> handler;

	public NetworkClient(SocketClient socket) {
		this.socket = socket;
	}

	public final void setHandler(Consumer<ServerResponse> handler) {
		this.handler = handler;
	}

	@Override
	public final void send(ServerRequest request, Consumer<DataReader> handler) {
		int id = socket.enqueue(new Request(request.toBytes(), request.expectsResponse, request.fresh));
		pending.put(id, request);
		handlers.put(id, handler);
	}

	public final void flush() {
		while (!pending.isEmpty()) {
			// Only the oldest request is checked, so a finished later one waits until every
			// earlier one has finished.
			int id = (Integer) pending.keySet().iterator().next();
			RequestStatus status = socket.getState(id).status;
			// Failed requests are handed on like finished ones, with whatever response the socket
			// holds for them.
			if (status != RequestStatus.DONE && status != RequestStatus.FAILED) {
				return;
			}
			ServerRequest request = (ServerRequest) pending.remove(id);
			Consumer<DataReader> callback = (Consumer<DataReader>) handlers.remove(id);
			DataReader reader = new DataReader(socket.getResponse(id));
			// The socket entry is dropped once its response has been read.
			socket.remove(id);
			// Requests that expect no reply are removed without a call. setHandler must be called
			// before the first reply is handed on, or handler is null here.
			if (request.expectsResponse) {
				handler.accept(new ServerResponse(reader, callback, request.name));
			}
		}
	}

	public final boolean isBusy() {
		return !pending.isEmpty();
	}

	// true at shutdown, false before connecting again: both close the connection
	public final void closeConnection(boolean shutdown) {
		// The flag does not change what happens: either way the socket is stopped.
		socket.stop();
	}
}
