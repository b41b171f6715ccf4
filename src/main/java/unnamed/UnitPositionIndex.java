package unnamed;

import java.util.HashMap;

public class UnitPositionIndex {
    private final HashMap unitCells = new HashMap();
    private final HashMap cellGroups = new HashMap();
    
    public final void add(int layer, UnitStats unit) {
        HashMap map;
        if (!this.unitCells.containsKey(layer)) {
            this.unitCells.put(layer, new HashMap());
        }
        (map = (HashMap)this.unitCells.get(layer)).put(unit.order, unit.lockId);
        HashMap map1;
        if (!this.cellGroups.containsKey(layer)) {
            this.cellGroups.put(layer, new HashMap());
        }
        if (!(map1 = (HashMap)this.cellGroups.get(layer)).containsKey(unit.lockId)) {
            map1.put(unit.lockId, new UnitGroup());
        }
        UnitGroup group;
        (group = (UnitGroup)map1.get(unit.lockId)).addUnit(unit);
    }
    
    public final boolean contains(int layer, Point2 cell) {
        if (!this.cellGroups.containsKey(layer))
            return false;
        HashMap map;
        return (map = (HashMap)this.cellGroups.get(layer)).containsKey(cell);
    }
    
    public final UnitGroup get(int layer, Point2 cell) {
        UnitGroup group = new UnitGroup();
        HashMap map;
        if (this.cellGroups.containsKey(layer) && (map = (HashMap)this.cellGroups.get(layer)).containsKey(cell))
            group = (UnitGroup)map.get(cell);
        return group;
    }
    
    public final void remove(int layer, int order) {
        HashMap map;
        if (!this.unitCells.containsKey(layer))
            return;
        if (!(map = (HashMap)this.unitCells.get(layer)).containsKey(order))
            return;
        Point2 cell = (Point2)map.get(order);
        map.remove(order);
        HashMap map1;
        UnitGroup group;
        (group = (UnitGroup)(map1 = (HashMap)this.cellGroups.get(layer)).get(cell)).removeUnitById(order);
        if (group.getUnitCount() == 0)
            map1.remove(cell);
    }
    
    public final void clear(int layer) {
        if (this.unitCells.containsKey(layer)) {
            HashMap map;
            (map = (HashMap)this.unitCells.get(layer)).clear();
            HashMap map1;
            (map1 = (HashMap)this.cellGroups.get(layer)).clear();
        }
    }
    
    public final void clearAll() {
        this.cellGroups.clear();
        this.unitCells.clear();
    }
}
