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
      info.ownerId = source.readInt();
      info.unitType = source.readByte();
      info.flags = source.readInt();
      info.attack = source.readShort();
      info.defense = source.readShort();
      info.hp = source.readShort();
      info.manaRegen = source.readByte();
      info.mana = source.readShort();
      info.resistance = source.readByte();
      info.hpRegen = source.readShort();
      info.bonuses = StatBonusReader.readStatBonuses(source);
      list.add(info);
    }
    return list;
  }
}
