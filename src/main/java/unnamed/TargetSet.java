package unnamed;

public class TargetSet {

    public final UnitStats[] units;
    public final Point2 source;
    public final Point2 target;
    public final ObjectList payload;


    public TargetSet(UnitStats unit, Point2 from, Point2 to, ObjectList data) {
        units = new UnitStats[1];
        units[0] = unit;
        source = from;
        target = to;
        payload = data;
    }


    public TargetSet(ObjectList unitList, Point2 from, Point2 to, ObjectList data) {
        units = new UnitStats[unitList.size()];
        for (int i = 0; i < units.length; i++) {
            units[i] = (UnitStats)unitList.getAt(i);
        }
        source = from;
        target = to;
        payload = data;
    }
}
