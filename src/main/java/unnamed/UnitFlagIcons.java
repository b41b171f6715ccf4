/*
 * Maps unit status flag values to sprites: flagValues lists the five flags in display order, and
 * iconFor fills the flag-to-sprite map on its first call.
 */
package unnamed;

import java.util.HashMap;

public class UnitFlagIcons {
    private static final int[] flagValues = {2, 4, 32, 128, 256};
    private static final HashMap flagIcons = new HashMap();

    public static int[] flagValues() {
        return flagValues;
    }

    public static Sprite iconFor(int flag) {
        // The map is filled only while empty; any flag outside the five keys returns null.
        if (flagIcons.isEmpty()) {
            flagIcons.put(2, GameImages.attackIcon);
            flagIcons.put(4, GameImages.defenseIcon);
            flagIcons.put(32, GameImages.levelIcon);
            flagIcons.put(128, GameImages.blockIcon);
            flagIcons.put(256, GameImages.scareIcon);
        }

        return (Sprite) flagIcons.get(flag);
    }
}
