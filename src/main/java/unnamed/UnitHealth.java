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
            UnitType type = UnitTypeRegistry.getUnitType((unit = units[i]).level);
            if (unit.gold < type.moves || unit.rank < unit.experience) {
                return true;
            }
        }
        return false;
    }

    public static int calcHealthScore(GameState state) {
        UnitStats[] units = state.unitPositions.get(state.layer, state.spawn).getUnits();
        double total = 0;
        for (int i = 0; i < units.length; i++) {
            UnitStats unit;
            UnitType type = UnitTypeRegistry.getUnitType((unit = units[i]).level);
            int experience = unit.experience;
            double missing;
            if (type.moves > 0) {
                missing = 0.0 + 0.5 * (type.moves - unit.gold) / type.moves;
                missing += 0.5 * (experience - unit.rank) / experience;
            }
            else {
                missing = 0.0 + 1.0 * (experience - unit.rank) / experience;
            }
            total += (10 + (unit.hitPoints << 1)) * missing;
        }
        return 1 + MathUtil.roundToInt(total);
    }
}
