package unnamed;

import java.util.function.Consumer;

// a finished request: its reply, the callback that waits for it (null: the current page), and the request name
public class ServerResponse {
	public final DataReader reader;
	public final Consumer<DataReader> handler;
	public final String name;

	public ServerResponse(DataReader reader, Consumer<DataReader> handler, String name) {
		this.reader = reader;
		// A null handler means the reply is for the current page, which tells replies apart by
		// name.
		this.handler = handler;
		this.name = name;
	}
}
