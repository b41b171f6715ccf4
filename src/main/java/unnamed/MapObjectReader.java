package unnamed;

public class MapObjectReader {

	public static MapObject[] readAll(DataReader reader) {
		MapObject[] objects = new MapObject[reader.readByte()];
		for (int i = 0; i < objects.length; i++) {
			MapObject result = new MapObject();
			result.templateId = PointReader.readPoint(reader);
			result.level = reader.readUnsignedShort();
			result.x = reader.readShort();
			result.y = reader.readInt();
			result.ownerId = PointReader.readPoint(reader);
			result.hitPoints = reader.readUnsignedShort();
			result.maxHitPoints = reader.readShort();
			result.flags = reader.readInt();

			int effectCount = reader.readUnsignedShort();
			result.effects = new UnitItem[effectCount];
			for (int j = 0; j < effectCount; j++) {
				result.effects[j] = UnitReader.readUnit(reader);
			}

			int actionCount = reader.readUnsignedShort();
			result.actions = new UnitStats[actionCount];
			for (int j = 0; j < actionCount; j++) {
				result.actions[j] = UnitReader2.readUnit(reader);
			}

			objects[i] = result;
		}
		return objects;
	}

}
