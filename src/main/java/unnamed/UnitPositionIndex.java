/*
 * Indexes units per layer in two ways: unit id to cell in unitCells, and cell to UnitGroup in
 * cellGroups. add writes both. remove uses the id's recorded cell to take the unit out of its
 * group and drops any group that becomes empty. contains therefore answers whether a cell still
 * holds a unit added here.
 */
package unnamed;

import java.util.HashMap;

public class UnitPositionIndex {
    private final HashMap unitCells = new HashMap();
    private final HashMap cellGroups = new HashMap();
    
    public final void add(int layer, UnitStats unit) {
        HashMap cells;
        if (!this.unitCells.containsKey(layer)) {
            this.unitCells.put(layer, new HashMap());
        }
        (cells = (HashMap)this.unitCells.get(layer)).put(unit.id, unit.position);
        HashMap groups;
        if (!this.cellGroups.containsKey(layer)) {
            this.cellGroups.put(layer, new HashMap());
        }
        if (!(groups = (HashMap)this.cellGroups.get(layer)).containsKey(unit.position)) {
            groups.put(unit.position, new UnitGroup());
        }
        UnitGroup group;
        (group = (UnitGroup)groups.get(unit.position)).addUnit(unit);
    }
    
    public final boolean contains(int layer, Cell cell) {
        if (!this.cellGroups.containsKey(layer))
            return false;
        HashMap groups;
        return (groups = (HashMap)this.cellGroups.get(layer)).containsKey(cell);
    }
    
    /**
     * Returns a new empty group for a missing layer or cell, so callers can read counts without a
     * null check.
     */
    public final UnitGroup get(int layer, Cell cell) {
        UnitGroup group = new UnitGroup();
        HashMap groups;
        if (this.cellGroups.containsKey(layer) && (groups = (HashMap)this.cellGroups.get(layer)).containsKey(cell))
            group = (UnitGroup)groups.get(cell);
        return group;
    }
    
    public final void remove(int layer, int order) {
        HashMap cells;
        if (!this.unitCells.containsKey(layer))
            return;
        if (!(cells = (HashMap)this.unitCells.get(layer)).containsKey(order))
            return;
        Cell cell = (Cell)cells.get(order);
        cells.remove(order);
        HashMap groups;
        UnitGroup group;
        (group = (UnitGroup)(groups = (HashMap)this.cellGroups.get(layer)).get(cell)).removeUnitById(order);
        if (group.getUnitCount() == 0)
            groups.remove(cell);
    }
    
    /**
     * clear empties a layer's maps but keeps them; clearAll drops every layer.
     */
    public final void clear(int layer) {
        if (this.unitCells.containsKey(layer)) {
            HashMap cells;
            (cells = (HashMap)this.unitCells.get(layer)).clear();
            HashMap groups;
            (groups = (HashMap)this.cellGroups.get(layer)).clear();
        }
    }
    
    public final void clearAll() {
        this.cellGroups.clear();
        this.unitCells.clear();
    }
}
