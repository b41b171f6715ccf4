/*
 * Decodes a byte-counted list of ArmyEntry records from a DataReader, reading each field in a
 * fixed order that must match the incoming byte layout.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ArmyEntryReader {
    public static List read(DataReader data) {
        // The count is a Java byte, which is signed, so the loop runs at most 127 times.
        byte entries = data.readByte();
        List out = new ArrayList();

        for (int i = 0; i < entries; i++) {
            ArmyEntry ent = new ArmyEntry();
            ent.id = data.readInt();
            ent.isMine = data.readBoolean();
            ent.isMyBid = data.readBoolean();
            ent.currentBid = data.readInt();
            ent.minBid = data.readInt();
            ent.timeLeft = data.readInt();
            // Gear is decoded last and consumes whatever bytes follow the fixed-width fields.
            ent.gear = GearCodec.readGear(data);
            out.add(ent);
        }

        return out;
    }
}
