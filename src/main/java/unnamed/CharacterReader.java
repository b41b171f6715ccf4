/*
 * Decodes a byte-counted list of character records from a DataReader. Each record's fields are
 * read in a fixed order, followed by that character's own nested bonus list.
 */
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
      info.ownerId = reader.readInt();
      info.unitType = reader.readByte();
      info.flags = reader.readInt();
      info.attack = reader.readShort();
      info.defense = reader.readShort();
      info.hp = reader.readShort();
      info.manaRegen = reader.readByte();
      info.mana = reader.readShort();
      info.resistance = reader.readByte();
      info.hpRegen = reader.readShort();
      info.bonuses = StatBonusReader.readStatBonuses(reader);
      list.add(info);
    }
    return list;
  }
}
