/*
 * Maps item type numbers 1 through 8 to fixed display names, and gives a fallback name for any
 * other number.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EquipmentNames {

    private static final Map names;

    static {
        Map m = names = new HashMap();
        m.put(1, "Шлем");
        m.put(2, "Кираса");
        m.put(3, "Перчатки");
        m.put(4, "Штаны");
        m.put(5, "Ботинки");
        m.put(6, "Пояс");
        m.put(7, "Амулет");
        m.put(8, "Кольцо");
    }

    public static String nameOf(int itemType) {
        // The int argument is boxed to Integer, so it matches the Integer keys stored above.
        return (String)names.getOrDefault(itemType, "Неизвестная");
    }
}
