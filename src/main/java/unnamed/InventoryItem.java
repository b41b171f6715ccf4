package unnamed;

import java.util.List;

// an item of the player's inventory with its gear (ItemCodec.readItem)
public class InventoryItem {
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
