package unnamed;

import java.util.HashMap;

public class UnitPositionIndex {
    private final HashMap unitCells = new HashMap();
    private final HashMap cellGroups = new HashMap();
    
    public final void add(int side, UnitStats unit) {
        HashMap map;
        if (!this.unitCells.containsKey(side)) {
            this.unitCells.put(side, new HashMap());
        }
        (map = (HashMap)this.unitCells.get(side)).put(unit.order, unit.lockId);
        HashMap map1;
        if (!this.cellGroups.containsKey(side)) {
            this.cellGroups.put(side, new HashMap());
        }
        if (!(map1 = (HashMap)this.cellGroups.get(side)).containsKey(unit.lockId)) {
            map1.put(unit.lockId, new UnitGroup());
        }
        UnitGroup group;
        (group = (UnitGroup)map1.get(unit.lockId)).addUnit(unit);
    }
    
    public final boolean contains(int side, Point2 cell) {
        if (!this.cellGroups.containsKey(side))
            return false;
        HashMap map;
        return (map = (HashMap)this.cellGroups.get(side)).containsKey(cell);
    }
    
    public final UnitGroup get(int side, Point2 cell) {
        UnitGroup group = new UnitGroup();
        HashMap map;
        if (this.cellGroups.containsKey(side) && (map = (HashMap)this.cellGroups.get(side)).containsKey(cell))
            group = (UnitGroup)map.get(cell);
        return group;
    }
    
    public final void remove(int side, int order) {
        HashMap map;
        if (!this.unitCells.containsKey(side))
            return;
        if (!(map = (HashMap)this.unitCells.get(side)).containsKey(order))
            return;
        Point2 cell = (Point2)map.get(order);
        map.remove(order);
        HashMap map1;
        UnitGroup group;
        (group = (UnitGroup)(map1 = (HashMap)this.cellGroups.get(side)).get(cell)).removeUnitById(order);
        if (group.getUnitCount() == 0)
            map1.remove(cell);
    }
    
    public final void clear(int side) {
        if (this.unitCells.containsKey(side)) {
            HashMap map;
            (map = (HashMap)this.unitCells.get(side)).clear();
            HashMap map1;
            (map1 = (HashMap)this.cellGroups.get(side)).clear();
        }
    }
    
    public final void clearAll() {
        this.cellGroups.clear();
        this.unitCells.clear();
    }
}
