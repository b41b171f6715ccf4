package unnamed;

import java.util.List;

// the player's data in the "2gpls" reply (PlayerStatsParser.readStats)
public class PlayerStats {
	public int id;
	public int gold;
	public int level;
	public int attackPrice;
	public int defensePrice;
	public int hpPrice;
	public int maxBattleLevel;
	public List units;
	public int particles;
}
