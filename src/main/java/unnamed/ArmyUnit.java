package unnamed;

import java.util.List;

// a unit of the player's army with its stats and gear (ItemCodec.readUnit)
public class ArmyUnit {
	public int id;
	public int type;
	public int attack;
	public int defense;
	public int hp;
	public int hpRegen;
	public int mana;
	public int manaRegen;
	public int resistance;
	public int abilities;
	/**
	 * gear is an untyped List, and its elements are whatever ItemCodec.readUnit puts there.
	 */
	public List gear;
}
