/*
 * Parses one AttackSide: a cell, title, unit type, level, signed bonus and price, then picks the
 * label, icon and background from the record kind and the unit type.
 */
package unnamed;

public class AttackSideReader {

	public static AttackSide read(DataReader source, short type) {
		AttackSide item = new AttackSide();
		item.position = CellReader.readCell(source);
		item.title = source.readString();
		// The unit type is not stored and only steers the choice of label and icons below.
		int unitType = source.readUnsignedShort();
		item.level = source.readShort();
		short bonus = source.readShort();
		// Turns bonus into text: 5 gives "+5", 0 gives "-0", and -3 keeps its own sign as "-3".
		if (bonus > 0) {
			item.bonus = "+" + bonus;
		} else if (bonus == 0) {
			item.bonus = "-" + 0;
		} else {
			item.bonus = "" + bonus;
		}
		item.price = source.readShort();
		// A positive unit type takes priority over kinds 2 and 3; with no unit and any other kind,
		// the label is empty and both sprites are emptyIcon.
		if (type == 1 || unitType > 0) {
			item.location = UnitTypeRegistry.getUnitType(unitType).name;
			item.icon = UnitTypeRegistry.getUnitIcon(unitType);
			item.background = GameImages.hpIcon;
		} else if (type == 2) {
			item.location = "Замок";
			item.icon = GameImages.castleIcon;
			item.background = GameImages.goldIcon;
		} else if (type == 3) {
			item.location = "Шахта";
			item.icon = GameImages.mineIcon;
			item.background = GameImages.goldIcon;
		} else {
			item.location = "";
			item.icon = GameImages.emptyIcon;
			item.background = GameImages.emptyIcon;
		}
		return item;
	}

}
