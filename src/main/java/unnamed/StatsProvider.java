package unnamed;

public interface StatsProvider {

	abstract PlayerData getPlayerData();

	default int getDefense() {
		return getPlayerData().stats.itemsPerPage;
	}

	default int getResistance() {
		return getPlayerData().stats.messagesPerPage;
	}

	default int getLuck() {
		return getPlayerData().stats.mapSize;
	}

}
