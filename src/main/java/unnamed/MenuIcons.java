package unnamed;

import java.util.HashMap;
import java.util.Map;

// the menu icons: which icon goes with a menu caption (the default one for the others)
public class MenuIcons {
    private static final Map<String, Sprite> icons = new HashMap<>();
    private static Sprite defaultSprite;

    public static void setDefaultSprite(Sprite sprite) {
        defaultSprite = sprite;
    }

    public static void addTexts(Sprite sprite, String... texts) {
        for (String text : texts) {
            icons.put(text, sprite);
        }
    }

    public static Sprite get(String text) {
        return icons.getOrDefault(text, defaultSprite);
    }
}
