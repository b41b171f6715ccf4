package unnamed;

import java.util.ArrayList;
import java.util.List;

public class GearCodec {

    /**
     * Format:
     * <ul>
     *   <li>1 byte — list size</li>
     *   <li>each element — read via {@link #readGear}</li>
     * </ul>
     */
    public static List readGearList(DataReader r) {
        byte count = r.readByte();
        List result = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            result.add(readGear(r));
        }
        return result;
    }

    /**
     * Reads one gear item's stats: an int id, two bytes (slot, grade), then seven shorts.
     */
    public static GearStats readGear(DataReader r) {
        GearStats gs = new GearStats();
        gs.id = r.readInt();
        gs.slot = r.readByte();
        gs.grade = r.readByte();
        gs.level = r.readShort();
        gs.attack = r.readShort();
        gs.defense = r.readShort();
        gs.health = r.readShort();
        gs.scalingBonus = r.readShort();
        gs.flatBonus = r.readShort();
        gs.slowScalingBonus = r.readShort();
        return gs;
    }
}
