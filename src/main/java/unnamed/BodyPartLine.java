package unnamed;

// an item worn by a unit (UnitReader.readUnit)
public class BodyPartLine {
	public int itemId;
	public short itemTypeId;
	public short bonusValue;
	public short strength;
	public short agility;
	public short stamina;
}
