package unnamed;

// an item worn by a unit: int id; short type, level, attack, defence, hp
public class BodyPartLineReader {

	public static BodyPartLine readItem(DataReader reader) {
		BodyPartLine item = new BodyPartLine();
		item.itemId = reader.readInt();
		item.itemTypeId = reader.readShort();
		item.bonusValue = reader.readShort();
		item.strength = reader.readShort();
		item.agility = reader.readShort();
		item.stamina = reader.readShort();
		return item;
	}
}
