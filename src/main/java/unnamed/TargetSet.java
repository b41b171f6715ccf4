package unnamed;

public class TargetSet {

    public final UnitStats[] units;
    public final Point2 sourceId;
    public final Point2 targetId;
    public final ObjectList payload;


    public TargetSet(UnitStats unit, Point2 source, Point2 target, ObjectList data) {
        units = new UnitStats[1];
        units[0] = unit;
        sourceId = source;
        targetId = target;
        payload = data;
    }


    public TargetSet(ObjectList unitList, Point2 source, Point2 target, ObjectList data) {
        units = new UnitStats[unitList.size()];
        for (int i = 0; i < units.length; i++) {
            units[i] = (UnitStats)unitList.getAt(i);
        }
        sourceId = source;
        targetId = target;
        payload = data;
    }
}
