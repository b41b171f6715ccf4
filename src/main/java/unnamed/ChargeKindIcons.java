package unnamed;

import java.util.HashMap;

public class ChargeKindIcons {
    private static final int[] kindValues = {
            ChargeKinds.PRIMARY,
            ChargeKinds.SECONDARY
    };

    private static final HashMap kindIcons = new HashMap();

    public static int[] kindValues() {
        return kindValues;
    }

    public static Sprite iconFor(int kind) {
        if (kindIcons.isEmpty()) {
            kindIcons.put(ChargeKinds.PRIMARY, GameImages.attackIcon);
            kindIcons.put(ChargeKinds.SECONDARY, GameImages.defenseIcon);
        }

        return (Sprite) kindIcons.get(kind);
    }
}
