/*
 * Maps charge kinds to sprites: kindValues gives the kinds in display order, and iconFor fills the
 * kind-to-sprite map on its first call.
 */
package unnamed;

import java.util.HashMap;

public class ChargeKindIcons {
    private static final int[] kindValues = {
            ChargeKinds.ATTACK,
            ChargeKinds.DEFENSE
    };

    private static final HashMap kindIcons = new HashMap();

    public static int[] kindValues() {
        return kindValues;
    }

    public static Sprite iconFor(int kind) {
        // The map is filled only while empty, so GameImages is first read at lookup time; a kind
        // outside the two keys returns null.
        if (kindIcons.isEmpty()) {
            kindIcons.put(ChargeKinds.ATTACK, GameImages.attackIcon);
            kindIcons.put(ChargeKinds.DEFENSE, GameImages.defenseIcon);
        }

        return (Sprite) kindIcons.get(kind);
    }
}
