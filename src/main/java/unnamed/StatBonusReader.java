/*
 * Decodes a byte-counted list of stat bonuses, each read as flags and value shorts followed by a
 * multiplier byte; CharacterReader calls it once per character.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StatBonusReader {
  public static List readStatBonuses(DataReader reader) {
    byte count = reader.readByte();
    List list = new ArrayList(count);
    for (int i = 0; i < count; i++) {
      StatBonus bonus;
      (bonus = new StatBonus()).flags = reader.readShort();
      bonus.value = reader.readShort();
      bonus.multiplier = reader.readByte();
      list.add(bonus);
    }
    return list;
  }
}
