package unnamed;

import java.util.HashMap;
import java.util.Map;

public class UnitTypeTable {
    private static final Map unitTypes;
    private static final UnitType2 unknownType;

    static {
        final Map m = new HashMap();
        m.put(1, new UnitType2("Мечник", Sprites.unitIcons[2]));
        m.put(2, new UnitType2("Берсерк", Sprites.unitIcons[17]));
        m.put(3, new UnitType2("Варвар", Sprites.unitIcons[3]));
        m.put(4, new UnitType2("Арбалетчик", Sprites.unitIcons[28]));
        m.put(5, new UnitType2("Лекарь", Sprites.unitIcons[16]));
        m.put(6, new UnitType2("Шаман", Sprites.unitIcons[41]));
        m.put(7, new UnitType2("Чернокнижник", Sprites.unitIcons[42]));
        m.put(8, new UnitType2("Рыцарь", Sprites.unitIcons[4]));
        m.put(9, new UnitType2("Храмовник", Sprites.unitIcons[34]));
        m.put(10, new UnitType2("Палади\u043d", Sprites.unitIcons[46]));
        m.put(11, new UnitType2("Ассасин", Sprites.unitIcons[27]));
        m.put(12, new UnitType2("Рысь", Sprites.unitIcons[7]));
        m.put(13, new UnitType2("Волк", Sprites.unitIcons[8]));
        m.put(14, new UnitType2("Циклоп", Sprites.unitIcons[14]));
        m.put(15, new UnitType2("Тролль", Sprites.unitIcons[21]));
        m.put(16, new UnitType2("Дракон", Sprites.unitIcons[23]));
        m.put(17, new UnitType2("Обезьяна", Sprites.unitIcons[18]));
        m.put(18, new UnitType2("Мумия", Sprites.unitIcons[38]));
        m.put(19, new UnitType2("Костяной дракон", Sprites.unitIcons[20]));
        m.put(20, new UnitType2("Скорпион", Sprites.unitIcons[36]));
        m.put(21, new UnitType2("Феникс", Sprites.unitIcons[37]));
        m.put(22, new UnitType2("Змея", Sprites.unitIcons[12]));
        m.put(23, new UnitType2("Грифон", Sprites.unitIcons[29]));
        m.put(24, new UnitType2("Голем", Sprites.unitIcons[66]));
        m.put(25, new UnitType2("Колду\u043d", Sprites.unitIcons[11]));
        m.put(26, new UnitType2("Босс", Sprites.unitIcons[33]));
        m.put(27, new UnitType2("Егерь", Sprites.unitIcons[1]));
        m.put(28, new UnitType2("Всадник", Sprites.unitIcons[39]));
        m.put(29, new UnitType2("Орк", Sprites.unitIcons[22]));
        m.put(30, new UnitType2("Летучая мышь", Sprites.unitIcons[13]));
        m.put(31, new UnitType2("Лучник", Sprites.unitIcons[9]));
        m.put(32, new UnitType2("Топорщик", Sprites.unitIcons[5]));
        m.put(33, new UnitType2("Оборотень", Sprites.unitIcons[25]));
        m.put(34, new UnitType2("Падший анге\u043b", Sprites.unitIcons[24]));
        unitTypes = m;
        unknownType = new UnitType2("Неизвестный юнит", Sprites.unitIcons[1]);
    }

    public static UnitType2 getUnitType(final int id) {
        return (UnitType2) UnitTypeTable.unitTypes.getOrDefault(id, UnitTypeTable.unknownType);
    }
}
