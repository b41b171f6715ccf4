package unnamed;

// the item colours a player can filter by: the colour itself and its name
public class ColorTable {
    private static final int[] ids = {1, 2, 3, 4, 5};
    private static final Brush[] colors = {new Brush(0, 200, 0), new Brush(0, 0, 200), new Brush(150, 0, 170),
            new Brush(200, 0, 0), new Brush(200, 200, 0)};
    private static final String[] names = {"Зелёный", "Синий", "Фиолетовый", "Красный", "Жёлтый"};

    public static int[] getColorIds() {
        return ids;
    }

    public static Element colorAt(int id) {
        return new LinkElement(colors[id - 1]);
    }

    public static Element colorName(int id) {
        return new WordElement(names[id - 1]);
    }
}
