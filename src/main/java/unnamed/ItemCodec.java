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
        ArmyUnit unit = new ArmyUnit();
        unit.id = r.readInt();
        unit.type = r.readShort();
        unit.attack = r.readShort();
        unit.defense = r.readShort();
        unit.hp = r.readShort();
        unit.hpRegen = r.readShort();
        unit.mana = r.readShort();
        // manaRegen is the only single-byte stat. The reads must keep these exact widths and
        // order.
        unit.manaRegen = r.readByte();
        unit.resistance = r.readShort();
        unit.abilities = r.readInt();
        // The gear list carries its own count byte, so a unit's length varies. Units can only be
        // read one after another.
        unit.gear = GearCodec.readGearList(r);
        return unit;
    }
}
