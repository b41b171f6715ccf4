/*
 * Checks and prices restoring the units that stand on the current layer's spawn cell.
 * hasDamagedUnits returns false when the spawn holds no units, while calcRestoreCost reads the
 * spawn group with no such check.
 */
package unnamed;

public class UnitHealth {

    public static boolean hasDamagedUnits(GameState state) {
        if (!state.unitPositions.contains(state.layer, state.spawn)) {
            return false;
        }
        UnitStats[] units = state.unitPositions.get(state.layer, state.spawn).getUnits();
        int i;
        for (i = 0; i < units.length; i++) {
            UnitStats unit;
            UnitType type = UnitTypeRegistry.getUnitType((unit = units[i]).typeId);
            if (unit.moves < type.moves || unit.hp < unit.maxHp) {
                return true;
            }
        }
        return false;
    }

    public static int calcRestoreCost(GameState state) {
        UnitStats[] units = state.unitPositions.get(state.layer, state.spawn).getUnits();
        double total = 0;
        for (int i = 0; i < units.length; i++) {
            UnitStats unit;
            UnitType type = UnitTypeRegistry.getUnitType((unit = units[i]).typeId);
            int experience = unit.maxHp;
            double missing;
            if (type.moves > 0) {
                // Moves and hp each weigh half. For example, type moves 4, unit moves 2, maxHp 10
                // and hp 5 give 0.25 + 0.25 = 0.5, and with mastery 1 this unit adds (10 + 2) ×
                // 0.5 = 6.
                missing = 0.0 + 0.5 * (type.moves - unit.moves) / type.moves;
                missing += 0.5 * (experience - unit.hp) / experience;
            }
            else {
                missing = 0.0 + 1.0 * (experience - unit.hp) / experience;
            }
            total += (10 + (unit.mastery << 1)) * missing;
        }
        // The result is 1 plus the rounded sum, so fully restored units still cost 1.
        return 1 + MathUtil.round(total);
    }
}
