package unnamed;

// logs in again with the saved account after a network error (GameLoop.reconnect)
public class SavedLogin {
	private final GameLauncher launcher;
	private final PlayerState playerState;

	public SavedLogin(GameLauncher launcher, PlayerState playerState) {
		this.launcher = launcher;
		this.playerState = playerState;
	}

	/**
	 * Uses the stored name, password, avatar and map size. pending and fresh are passed on
	 * unchanged.
	 */
	public final void login(boolean pending, boolean fresh) {
		PlayerData account = playerState.getPlayerData();
		launcher.launch(account.name, account.password, account.avatar, account.settings.mapSize, pending, fresh);
	}
}
