package unnamed;

public class MapObject {

	public Point2 templateId;
	public int level;
	public int x;
	public int y;
	public Point2 ownerId;
	public int hitPoints;
	public int maxHitPoints;
	public int flags;
	public UnitItem[] effects;
	public UnitStats[] actions;
	
}
