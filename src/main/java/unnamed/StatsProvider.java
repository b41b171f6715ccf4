package unnamed;

public interface StatsProvider {

	abstract PlayerData getPlayerData();

	default int getDefense() {
		return getPlayerData().stats.defense;
	}

	default int getResistance() {
		return getPlayerData().stats.resistance;
	}

	default int getLuck() {
		return getPlayerData().stats.luck;
	}

}
