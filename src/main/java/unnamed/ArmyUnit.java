package unnamed;

import java.util.List;

// a unit of the player's army with its stats and gear (ItemCodec.readUnit)
public class ArmyUnit {
	public int id;
	public int type;
	public int subtype;
	public int level;
	public int gearId;
	public int flags;
	public int extra;
	public int lifetime;
	public int quality;
	public int acquiredAt;
	public List army;
}
