/*
 * Exposes paging and map-size values from the PlayerData settings; implementers supply only
 * getPlayerData, and each default method reads through it on every call.
 */
package unnamed;

public interface SettingsProvider {

	abstract PlayerData getPlayerData();

	default int getItemsPerPage() {
		return getPlayerData().settings.itemsPerPage;
	}

	default int getMessagesPerPage() {
		return getPlayerData().settings.messagesPerPage;
	}

	default int getMapSize() {
		return getPlayerData().settings.mapSize;
	}

}
