/*
 * Scores a unit as attack plus defense times 0.2, 0.4 or 1.0, rounded; attack 30 and defense 20
 * give 10, 20 and 50.
 */
package unnamed;

public class ResourceCalc {
	public static int scoreLow(UnitStats stats) {
		return scoreWithRatio(stats, 0.2D);
	}

	public static int scoreFull(UnitStats stats) {
		return scoreWithRatio(stats, 1.0D);
	}

	public static int scoreMid(UnitStats stats) {
		return scoreWithRatio(stats, 0.4D);
	}

	private static int scoreWithRatio(UnitStats stats, double ratio) {
		return MathUtil.round(ratio * (stats.getAttack() + stats.getDefense()));
	}
}
