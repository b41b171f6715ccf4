package unnamed;

// the highest item level that the armoury (Оружейная) of each level lets the units use
public class TimeThresholds {
    private static final int[] levels = {0, 3, 6, 10, 15, 20};

    public static int thresholdAt(int level) {
        return levels[MathUtil.min(level, levels.length - 1)];
    }
}
