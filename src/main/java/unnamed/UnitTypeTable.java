/*
 * Static lookup from numeric unit type ids to a display name and an icon taken from
 * Sprites.unitIcons, with one shared fallback type for ids not in the table.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class UnitTypeTable {
    /**
     * Map from Integer id to Wte2UnitType, filled only in the static block and only read
     * afterwards.
     */
    private static final Map unitTypes;
    private static final Wte2UnitType unknownType;

    static {
        // Ids 1 to 34 are filled once at class initialization; Sprites.unitIcons must already be
        // populated and hold at least 67 entries, since index 66 is read, or initializing this
        // class fails.
        final Map m = new HashMap();
        m.put(1, new Wte2UnitType("Мечник", Sprites.unitIcons[2]));
        m.put(2, new Wte2UnitType("Берсерк", Sprites.unitIcons[17]));
        m.put(3, new Wte2UnitType("Варвар", Sprites.unitIcons[3]));
        m.put(4, new Wte2UnitType("Арбалетчик", Sprites.unitIcons[28]));
        m.put(5, new Wte2UnitType("Лекарь", Sprites.unitIcons[16]));
        m.put(6, new Wte2UnitType("Шаман", Sprites.unitIcons[41]));
        m.put(7, new Wte2UnitType("Чернокнижник", Sprites.unitIcons[42]));
        m.put(8, new Wte2UnitType("Рыцарь", Sprites.unitIcons[4]));
        m.put(9, new Wte2UnitType("Храмовник", Sprites.unitIcons[34]));
        m.put(10, new Wte2UnitType("Палади\u043d", Sprites.unitIcons[46]));
        m.put(11, new Wte2UnitType("Ассасин", Sprites.unitIcons[27]));
        m.put(12, new Wte2UnitType("Рысь", Sprites.unitIcons[7]));
        m.put(13, new Wte2UnitType("Волк", Sprites.unitIcons[8]));
        m.put(14, new Wte2UnitType("Циклоп", Sprites.unitIcons[14]));
        m.put(15, new Wte2UnitType("Тролль", Sprites.unitIcons[21]));
        m.put(16, new Wte2UnitType("Дракон", Sprites.unitIcons[23]));
        m.put(17, new Wte2UnitType("Обезьяна", Sprites.unitIcons[18]));
        m.put(18, new Wte2UnitType("Мумия", Sprites.unitIcons[38]));
        m.put(19, new Wte2UnitType("Костяной дракон", Sprites.unitIcons[20]));
        m.put(20, new Wte2UnitType("Скорпион", Sprites.unitIcons[36]));
        m.put(21, new Wte2UnitType("Феникс", Sprites.unitIcons[37]));
        m.put(22, new Wte2UnitType("Змея", Sprites.unitIcons[12]));
        m.put(23, new Wte2UnitType("Грифон", Sprites.unitIcons[29]));
        m.put(24, new Wte2UnitType("Голем", Sprites.unitIcons[66]));
        m.put(25, new Wte2UnitType("Колду\u043d", Sprites.unitIcons[11]));
        m.put(26, new Wte2UnitType("Босс", Sprites.unitIcons[33]));
        m.put(27, new Wte2UnitType("Егерь", Sprites.unitIcons[1]));
        m.put(28, new Wte2UnitType("Всадник", Sprites.unitIcons[39]));
        m.put(29, new Wte2UnitType("Орк", Sprites.unitIcons[22]));
        m.put(30, new Wte2UnitType("Летучая мышь", Sprites.unitIcons[13]));
        m.put(31, new Wte2UnitType("Лучник", Sprites.unitIcons[9]));
        m.put(32, new Wte2UnitType("Топорщик", Sprites.unitIcons[5]));
        m.put(33, new Wte2UnitType("Оборотень", Sprites.unitIcons[25]));
        m.put(34, new Wte2UnitType("Падший анге\u043b", Sprites.unitIcons[24]));
        unitTypes = m;
        // The fallback reuses icon index 1, the same sprite as id 27.
        unknownType = new Wte2UnitType("Неизвестный юнит", Sprites.unitIcons[1]);
    }

    public static Wte2UnitType getUnitType(final int id) {
        // The int id is boxed to Integer to match the keys; 0, negatives and anything above 34
        // return the single shared fallback instance, so getUnitType(35) yields the unknown type.
        return (Wte2UnitType) UnitTypeTable.unitTypes.getOrDefault(id, UnitTypeTable.unknownType);
    }
}
