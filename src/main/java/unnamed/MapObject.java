/*
 * Plain holder for one map event: attacker and target cells, types, hp changes and scores, plus
 * reward items and unit stats.
 */
package unnamed;

public class MapObject {

	public Cell from;
	public int attackerType;
	public int attackerHpChange;
	public int attackerScore;
	public Cell to;
	public int targetType;
	public int targetHpChange;
	public int targetScore;
	public UnitItem[] rewards;
	public UnitStats[] units;
	
}
