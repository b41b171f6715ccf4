/*
 * Describes the parties of a unit action: an array of units, a source and a target cell, and an
 * extra payload list. The list constructor casts each element to UnitStats, so any other element
 * type throws ClassCastException.
 */
package unnamed;

public class TargetSet {

    public final UnitStats[] units;
    public final Cell source;
    public final Cell target;
    public final ObjectList payload;


    public TargetSet(UnitStats unit, Cell from, Cell to, ObjectList data) {
        units = new UnitStats[1];
        units[0] = unit;
        source = from;
        target = to;
        payload = data;
    }


    public TargetSet(ObjectList unitList, Cell from, Cell to, ObjectList data) {
        units = new UnitStats[unitList.size()];
        for (int i = 0; i < units.length; i++) {
            units[i] = (UnitStats)unitList.getAt(i);
        }
        source = from;
        target = to;
        payload = data;
    }
}
