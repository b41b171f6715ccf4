package unnamed;

// the body parts an item is worn on, which the item filter picks by: the place's picture and its name
public class BodyPartTable {
    private static final int[] ids = {1, 2, 3, 4};
    private static final String[] names = {"Голова", "Тело", "Руки", "Ноги"};

    public static int[] getBodyIds() {
        return ids;
    }

    /**
     * Ids start at 1, so id 1 uses itemPlace[0] and names[0], and id 0 or 5 throws.
     */
    public static Element bodyPart(int id) {
        return new SpriteElement(GameImages.itemPlace[id - 1], true);
    }

    public static Element bodyName(int id) {
        return new WordElement(names[id - 1]);
    }
}
