package unnamed;

// sends the login request "l", built as LoginMenu.register builds "r"; its reply goes to the current page
public class GameLauncher {
	private final RequestSender graphics;
	private final Handler platform;
	private final GameState gameState;

	public GameLauncher(RequestSender graphics, Handler platform, GameState gameState) {
		this.graphics = graphics;
		this.platform = platform;
		this.gameState = gameState;
	}

	// pending: a login started away from LoginMenu (GameLoop.reconnect goes back to LoginMenu if it fails)
	public final void launch(String name, String password, String deviceId, int mapSize, boolean pending, boolean fresh) {
		// Set before the request goes out.
		gameState.pendingLogin = pending;
		ServerRequest request = new ServerRequest("l", true, fresh);
		// The password leaves only as its hash.
		request.putInput("u", name);
		request.putInput("p", Hashing.hash(password));
		// hashAll gets name, password and deviceId in this order. The result is sent as Roman
		// numerals.
		request.put("h", RomanNumerals.toRoman(Hashing.hashAll(new String[] {name, password, deviceId})));
		request.put("did", deviceId);
		// Fixed values sent unchanged with every login.
		request.put("ver", 102);
		request.put("fv", "96");
		request.put("pt", platform.getText());
		request.put("ms", mapSize);
		graphics.send(request);
	}
}
