package unnamed;

import java.util.HashMap;

public class UnitFlagIcons {
    private static final int[] flagValues = {2, 4, 32, 128, 256};
    private static final HashMap flagIcons = new HashMap();

    public static int[] flagValues() {
        return flagValues;
    }

    public static Sprite iconFor(int flag) {
        if (flagIcons.isEmpty()) {
            flagIcons.put(2, GameImages.m);
            flagIcons.put(4, GameImages.n);
            flagIcons.put(32, GameImages.x);
            flagIcons.put(128, GameImages.A);
            flagIcons.put(256, GameImages.al);
        }

        return (Sprite) flagIcons.get(flag);
    }
}
