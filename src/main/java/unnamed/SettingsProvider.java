package unnamed;

public interface SettingsProvider {

	abstract PlayerData getPlayerData();

	default int getItemsPerPage() {
		return getPlayerData().stats.itemsPerPage;
	}

	default int getMessagesPerPage() {
		return getPlayerData().stats.messagesPerPage;
	}

	default int getMapSize() {
		return getPlayerData().stats.mapSize;
	}

}
