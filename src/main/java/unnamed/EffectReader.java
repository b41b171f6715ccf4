/*
 * Decodes a byte count followed by that many effect records, reading id, unit id, kind, tier and
 * amount in wire order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EffectReader {
  public static List readEffects(DataReader reader) {
    byte count = reader.readByte();
    List list = new ArrayList(count);
    for (int i = 0; i < count; i++) {
      Effect effect;
      (effect = new Effect()).effectId = reader.readInt();
      effect.unitId = reader.readInt();
      // Kind and tier are read as single bytes, so they stay within byte range even though they
      // are stored in int fields.
      effect.kind = reader.readByte();
      effect.tier = reader.readByte();
      effect.amount = reader.readInt();
      list.add(effect);
    }
    return list;
  }
}
