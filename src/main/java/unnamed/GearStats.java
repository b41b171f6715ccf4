/*
 * Holds one gear item's stats as public ints, each 0 until a reader sets it.
 */
package unnamed;

// one gear item's stats (GearCodec.readGear)
public class GearStats {
	public int id;
	public int slot;
	public int grade;
	public int level;
	public int attack;
	public int defense;
	public int health;
	public int scalingBonus;
	public int flatBonus;
	public int slowScalingBonus;
}
