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
    public static List readGearList(DataReader reader) {
        // The count byte comes first, and the items follow back to back. Each readGear must
        // consume exactly one item, or every later item misreads.
        byte count = reader.readByte();
        List result = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            result.add(readGear(reader));
        }
        return result;
    }

    /**
     * Reads one gear item's stats: an int id, two bytes (slot, grade), then seven shorts.
     */
    public static GearStats readGear(DataReader reader) {
        // Field order here is the wire order. Swapping any two reads shifts all the fields after
        // them.
        GearStats gear = new GearStats();
        gear.id = reader.readInt();
        gear.slot = reader.readByte();
        gear.grade = reader.readByte();
        gear.level = reader.readShort();
        gear.attack = reader.readShort();
        gear.defense = reader.readShort();
        gear.health = reader.readShort();
        gear.scalingBonus = reader.readShort();
        gear.flatBonus = reader.readShort();
        gear.slowScalingBonus = reader.readShort();
        return gear;
    }
}
