package unnamed;

// an item worn by a unit: int id; short type, level, attack, defence, hp
public class UnitItemReader {

	/**
	 * Each read consumes the stream, so swapping two lines swaps those fields.
	 */
	public static UnitItem readItem(DataReader reader) {
		UnitItem item = new UnitItem();
		item.itemId = reader.readInt();
		item.itemTypeId = reader.readShort();
		item.level = reader.readShort();
		item.attack = reader.readShort();
		item.defense = reader.readShort();
		item.hp = reader.readShort();
		return item;
	}
}
