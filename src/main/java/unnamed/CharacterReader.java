package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CharacterReader {
  public static List readCharacters(DataReader reader) {
    byte count = reader.readByte();
    List list = new ArrayList(count);
    for (int i = 0; i < count; i++) {
      CharacterInfo info;
      (info = new CharacterInfo()).id = reader.readInt();
      info.level = reader.readInt();
      info.unitType = reader.readByte();
      info.flags = reader.readInt();
      info.firstValue = reader.readShort();
      info.secondValue = reader.readShort();
      info.thirdValue = reader.readShort();
      info.fifthValue = reader.readByte();
      info.sixthValue = reader.readShort();
      info.seventhValue = reader.readByte();
      info.fourthValue = reader.readShort();
      info.bonuses = StatBonusReader.readStatBonuses(reader);
      list.add(info);
    }
    return list;
  }
}
