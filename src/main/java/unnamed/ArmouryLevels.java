package unnamed;

// the highest item level that the armoury (Оружейная) of each level lets the units use
public class ArmouryLevels {
    private static final int[] levels = {0, 3, 6, 10, 15, 20};

    /**
     * Levels past the end use the last entry, so level 9 gives 20. A negative level throws.
     */
    public static int maxItemLevel(int armouryLevel) {
        return levels[MathUtil.min(armouryLevel, levels.length - 1)];
    }
}
