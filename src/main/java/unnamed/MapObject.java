package unnamed;

public class MapObject {

	public Point2 from;
	public int attackerType;
	public int attackerHpChange;
	public int attackerScore;
	public Point2 to;
	public int targetType;
	public int targetHpChange;
	public int targetScore;
	public UnitItem[] rewards;
	public UnitStats[] units;
	
}
