package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemCodec {

    /**
     * Format:
     * <ul>
     *   <li>1 byte — list size</li>
     *   <li>each element — read via {@link #readUnit}</li>
     * </ul>
     */
    public static List readUnitList(DataReader r) {
        byte count = r.readByte();
        List result = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            result.add(readUnit(r));
        }
        return result;
    }

    /**
     * Reads one entry followed by its gear list.
     */
    public static ArmyUnit readUnit(DataReader r) {
        ArmyUnit item = new ArmyUnit();
        item.id = r.readInt();
        item.type = r.readShort();
        item.subtype = r.readShort();
        item.level = r.readShort();
        item.gearId = r.readShort();
        item.flags = r.readShort();
        item.extra = r.readShort();
        item.lifetime = r.readByte();
        item.quality = r.readShort();
        item.acquiredAt = r.readInt();
        item.army = GearCodec.readGearList(r);
        return item;
    }
}
