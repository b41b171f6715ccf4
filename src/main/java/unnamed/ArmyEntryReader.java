package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ArmyEntryReader {
    public static List read(DataReader data) {
        byte entries = data.readByte();
        List out = new ArrayList();

        for (int i = 0; i < entries; i++) {
            ArmyEntry ent = new ArmyEntry();
            ent.typeId = data.readInt();
            ent.isMine = data.readBoolean();
            ent.isYours = data.readBoolean();
            ent.title = data.readInt();
            ent.amount = data.readInt();
            ent.value = data.readInt();
            GearStats p = GearCodec.readGear(data);
            ent.owner = p;
            out.add(ent);
        }

        return out;
    }
}
