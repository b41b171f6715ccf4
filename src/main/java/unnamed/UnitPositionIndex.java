package unnamed;

import java.util.HashMap;

public class UnitPositionIndex {
    private final HashMap unitKeys = new HashMap();
    private final HashMap cellOwners = new HashMap();
    
    public final void add(int side, UnitStats unit) {
        HashMap map;
        if (!this.unitKeys.containsKey(side)) {
            this.unitKeys.put(side, new HashMap());
        }
        (map = (HashMap)this.unitKeys.get(side)).put(unit.id, unit.position);
        HashMap map1;
        if (!this.cellOwners.containsKey(side)) {
            this.cellOwners.put(side, new HashMap());
        }
        if (!(map1 = (HashMap)this.cellOwners.get(side)).containsKey(unit.position)) {
            map1.put(unit.position, new UnitGroup());
        }
        UnitGroup group;
        (group = (UnitGroup)map1.get(unit.position)).addUnit(unit);
    }
    
    public final boolean contains(int side, Point2 cell) {
        if (!this.cellOwners.containsKey(side))
            return false;
        HashMap map;
        return (map = (HashMap)this.cellOwners.get(side)).containsKey(cell);
    }
    
    public final UnitGroup get3(int side, Point2 cell) {
        UnitGroup group = new UnitGroup();
        HashMap map;
        if (this.cellOwners.containsKey(side) && (map = (HashMap)this.cellOwners.get(side)).containsKey(cell))
            group = (UnitGroup)map.get(cell);
        return group;
    }
    
    public final void remove(int side, int order) {
        HashMap map;
        if (!this.unitKeys.containsKey(side))
            return;
        if (!(map = (HashMap)this.unitKeys.get(side)).containsKey(order))
            return;
        Point2 cell = (Point2)map.get(order);
        map.remove(order);
        HashMap map1;
        UnitGroup group;
        (group = (UnitGroup)(map1 = (HashMap)this.cellOwners.get(side)).get(cell)).removeUnitById(order);
        if (group.getUnitCount() == 0)
            map1.remove(cell);
    }
    
    public final void clear2(int side) {
        if (this.unitKeys.containsKey(side)) {
            HashMap map;
            (map = (HashMap)this.unitKeys.get(side)).clear();
            HashMap map1;
            (map1 = (HashMap)this.cellOwners.get(side)).clear();
        }
    }
    
    public final void clearAll() {
        this.cellOwners.clear();
        this.unitKeys.clear();
    }
}
