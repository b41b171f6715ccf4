package unnamed;

public class Stats {

	public int health = 100;
	public int mana = 100;
	public int armor = 30;
	public int experience = 300;
	public int attackPower = 20;
	public int magicPower = 20;
	public int speed = 40;
	public int defense = 10;
	public int resistance = 10;
	public int luck = 17;
	public int critChance = 3;

}
