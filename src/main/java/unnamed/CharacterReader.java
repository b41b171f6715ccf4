package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CharacterReader {
  public static List readCharacters(DataReader reader) {
    byte count = reader.readByte();
    List list = new ArrayList(count);
    for (int i = 0; i < count; i++) {
      DataReader source = reader;
      CharacterInfo info;
      (info = new CharacterInfo()).id = source.readInt();
      info.level = source.readInt();
      info.unitType = source.readByte();
      info.flags = source.readInt();
      info.firstValue = source.readShort();
      info.secondValue = source.readShort();
      info.thirdValue = source.readShort();
      info.fifthValue = source.readByte();
      info.sixthValue = source.readShort();
      info.seventhValue = source.readByte();
      info.fourthValue = source.readShort();
      info.bonuses = StatBonusReader.readStatBonuses(source);
      list.add(info);
    }
    return list;
  }
}
