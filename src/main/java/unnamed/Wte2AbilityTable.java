/*
 * Static lookup of ability icons and description strings keyed by single bit flags, plus a helper
 * that expands a combined flag value into the icons of the flags it contains. Single-flag lookups
 * fall back to a default icon or an unknown-ability text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Wte2AbilityTable {
    // both maps are keyed by single ability bit flags
    private static final Map icons;
    private static final Map descriptions;

    static {
        // Eighteen keys, each a distinct power of two from 1 (bit 0) to 131072 (bit 17); the
        // descriptions map below uses the same keys.
        final Map m = new HashMap();
        m.put(1, Sprites.splashAttackIcon);
        m.put(2, Sprites.attackFromHealthIcon);
        m.put(4, Sprites.attackFromDefenseIcon);
        m.put(8, Sprites.armorPierceIcon);
        m.put(16, Sprites.allyLifestealIcon);
        m.put(32, Sprites.allyAttackDefenseBuffIcon);
        m.put(64, Sprites.enemyAttackDefenseDebuffIcon);
        m.put(128, Sprites.damageReductionIcon);
        m.put(256, Sprites.thornsIcon);
        m.put(512, Sprites.selfHealIcon);
        m.put(1024, Sprites.enemyHealthDrainIcon);
        m.put(2048, Sprites.buffAmplifyIcon);
        m.put(4096, Sprites.allyManaIcon);
        m.put(8192, Sprites.attackFromManaIcon);
        m.put(16384, Sprites.manaBurnIcon);
        m.put(32768, Sprites.lifestealIcon);
        m.put(65536, Sprites.allyResistanceBuffIcon);
        m.put(131072, Sprites.enemyResistanceDebuffIcon);
        icons = m;
        final Map d = new HashMap();
        d.put(1, "При нападении дополнительно наносит 20% атаки другим противникам (с учетом их защиты)");
        d.put(2, "При нападении увеличивает атаку на 10% от своего здоровья");
        d.put(4, "При нападении увеличивает атаку на 20% от своей защиты");
        d.put(8, "При нападении 40% атаки гарантированно проходит сквозь защиту противника");
        d.put(16, "Перед нападением даёт \"получение здоровья при нападении\" союзникам на 2 хода на 5% от своего здоровья");
        d.put(32, "Перед нападением увеличивает союзникам атаку и защиту на 2 хода на 10% от своей защиты");
        d.put(64, "Перед нападением уменьшает противнику атаку и защиту на 3 хода на 10% от своей атаки");
        d.put(128, "Снижает получаемый урон на 10% от своей защиты");
        d.put(256, "При обороне наносит нападающему урон, равный 30% от своей защиты");
        d.put(512, "Перед нападением получает здоровье, равное 5% от своего здоровья");
        d.put(1024, "Перед нападением даёт \"уменьшение здоровья при нападении\" противнику на 3 хода на 20% от своей атаки");
        d.put(2048, "При нападении усиливает наложенные на него баффы и ослабляет дебаффы на 30% от своей базовой (без учета баффов и дебаффов) защиты");
        d.put(4096, "Перед нападением увеличивает ману союзникам на 5% от своей маны");
        d.put(8192, "При нападении увеличивает атаку на 10% от своей маны. Начальная мана увеличена на \"10 x уровень битвы\"");
        d.put(16384, "Перед нападением сжигает противнику 5 маны");
        d.put(32768, "При нападении получает здоровье, равное 10% нанесенного урона основному противнику");
        d.put(65536, "Перед нападением увеличивает союзникам сопротивление на 2 хода на 10% от своей защиты");
        d.put(131072, "Перед нападением уменьшает противнику сопротивление на 3 хода на 10% от своей атаки");
        descriptions = d;
    }

    public static Sprite getIcon(final int id) {
        // Expects one flag: a combined value such as 3 is not a key and yields armorPierceIcon,
        // the same icon as flag 8.
        return (Sprite) Wte2AbilityTable.icons.getOrDefault(id, Sprites.armorPierceIcon);
    }

    public static List getIcons(final int boost) {
        // A new list is built on every call.
        final List icons = new ArrayList();
        int[] ids;
        // Walks AbilityIds.ids in its own order, so the returned list follows that array rather
        // than bit order, with one icon per id that passes the test.
        for (int length = (ids = AbilityIds.ids).length, i = 0; i < length; ++i) {
            final int id = ids[i];
            // Each id is tested against the whole boost value through MathUtil.hasFlag, so one
            // boost can contribute several icons.
            if (MathUtil.hasFlag(boost, id)) {
                icons.add(Wte2AbilityTable.icons.get(id));
            }
        }
        return icons;
    }

    public static String getDescription(final int id) {
        // As with getIcon, combined flags or unknown ids return the fallback text rather than
        // null.
        return (String) Wte2AbilityTable.descriptions.getOrDefault(id, "Неизвестная способность");
    }
}
