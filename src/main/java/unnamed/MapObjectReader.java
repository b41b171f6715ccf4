/*
 * Reads a byte-counted array of MapObjects; each holds attacker cell, type, hp change and score,
 * then the same four for the target, then two lists.
 */
package unnamed;

public class MapObjectReader {

	public static MapObject[] readAll(DataReader reader) {
		MapObject[] objects = new MapObject[reader.readByte()];
		for (int i = 0; i < objects.length; i++) {
			MapObject result = new MapObject();
			result.from = CellReader.readCell(reader);
			result.attackerType = reader.readUnsignedShort();
			result.attackerHpChange = reader.readShort();
			result.attackerScore = reader.readInt();
			result.to = CellReader.readCell(reader);
			result.targetType = reader.readUnsignedShort();
			result.targetHpChange = reader.readShort();
			result.targetScore = reader.readInt();

			// Each list's unsigned-short count comes before its items, so a count of zero gives an
			// empty array and reads nothing further for that list.
			int rewardCount = reader.readUnsignedShort();
			result.rewards = new UnitItem[rewardCount];
			for (int j = 0; j < rewardCount; j++) {
				result.rewards[j] = UnitItemReader.readItem(reader);
			}

			int unitCount = reader.readUnsignedShort();
			result.units = new UnitStats[unitCount];
			for (int j = 0; j < unitCount; j++) {
				result.units[j] = UnitStatsReader.readUnit(reader);
			}

			objects[i] = result;
		}
		return objects;
	}

}
